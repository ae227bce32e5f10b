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
    private InterstitialAd po_GermanyAd = null;

    public void init() {
        IronSource.setRewardedVideoListener(this);
        IronSource.setOfferwallListener(this);
        IronSource.init(this, AppConfig.po_UndergroundAppAppearance);
    }

    public boolean isDigestHealthyReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    public boolean isOfferwallClosed() {
        return IronSource.isOfferwallAvailable();
    }

    public void showComponentVideoMoscow() {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        }
    }

    public void BoySidebysideInterstitialAd() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    public void showWayMore() {
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall();
        }
    }

    public void loadAdmobAds() {
        InterstitialAd.load(this, AppConfig.id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.e("fff", "#####loadAdmobAds loaded");
                po_GermanyAd = ad;
            }
        });
    }

    public void showGermanyAd() {
        if (po_GermanyAd == null) {
            return;
        }
        po_GermanyAd.show(this);
        po_GermanyAd = null;
    }

    @Override
    public void onRewardedVideoAdRewarded() {
        videoFinalizerComplete();
    }

    @Override
    public void onOfferwallAdCredited(int credits) {
        Game.CreamGameOfferwallFeedback(credits);
    }
}
