package app.listeners;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;

/**
 * Ignores the callback. The activity argument is not kept.
 */
public class BackAdListener extends b.c.b.a.a.b_2 {
    @Override
    public void a(int i) {

    }

    public BackAdListener(BackActvity activity) {
    }
}
