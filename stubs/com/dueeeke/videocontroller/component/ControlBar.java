// Stand-in for DKVideoPlayer's controller components (com.dueeeke; not served by any registry here;
// a player is a renderer and is not rebuilt): a row of labelled taps over the video.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class ControlBar extends LinearLayout implements IControlComponent {

    public ControlBar(Context context) {
        super(context);
    }

    protected TextView addButton(String label, Runnable onClick) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setPadding(16, 8, 16, 8);
        button.setOnClickListener(v -> onClick.run());
        addView(button);
        return button;
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
