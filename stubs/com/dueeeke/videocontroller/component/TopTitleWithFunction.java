// Stand-in for DKVideoPlayer's controller components (com.dueeeke; not served by any registry here;
// a player is a renderer and is not rebuilt): the title bar over the video: back, floating window and cast.
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class TopTitleWithFunction extends ControlBar {

    public interface OnVideoActionListener {
        void back();

        void window();

        void projectScreen();

        void screen();

        void more();

        void refresh();
    }

    private OnVideoActionListener listener;

    public TopTitleWithFunction(Context context) {
        super(context);
        addButton("Back", () -> listener.back());
        addButton("Window", () -> listener.window());
        addButton("Cast", () -> listener.screen());
    }

    public void setOnVideoActionListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    /** Hidden while the live controls are in full screen. */
    public void setScreenHide(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }
}
