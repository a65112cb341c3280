// Stand-in for DKVideoPlayer's controller components (com.dueeeke; not served by any registry here;
// a player is a renderer and is not rebuilt): shown when the video ended; its back button tells the listener.
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class CompleteView extends ControlBar {

    public interface OnVideoActionListener {
        void back();
    }

    private OnVideoActionListener listener;

    public CompleteView(Context context) {
        super(context);
        setVisibility(GONE);
        addButton("Back", () -> listener.back());
    }

    public void setOnVideoActionListener(OnVideoActionListener listener) {
        this.listener = listener;
    }
}
