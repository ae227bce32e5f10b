/*
 * Adds IronSource and AdMob ad display to the activity chain. init must run before the IronSource
 * checks mean anything. Each show method checks availability first and otherwise does nothing.
 * Rewards and offerwall credits come back through the listener methods and go on to the game.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * IronSource and AdMob layer: IronSource's rewarded video, interstitial and offerwall, and one
 * kept AdMob interstitial. This activity is its own IronSource listener.
 */
public class IronSourceAdMobActivity extends TTAdActivity
        implements RewardedVideoListener, OfferwallListener {

    /**
     * The loaded AdMob interstitial; null until loadAdmobAds delivers one and after it is shown.
     */
    private InterstitialAd interstitialAd = null;

    public void init() {
        // Listeners are set before init, so callbacks raised during initialization reach this
        // activity.
        IronSource.setRewardedVideoListener(this);
        IronSource.setOfferwallListener(this);
        IronSource.init(this, AppConfig.ironSourceAppKey);
    }

    public boolean isRewardedVideoAvailable() {
        return IronSource.isRewardedVideoAvailable();
    }

    public boolean isOfferwallAvailable() {
        return IronSource.isOfferwallAvailable();
    }

    public void showRewardedVideo() {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        }
    }

    public void showInterstitial() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    public void showOfferwall() {
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall();
        }
    }

    public void loadAdmobAds() {
        // Each call starts a new load, and a later completion replaces the held ad. A failed load
        // has no handler and leaves interstitialAd unchanged.
        InterstitialAd.load(this, AppConfig.id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.e("fff", "#####loadAdmobAds loaded");
                interstitialAd = ad;
            }
        });
    }

    public void showAdmobInterstitial() {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.show(this);
        // Dropped right after show so the same ad is never shown twice. Another loadAdmobAds call
        // is needed before the next show.
        interstitialAd = null;
    }

    @Override
    public void onRewardedVideoAdRewarded() {
        videoComplete();
    }

    @Override
    public void onOfferwallAdCredited(int credits) {
        // The credit count is passed on unchanged; in GameTest, 50 credits arrive as
        // notifyOfferwallCoinsGot 50.
        Game.CreamGameOfferwallFeedback(credits);
    }
}
