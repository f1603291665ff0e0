/*
 * Ad listener for the second splash screen that ignores load failures and does not keep its
 * activity.
 */
package app.listeners;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.Splash2Activity;

public class SplashAdListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    public SplashAdListener(Splash2Activity activity) {
    }
}
