/*
 * Holds app-wide static settings that other classes read and write directly: ad unit ids and SDK
 * keys, plus runtime flags such as startTimes and noAds. Nothing here validates or synchronizes
 * them.
 */
package org.cocos2dx.cpp;

public class AppConfig {
    /**
     * The launch screen sets this to the stored launch count before it increments that count. A
     * stored 4 leaves 4 here and 5 on disk.
     */
    public static int startTimes = 0;
    public static String po_TriggerMonitor = "YOUR_ADMOB_AD_UNIT_ID_TRIGGER_MONITOR";
    /**
     * AppOpenManager.AD_UNIT_ID copies this once when that class loads, so later changes are not
     * seen there.
     */
    public static String appOpenAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_LITTER_CONTAINMENT";
    public static String po_ContractScissors = "YOUR_ADMOB_AD_UNIT_ID_CONTRACT_SCISSORS";
    public static String po_Serialize = "YOUR_ADMOB_AD_UNIT_ID_SERIALIZE";
    public static String po_CheckpointTerrorist = "YOUR_ADMOB_AD_UNIT_ID_CHECKPOINT";
    public static String po_LinkApp = "YOUR_ADMOB_AD_UNIT_ID_LINK_APP";
    public static String po_Server = "YOUR_ADMOB_AD_UNIT_ID_SERVER";
    /**
     * The ad unit id that IronSourceAdMobActivity.loadAdmobAds uses for the AdMob interstitial.
     */
    public static String id = "YOUR_ADMOB_AD_UNIT_ID_SERVER";//广告id
    public static String po_Thin = "222";
    public static int po_Disco = 0;
    public static boolean po_Difficult = false;
    public static String po_TwoRail = "";
    public static int po_Tuple = 0;
    public static int po_Beginning = 0;
    /**
     * Set true after a consumed purchase, and at launch when the stored no_ads value is 10000.
     * GameTest shows that 10001 does not count.
     */
    public static boolean noAds =false;
    public static String po_Lady = "";
    public static boolean po_RegularRainfall = true;
    /**
     * The key passed to IronSource.init.
     */
    public static String ironSourceAppKey = "YOUR_APP_KEY";
    public static String po_Email = "";

    public static String po_Edge = "";

    public static String po_Third_partyPianoId = "YOUR_AD_SLOT_ID_1";
    public static String po_CilWoman = "YOUR_AD_SLOT_ID_2";
    public static String po_InCollapseMetadata = "YOUR_AD_SLOT_ID_3";
    public static String po_InCladssicalCold = "YOUR_APP_ID";
    public static String po_Add_in = "YOUR_AD_KEY";
    public static boolean po_ParisGive = false;
    public static int po_Blue = 1;
    public static int po_Metaprogramming = 2;
    public static String po_ExpressionMultiply = "";
    public static String po_HorseColumn = "";
    public static String po_InitializationBoolean = "";
}
