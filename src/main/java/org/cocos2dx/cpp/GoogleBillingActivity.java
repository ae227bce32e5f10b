/*
 * Runs Google Play in-app purchases for up to 59 consumable products, cn1 to cn59. buyItem stores
 * the row in the static po_Row, queries that product's details and launches the purchase screen.
 * Results arrive in onPurchasesUpdated, and once connected, queryPurchases replays purchases still
 * owned. Both paths go through handlePurchase, which maps each product id back to a row and tells
 * the game through Game.notifyItemBought. It then consumes the purchase; once consumption
 * succeeds, it reports the payment and stores the no-ads flag. The client connects in onCreate,
 * and buyItem depends on that connection being ready.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.List;

// 谷歌支付
public class GoogleBillingActivity extends IronSourceAdMobActivity implements PurchasesUpdatedListener  {

    public final static String TAG = "222fff";
    private BillingClient billingClient;
    /**
     * Shared by the request and result paths. buyItem sets it to the row being bought,
     * handlePurchase overwrites it with each purchased product's row, and the consume callback
     * reads whatever value it holds when consumption completes.
     */
    public static int po_Row = 1;
    /**
     * Refers to this activity; the details callback casts it to Activity to launch the purchase
     * screen.
     */
    private Context context = this;
    private BillingFlowParams[] flowParamsCache = new BillingFlowParams[59];



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connected after the parent activities' setup. Purchases can't be replayed until
        // onBillingSetupFinished reports OK.
        setupBillingClient();
    }

    public void buyItem(int row) {
        // Only rows 1 to 59 pass, matching PRODUCT_1 to PRODUCT_59; 0 and 60 return without
        // touching po_Row.
        if (row > 59) {
            return ;
        }
        if (row <= 0) {
            return ;
        }
        // Stored before the query because queryDetailsAndLaunchBillingFlow reads the row from
        // po_Row, not from a parameter.
        po_Row = row;
        queryDetailsAndLaunchBillingFlow();
    }

    private void setupBillingClient() {
        // This activity is the purchase listener, so every purchase-screen result comes to
        // onPurchasesUpdated. Pending purchases are let through, then skipped by handlePurchase
        // until they become PURCHASED.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // Only logged; nothing here reconnects.
                    Log.i(TAG, "onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();

                    // Any other setup result leaves the client unused, and no purchases are
                    // replayed.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // 初始化完成，先查询已购项
                        queryPurchases();
                    }
                }
            });
        }
    }

    public void queryPurchases() {
        if (null == billingClient) {
            return;
        }
        boolean ready = billingClient.isReady();

        // Only one-time products are queried, the same type buyItem sells.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                int responseCode = billingResult.getResponseCode();
                if(responseCode == BillingClient.BillingResponseCode.OK){
                    // Each purchase still owned at startup goes through handlePurchase, which
                    // grants it to the game again and consumes it.
                    if (list != null && list.size() > 0) {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }
                    }
                }

            }
        });
    }

    public void queryDetailsAndLaunchBillingFlow() {
        // 构建productId
        String productId = "cn" + po_Row;

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();


        // Only a non-empty detail list leads anywhere. An empty or null list ends the purchase
        // with no call to the game.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (productDetailsList != null && productDetailsList.size() > 0) {
                    for (ProductDetails productDetail : productDetailsList) {

                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

                        productDetailsParamsList.add(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetail)
                                        .build());

                        String productId = productDetail.getProductId();

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        // One purchase screen is launched per returned detail. Its outcome comes
                        // back through onPurchasesUpdated, not here.
                        billingClient.launchBillingFlow((Activity) context, billingFlowParams);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The connection is ended only if the client reports ready.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }


    /**
     * PRODUCT_n is cn followed by n, so handlePurchase can turn an id back into its row. cn59 is
     * the highest, matching the limit in buyItem.
     */
    static final String PRODUCT_1 = "cn1";
    static final String PRODUCT_2 = "cn2";
    static final String PRODUCT_3 = "cn3";
    static final String PRODUCT_4 = "cn4";
    static final String PRODUCT_5 = "cn5";
    static final String PRODUCT_6 = "cn6";
    static final String PRODUCT_7 = "cn7";
    static final String PRODUCT_8 = "cn8";
    static final String PRODUCT_9 = "cn9";
    static final String PRODUCT_10 = "cn10";
    static final String PRODUCT_11 = "cn11";
    static final String PRODUCT_12 = "cn12";
    static final String PRODUCT_13 = "cn13";
    static final String PRODUCT_14 = "cn14";
    static final String PRODUCT_15 = "cn15";
    static final String PRODUCT_16 = "cn16";
    static final String PRODUCT_17 = "cn17";
    static final String PRODUCT_18 = "cn18";
    static final String PRODUCT_19 = "cn19";
    static final String PRODUCT_20 = "cn20";
    static final String PRODUCT_21 = "cn21";
    static final String PRODUCT_22 = "cn22";
    static final String PRODUCT_23 = "cn23";
    static final String PRODUCT_24 = "cn24";
    static final String PRODUCT_25 = "cn25";
    static final String PRODUCT_26 = "cn26";
    static final String PRODUCT_27 = "cn27";
    static final String PRODUCT_28 = "cn28";
    static final String PRODUCT_29 = "cn29";
    static final String PRODUCT_30 = "cn30";
    static final String PRODUCT_31 = "cn31";
    static final String PRODUCT_32 = "cn32";
    static final String PRODUCT_33 = "cn33";
    static final String PRODUCT_34 = "cn34";
    static final String PRODUCT_35 = "cn35";
    static final String PRODUCT_36 = "cn36";
    static final String PRODUCT_37 = "cn37";
    static final String PRODUCT_38 = "cn38";
    static final String PRODUCT_39 = "cn39";
    static final String PRODUCT_40 = "cn40";
    static final String PRODUCT_41 = "cn41";
    static final String PRODUCT_42 = "cn42";
    static final String PRODUCT_43 = "cn43";
    static final String PRODUCT_44 = "cn44";
    static final String PRODUCT_45 = "cn45";
    static final String PRODUCT_46 = "cn46";
    static final String PRODUCT_47 = "cn47";
    static final String PRODUCT_48 = "cn48";
    static final String PRODUCT_49 = "cn49";
    static final String PRODUCT_50 = "cn50";
    static final String PRODUCT_51 = "cn51";
    static final String PRODUCT_52 = "cn52";
    static final String PRODUCT_53 = "cn53";
    static final String PRODUCT_54 = "cn54";
    static final String PRODUCT_55 = "cn55";
    static final String PRODUCT_56 = "cn56";
    static final String PRODUCT_57 = "cn57";
    static final String PRODUCT_58 = "cn58";
    static final String PRODUCT_59 = "cn59";


    public void putSharedPreferences(String key, int values) {
        // Writes to the config file the launch screen reads. commit writes synchronously, so the
        // value is stored before noAds is set in memory.
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor spedit = sp.edit();
        spedit.putInt(key, values);
        spedit.commit();
    }

    //回调
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {


        if (billingResult == null) {
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        // Any other code, such as a cancelled purchase screen, is dropped without telling the
        // game.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }

        }
    }

    private  void  handlePurchase(Purchase purchase) {
        // Pending purchases stop here, so nothing is granted or consumed until a later update
        // reports them PURCHASED.
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // 必须消耗
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Each product id is checked against all 59 constants. An id matching none leaves po_Row
        // at its previous value, and that value is still passed to the game.
        List<String> products = purchase.getProducts();
        String productId;
        if (products != null){
            for (int i = 0; i < products.size(); i++){
                Log.e(TAG, "######## " + products.get(i));
                productId = products.get(i);
                // For example, cn40 matches only PRODUCT_40 and sets po_Row to 40. equals is
                // called on the constant, so a null entry matches nothing.
                if(PRODUCT_1.equals(productId)){
                    po_Row = 1;
                }
                if(PRODUCT_2.equals(productId)){
                    po_Row = 2;
                }
                if(PRODUCT_3.equals(productId)){
                   po_Row = 3;
                }
                if(PRODUCT_4.equals(productId)){
                    po_Row = 4;
                }
                if(PRODUCT_5.equals(productId)){
                    po_Row = 5;
                }
                if(PRODUCT_6.equals(productId)){
                    po_Row = 6;
                }
                if(PRODUCT_7.equals(productId)){
                    po_Row = 7;
                }
                if(PRODUCT_8.equals(productId)){
                    po_Row = 8;
                }
                if(PRODUCT_9.equals(productId)){
                    po_Row = 9;
                }
                if(PRODUCT_10.equals(productId)){
                    po_Row = 10;
                }
                if(PRODUCT_11.equals(productId)){
                    po_Row = 11;
                }
                if(PRODUCT_12.equals(productId)){
                    po_Row = 12;
                }
                if(PRODUCT_13.equals(productId)){
                    po_Row = 13;
                }
                if(PRODUCT_14.equals(productId)){
                    po_Row = 14;
                }
                if(PRODUCT_15.equals(productId)){
                    po_Row = 15;
                }
                if(PRODUCT_16.equals(productId)){
                    po_Row = 16;
                }
                if(PRODUCT_17.equals(productId)){
                    po_Row = 17;
                }
                if(PRODUCT_18.equals(productId)){
                    po_Row = 18;
                }
                if(PRODUCT_19.equals(productId)){
                    po_Row = 19;
                }
                if(PRODUCT_20.equals(productId)){
                    po_Row = 20;
                }
                if(PRODUCT_21.equals(productId)){
                    po_Row = 21;
                }
                if(PRODUCT_22.equals(productId)){
                    po_Row = 22;
                }
                if(PRODUCT_23.equals(productId)){
                    po_Row = 23;
                }
                if(PRODUCT_24.equals(productId)){
                    po_Row = 24;
                }
                if(PRODUCT_25.equals(productId)){
                    po_Row = 25;
                }
                if(PRODUCT_26.equals(productId)){
                    po_Row = 26;
                }
                if(PRODUCT_27.equals(productId)){
                    po_Row = 27;
                }
                if(PRODUCT_28.equals(productId)){
                    po_Row = 28;
                }
                if(PRODUCT_29.equals(productId)){
                    po_Row = 29;
                }
                if(PRODUCT_30.equals(productId)){
                    po_Row = 30;
                }
                if(PRODUCT_31.equals(productId)){
                    po_Row = 31;
                }
                if(PRODUCT_32.equals(productId)){
                    po_Row = 32;
                }
                if(PRODUCT_33.equals(productId)){
                    po_Row = 33;
                }
                if(PRODUCT_34.equals(productId)){
                    po_Row = 34;
                }
                if(PRODUCT_35.equals(productId)){
                    po_Row = 35;
                }
                if(PRODUCT_36.equals(productId)){
                    po_Row = 36;
                }
                if(PRODUCT_37.equals(productId)){
                    po_Row = 37;
                }
                if(PRODUCT_38.equals(productId)){
                    po_Row = 38;
                }
                if(PRODUCT_39.equals(productId)){
                    po_Row = 39;
                }
                if(PRODUCT_40.equals(productId)){
                    po_Row = 40;
                }
                if(PRODUCT_41.equals(productId)){
                    po_Row = 41;
                }
                if(PRODUCT_42.equals(productId)){
                    po_Row = 42;
                }
                if(PRODUCT_43.equals(productId)){
                    po_Row = 43;
                }
                if(PRODUCT_44.equals(productId)){
                    po_Row = 44;
                }
                if(PRODUCT_45.equals(productId)){
                    po_Row = 45;
                }
                if(PRODUCT_46.equals(productId)){
                    po_Row = 46;
                }
                if(PRODUCT_47.equals(productId)){
                    po_Row = 47;
                }
                if(PRODUCT_48.equals(productId)){
                    po_Row = 48;
                }
                if(PRODUCT_49.equals(productId)){
                    po_Row = 49;
                }
                if(PRODUCT_50.equals(productId)){
                    po_Row = 50;
                }
                if(PRODUCT_51.equals(productId)){
                    po_Row = 51;
                }
                if(PRODUCT_52.equals(productId)){
                    po_Row = 52;
                }
                if(PRODUCT_53.equals(productId)){
                    po_Row = 53;
                }
                if(PRODUCT_54.equals(productId)){
                    po_Row = 54;
                }
                if(PRODUCT_55.equals(productId)){
                    po_Row = 55;
                }
                if(PRODUCT_56.equals(productId)){
                    po_Row = 56;
                }
                if(PRODUCT_57.equals(productId)){
                    po_Row = 57;
                }
                if(PRODUCT_58.equals(productId)){
                    po_Row = 58;
                }
                if(PRODUCT_59.equals(productId)){
                    po_Row = 59;
                }
                //在此给玩家发放奖励
                Game.notifyItemBought(po_Row);
            }
        }


        // Runs after the store answers the consume request. Any code other than OK leaves the
        // purchase owned, so queryPurchases on a later connection replays it through
        // handlePurchase.
        ConsumeResponseListener onConsumeResponse = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                int responseCode = billingResult.getResponseCode();
                if(responseCode == BillingClient.BillingResponseCode.OK){

                    Log.e(TAG, "onConsumeResponse po_Row " + po_Row);

                    // Reports the payment to TalkingData with names built from po_Row as it stands
                    // now; for row 40 these are order40 and coin40.
                    TalkingDataSDK.onPay("user", "order" + po_Row, 1, "USD", "google play",
                            "coin" + po_Row, 1);


                    // 写入sp
                    putSharedPreferences("no_ads", 10000);
                    // Also set in memory, so the running session sees it without a restart.
                    AppConfig.noAds = true;

                }
            }
        };

        // Consuming the purchase lets the same product be bought again.
        billingClient.consumeAsync(consumeParams, onConsumeResponse);

    }


}
