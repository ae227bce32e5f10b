// Stand-in for the Google Mobile Ads SDK: what its app-open and interstitial ads share. A load is
// answered with an ad on the main looper; showing an ad runs its callbacks (shown, then
// dismissed) and uses it up.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Log.i("Ads", "show " + getClass().getSimpleName() + " on " + activity);
        if (callback != null) {
            // Both callbacks run before show returns, while the SDK reports dismissal only once
            // the user closes the ad.
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }

    protected static void deliver(Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(loaded);
    }
}
