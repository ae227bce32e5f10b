// Stand-in for the IronSource ads SDK (not served on Maven Central). After init a rewarded video
// and the offerwall are available; a shown video rewards its listener, is used up and loads
// again; loadInterstitial readies one interstitial, which a show uses up. The offerwall credits
// nothing by itself. Loads are delivered on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static boolean started = false;
    private static boolean videoAvailable = false;
    private static boolean interstitialReady = false;
    private static RewardedVideoListener videoListener;

    public static void init(Activity activity, String appKey) {
        Log.i(TAG, "init " + appKey);
        started = true;
        loadRewardedVideo();
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        videoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        // The offerwall credits nothing by itself, so its listener is never called here.
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static void showRewardedVideo() {
        if (!videoAvailable) {
            return;
        }
        Log.i(TAG, "showRewardedVideo");
        videoAvailable = false;
        if (videoListener != null) {
            // Only the reward callback runs here, before this method returns, while the SDK also
            // reports the video opening and closing.
            videoListener.onRewardedVideoAdRewarded();
        }
        loadRewardedVideo();
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        deliver(() -> interstitialReady = true);
    }

    public static void showInterstitial() {
        Log.i(TAG, "showInterstitial " + interstitialReady);
        interstitialReady = false;
    }

    public static boolean isOfferwallAvailable() {
        return started;
    }

    public static void showOfferwall() {
        // This stub only logs, while the SDK opens the offerwall screen.
        Log.i(TAG, "showOfferwall");
    }

    private static void loadRewardedVideo() {
        deliver(() -> videoAvailable = true);
    }

    private static void deliver(Runnable load) {
        new Handler(Looper.getMainLooper()).post(load);
    }
}
