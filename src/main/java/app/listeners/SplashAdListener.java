package app.listeners;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.Splash2Activity;

/**
 * Ignores the callback. The activity argument is not kept.
 */
public class SplashAdListener extends b.c.b.a.a.b_2 {
    @Override
    public void a(int i) {
    }

    public SplashAdListener(Splash2Activity activity) {
    }
}
