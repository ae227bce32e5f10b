// Stand-in for the TalkingData analytics SDK (not served on Maven Central): it logs what it gets.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    public static void getOAID(Context context) {
        Log.i(TAG, "getOAID " + context.getPackageName());
    }

    public static void onPay(String profileId, String orderId, int amount, String currency,
            String paymentType, String itemId, int itemCount) {
        Log.i(TAG, "onPay " + profileId + " " + orderId + " " + amount + " " + currency + " "
                + paymentType + " " + itemId + " x" + itemCount);
    }
}
