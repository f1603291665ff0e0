// Stand-in for the ads SDK's AdRequest (the ads SDK is not served). Ads "load" in-process;
// a test may set failLoads to make every load fail with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean failLoads;

    // Delivers a load's result later on the main thread, as the SDK does.
    static void deliver(AdListener listener, Runnable onLoaded) {
        final boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                return;
            }
            onLoaded.run();
            if (listener != null) listener.onAdLoaded();
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
