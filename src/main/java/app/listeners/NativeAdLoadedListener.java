/*
 * Places each newly loaded native ad into the exit dialog's ad placeholder, replacing and
 * destroying the ad shown before. The ad is stored on the activity so the next load can release
 * it. A fresh ad view is then inflated, filled in by the activity's populateNativeAdView, and
 * swapped into the placeholder.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final  BackActvity activity;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Release the previously shown ad before replacing it
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        // The placeholder is looked up in the dialog, not the activity, so the dialog's content
        // must be set before an ad arrives.
        FrameLayout frameLayout = activity.exitDialog.findViewById(R.id.fl_adplaceholder);
        // Inflated with no parent, so the view is attached only by the addView call below, after
        // the old views are cleared.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateNativeAdView(nativeAd, unifiedNativeAdView);
        frameLayout.removeAllViews();
        frameLayout.addView(unifiedNativeAdView);
    }

    public NativeAdLoadedListener(BackActvity activity) {
        this.activity = activity;
    }
}
