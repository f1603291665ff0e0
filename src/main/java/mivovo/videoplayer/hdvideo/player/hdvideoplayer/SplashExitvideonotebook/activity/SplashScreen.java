/*
 * Runs the app's interstitial ad through one static instance. The ad is created and loaded here
 * and, after a 2 second wait, shown, or skipped when not ready. It is reloaded once used and shown
 * again by onScreenChange and onVideoStarted whenever a loaded ad is waiting. The delayed runnable
 * and the ad listener are both given this screen.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.SplashAdCallback;
import app.listeners.SplashRunnable;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

/**
 * The launcher screen. It loads the interstitial that is shown here and later on screen changes and
 * started videos, then moves on to the start screen.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Static, so later screens show the same ad without a reference to this activity.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.splash_interstitial_id));
        interstitialAd.setAdListener(new SplashAdCallback(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Handler() takes this thread's looper, so the delayed step runs on the main thread after
        // 2000 ms.
        new Handler().postDelayed(new SplashRunnable(this), 2000);
    }

    public static void runPending(SplashScreen screen) {
        // An ad still loading is not waited for; the screen moves on at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onAdFinished(screen);
        }
    }

    /** Called once the interstitial closed, or when none was loaded. */
    public static void onAdFinished(SplashScreen screen) {
        // A shown interstitial is used up: load the next one for the screen changes.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // After the first call has finished the screen, this check keeps a second call from
        // opening the start screen again.
        if (!screen.isFinishing()) {
            screen.startActivity(new Intent(screen, Splash2Activity.class));
            screen.finish();
        }
    }

    public static void onScreenChange() {
        showInterstitial();
    }

    public static void onVideoStarted() {
        showInterstitial();
    }

    private static void showInterstitial() {
        // Null when the app was started without this screen.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
