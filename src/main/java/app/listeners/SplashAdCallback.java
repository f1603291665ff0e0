package app.listeners;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.SplashScreen;

public class SplashAdCallback extends b.c.b.a.a.b_2 {
    public final SplashScreen activity;

    @Override
    public void a() {
        // Only this callback moves the splash screen on. The other two do nothing.
        SplashScreen.onAdFinished(activity);
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    public SplashAdCallback(SplashScreen activity_) {
        activity = activity_;
    }
}
