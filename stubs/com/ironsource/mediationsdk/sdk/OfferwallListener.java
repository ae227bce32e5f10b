// Stand-in for the IronSource ads SDK: hears the coins that the offerwall credits.
package com.ironsource.mediationsdk.sdk;

public interface OfferwallListener {
    void onOfferwallAdCredited(int credits);
}
