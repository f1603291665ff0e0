/*
 * Shows the start screen, loads a native ad for it and opens the main screen from the button. The
 * ad listeners are given this activity. populateNativeAdView, also used by the exit screen, binds
 * an ad's text to the views of a UnifiedNativeAdView.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.listeners.SplashAdListener;
import app.listeners.SplashAdLoadedListener;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.MainActivity;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

/**
 * The start screen: a native ad and the button that opens the main screen.
 */
public class Splash2Activity extends AppCompatActivity {
    public UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.splash_start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so it stays below the main screen in the back
                // stack.
                startActivity(new Intent(Splash2Activity.this, MainActivity.class));
            }
        });
        new AdLoader.Builder(this, getString(R.string.splash_native_id))
                .forUnifiedNativeAd(new SplashAdLoadedListener(this))
                .withAdListener(new SplashAdListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** Puts the ad's assets into the views of layout ad_unified. */
    public static void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView view) {
        // Views are registered with the ad view before setNativeAd, which is called last. The
        // casts need the headline and body to be TextViews and the call to action a Button, and a
        // missing id gives a NullPointerException on setText.
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setBodyView(view.findViewById(R.id.ad_body));
        view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) view.getBodyView()).setText(ad.getBody());
        ((Button) view.getCallToActionView()).setText(ad.getCallToAction());
        view.setNativeAd(ad);
    }
}
