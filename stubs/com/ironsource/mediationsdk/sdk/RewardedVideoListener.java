// Stand-in for the IronSource ads SDK: hears that a shown rewarded video earned its reward.
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoListener {
    void onRewardedVideoAdRewarded();
}
