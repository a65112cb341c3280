// Stand-in for DKVideoPlayer (com.dueeeke; not served by any registry here; a player is a renderer
// and is not rebuilt): the video view keeps its address, controller and play state, and shows its
// controller; no media is decoded.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String url;
    private View controller;
    private PlayerFactory<P> playerFactory;
    private P player;
    private int state = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    public void setVideoController(View controller) {
        removeAllViews();
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getVideoController() {
        return controller;
    }

    public void setPlayerFactory(PlayerFactory<P> playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Unlike DKVideoPlayer, which passes through a preparing state and decodes media, this goes
     * straight to STATE_PLAYING.
     */
    public void start() {
        if (player == null && playerFactory != null) {
            player = playerFactory.createPlayer();
        }
        state = STATE_PLAYING;
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    /**
     * resetPosition is ignored here, whereas the library restarts from zero when it is true.
     */
    public void replay(boolean resetPosition) {
        start();
    }

    public void release() {
        player = null;
        state = STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return state;
    }
}
