/*
 * Forwards the closing of the splash ad to SplashScreen.onAdFinished with the held screen; the
 * loaded and opened events are ignored.
 */
package app.listeners;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.SplashScreen;

public class SplashAdCallback extends com.google.android.gms.ads.AdListener {
    public final SplashScreen activity;

    @Override
    public void onAdClosed() {
        SplashScreen.onAdFinished(activity);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    public SplashAdCallback(SplashScreen activity) {
        this.activity = activity;
    }
}
