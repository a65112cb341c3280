// Stand-in for DKVideoPlayer's controller components (com.dueeeke; not served by any registry here;
// a player is a renderer and is not rebuilt): shown when the video failed; back and refresh tell the listener.
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class ErrorView extends ControlBar {

    public interface OnOperateActionListener {
        void back();

        void refresh();
    }

    private OnOperateActionListener listener;

    public ErrorView(Context context) {
        super(context);
        setVisibility(GONE);
        addButton("Back", () -> listener.back());
        addButton("Refresh", () -> listener.refresh());
    }

    public void setOnVideoActionListener(OnOperateActionListener listener) {
        this.listener = listener;
    }
}
