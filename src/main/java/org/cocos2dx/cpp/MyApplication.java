/*
 * Runs before any activity starts, so the app-open manager is registered in time for the first
 * activity and the first foreground event.
 */
package org.cocos2dx.cpp;

import android.app.Application;

/**
 * The application named in the manifest. It creates the one AppOpenManager, which registers
 * itself for the activity and process lifecycles.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
