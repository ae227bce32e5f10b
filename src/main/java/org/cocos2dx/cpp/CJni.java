/*
 * Unsynchronized public statics, written from lifecycle and ad callbacks and read across classes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

/**
 * Static state shared by Game and AppOpenManager.
 */
public class CJni {
    /**
     * The game activity, set in Game.onCreate and handed to Cocos2dxHelper.init at tick 3.
     */
    public static Activity gameActivity = null;
    /**
     * The AppOpenManager whose onStart ran last; request 35 asks it for the app-open ad.
     */
    public static AppOpenManager appOpenManager = null;
    /**
     * 1 once an app-open ad was shown or due; shows are refused until it is 0 again.
     */
    public static int waitingShowed = 0;
    /**
     * 1 after any app-open load; back to 0 when one is shown.
     */
    public static int backgroundLoaded = 0;
}
