/*
 * Ad listener for the back screen whose load-failure callback does nothing; its constructor
 * ignores the activity it is given.
 */
package app.listeners;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;

public class BackAdListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    public BackAdListener(BackActvity activity) {
    }
}
