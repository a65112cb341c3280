/*
 * Holds the splash layout's views that have ids as public fields: the advert container, the
 * content container and the jump button.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.app.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAdvertContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvJumpBtn;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAdvertContent, LinearLayout llContent, TextView tvJumpBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdvertContent = llAdvertContent;
    this.llContent = llContent;
    this.tvJumpBtn = tvJumpBtn;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes DataBindingUtil's default component to the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the binding of a root that is not attached
    // anywhere, so the caller adds the root to a window or parent itself.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }
}
