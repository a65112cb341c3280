package com.company.lib_core.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.company.lib_core.R;
import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The floating window that plays a match's video over other apps. Its back button closes it and,
 * while the match's page is still the current one, hands the video back to that page.
 */
public final class WindowsVideoHelper {

    public static boolean windowShow;
    public static String currentMatchId;
    private static boolean currentPager;
    private static View window;
    private static VideoView<IjkPlayer> videoView;

    private WindowsVideoHelper() {
    }

    public static boolean getWindowShow() {
        return windowShow;
    }

    public static String getCurrentMatchId() {
        return currentMatchId;
    }

    /** Whether the page that opened the window is still there to take the video back. */
    public static void setCurrentPager(boolean current) {
        currentPager = current;
    }

    public static void init(Context context, String url, String matchId, int sportId, Function0<Unit> onBack) {
        dismiss();
        Context app = context.getApplicationContext();
        FrameLayout root = new FrameLayout(app);
        videoView = new VideoView<>(app);
        videoView.setPlayerFactory(IjkPlayerFactory.create());
        videoView.setUrl(url);
        root.addView(videoView);
        TextView back = new TextView(app);
        back.setText(R.string.sscore_sdk_back);
        back.setOnClickListener(v -> {
            boolean toPage = currentPager;
            dismiss();
            if (toPage) {
                onBack.invoke();
            }
        });
        root.addView(back);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(640, 360,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        app.getSystemService(WindowManager.class).addView(root, params);
        videoView.start();
        window = root;
        windowShow = true;
        currentMatchId = matchId;
        currentPager = true;
    }

    public static void dismiss() {
        if (window != null) {
            videoView.release();
            window.getContext().getSystemService(WindowManager.class).removeView(window);
            window = null;
        }
        windowShow = false;
        currentMatchId = null;
    }
}
