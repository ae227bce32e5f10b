// Stand-in for Google Play Billing: a purchase of one or more products.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final int purchaseState;
    private final String purchaseToken;
    private final List<String> products;

    /**
     * Play Billing also defines UNSPECIFIED_STATE as 0, and this stub has no constant for it.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public Purchase(int purchaseState, String purchaseToken, List<String> products) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.products = products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }
}
