// Stand-in for DKVideoPlayer's controller components (com.dueeeke; not served by any registry here;
// a player is a renderer and is not rebuilt): takes the gestures over the video.
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class GestureView extends ControlBar {

    public GestureView(Context context) {
        super(context);
    }
}
