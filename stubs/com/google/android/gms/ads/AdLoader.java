// Stand-in for the ads SDK's AdLoader (the ads SDK is not served): loading delivers one plain
// native ad to the loaded listener (unless a test made loads fail).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        loadedListener = builder.loadedListener;
        listener = builder.listener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored and every successful load yields a new fixed PlainAd, whereas the
        // SDK fetches an ad for each request.
        AdRequest.deliver(listener, () -> loadedListener.onUnifiedNativeAdLoaded(new PlainAd()));
    }

    private static final class PlainAd extends UnifiedNativeAd {
        public String getHeadline() {
            return "Ad";
        }

        public String getBody() {
            return "Sample ad";
        }

        public String getCallToAction() {
            return "Open";
        }

        public void destroy() {
        }
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener listener;

        /**
         * The context and ad unit ID are ignored in this stub, unlike the SDK, which uses them to
         * request ads.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) {
            loadedListener = l;
            return this;
        }

        public Builder withAdListener(AdListener l) {
            listener = l;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
