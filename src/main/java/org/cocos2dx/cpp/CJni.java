package org.cocos2dx.cpp;

import android.app.Activity;

/**
 * Static state shared by Game and containment_litter.
 */
public class CJni {
    /**
     * The game activity, set in Game.onCreate and handed to Cocos2dxHelper.init at tick 3.
     */
    public static Activity po_Bit = null;
    /**
     * The containment_litter whose onStart ran last; request 35 asks it for the app-open ad.
     */
    public static containment_litter po_SerializationInterested = null;
    public static int po_KnapsackWaitingroomShowed = 0;
    public static int po_StartBackgroundArrive = 0;
}
