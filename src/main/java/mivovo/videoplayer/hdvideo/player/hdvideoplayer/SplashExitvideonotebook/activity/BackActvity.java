/*
 * Asks in a dialog whether to leave the app and fills the dialog with a native ad when one
 * arrives. The dialog is shown first and the ad request follows, so the question never waits on
 * the network. The two buttons hand the choice to ExitConfirmListener and ExitCancelListener, and
 * both ad listeners are given this activity.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.listeners.BackAdListener;
import app.listeners.ExitCancelListener;
import app.listeners.ExitConfirmListener;
import app.listeners.NativeAdLoadedListener;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

/**
 * The exit screen, opened by the main screen's back: a dialog with a native ad asks Yes / No.
 */
public class BackActvity extends AppCompatActivity {
    public Dialog exitDialog;
    public UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.dialog_exit);
        // Back and taps outside cannot close it; only Yes or No leave the dialog.
        exitDialog.setCancelable(false);
        exitDialog.findViewById(R.id.exit_yes_button).setOnClickListener(new ExitConfirmListener(this));
        exitDialog.findViewById(R.id.exit_no_button).setOnClickListener(new ExitCancelListener(this));
        exitDialog.show();
        new AdLoader.Builder(this, getString(R.string.splash_native_id))
                .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                .withAdListener(new BackAdListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills the ad exactly as the start screen does, so the exit dialog's ad view must hold the
     * same ad view ids.
     */
    public static void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView view) {
        Splash2Activity.populateNativeAdView(ad, view);
    }

    /** No: back to the main screen, which opened this one. */
    public void onExitCancelled() {
        finish();
    }
}
