// Stand-in for DKVideoPlayer (com.dueeeke; not served by any registry here; a player is a renderer
// and is not rebuilt): a view a controller shows over the video.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
    View getView();
}
