/*
 * Loads an image from a URL into an ImageView with Glide, which ties the request to the view's
 * lifecycle. The second form also shows placeholder and error drawables.
 */
package com.cyrorex.commonlib.forjava.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    private GlideUtils() {
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, int placeholder, int error) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
