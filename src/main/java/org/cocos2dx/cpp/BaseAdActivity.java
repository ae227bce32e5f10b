/*
 * Root of the activity chain TTAdActivity, IronSourceAdMobActivity and GoogleBillingActivity. It
 * adds default ad hooks on top of the Cocos2d-x activity.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity on Cocos2dxActivity. Every availability check below returns false and
 * videoComplete only logs. Nothing is offered unless a subclass overrides these methods.
 */
public class BaseAdActivity extends Cocos2dxActivity {
    private final String TAG = "BaseAdActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the engine setup from Cocos2dxActivity runs here; subclasses add their own after
        // calling super.
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * IronSourceAdMobActivity calls this when a rewarded video pays out. Here it only logs under
     * an empty tag, so a subclass must override it for the reward to reach the game.
     */
    public void videoComplete(){
        Log.e("","videoComplete");
    }
    public boolean MainlandFacebookVideoLowHang(){
        return false;
    }


    public boolean isTraceVideoMutable(){
        return false;
    }
    public boolean tryDimeFacebookContainerLow(){
        return false;
    }
    public boolean tryDimeFacebookContainerMid(){
        return false;
    }
    public boolean tryGrantFacebookLoveVideoMid(){
        return false;
    }
    public boolean tryGrantFacebookLoveVideoLow(){
        return false;
    }

    public boolean isSubscriptRestrictionMidReady(){
        return false;
    }

    public boolean tryDimeFacebookContainer() {
        return false;
    }
    public boolean tryGrantFacebookLoveVideo() {
        return false;
    }


}
