/*
 * Runnable that, when run, passes its held screen to SplashScreen.runPending, so that step can be
 * scheduled as a task.
 */
package app.listeners;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.SplashScreen;

public class SplashRunnable implements Runnable {
    public final SplashScreen screen;

    @Override
    public void run() {
        SplashScreen.runPending(screen);
    }

    public SplashRunnable(SplashScreen screen) {
        this.screen = screen;
    }
}
