// Stand-in for DKVideoPlayer's controller components (com.dueeeke; not served by any registry here;
// a player is a renderer and is not rebuilt): the live video's controls: the channel, which opens the channel list, and full screen.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.TextView;

public class LiveControlView extends ControlBar {

    public interface OnFullScreenChangerListener {
        void changer(boolean isScreen);
    }

    public interface OnChannelCheckListener {
        void check();
    }

    private final TextView channel;
    private OnFullScreenChangerListener fullScreenListener;
    private OnChannelCheckListener channelListener;
    private boolean fullScreen;

    public LiveControlView(Context context) {
        super(context);
        channel = addButton("", () -> channelListener.check());
        addButton("Full screen", () -> setFullScreen(!fullScreen));
    }

    public void setOnFullScreenChangerListener(OnFullScreenChangerListener listener) {
        fullScreenListener = listener;
    }

    public void setOnChannelCheckListener(OnChannelCheckListener listener) {
        channelListener = listener;
    }

    public void setChannelTitle(String title) {
        channel.setText(title);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void closeFullScreen() {
        setFullScreen(false);
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreenListener != null) {
            fullScreenListener.changer(fullScreen);
        }
    }
}
