// Stand-in for DKVideoPlayer's standard controller (com.dueeeke; not served by any registry here; a
// player is a renderer and is not rebuilt): shows its control components one over another.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class StandardVideoController extends FrameLayout {

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setEnableOrientation(boolean enableOrientation) {
    }

    public void setCanChangePosition(boolean canChangePosition) {
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            if (component != null) {
                addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
