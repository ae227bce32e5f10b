/*
 * Lets the lifecycle library reach AppOpenManager's annotated onStart through a direct call
 * instead of reflection.
 */
package org.cocos2dx.cpp;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Passes lifecycle events to AppOpenManager. Only ON_START is forwarded, to onStart.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls marked onAny are skipped because AppOpenManager has no ON_ANY handler. Every event
        // other than ON_START passes through with no effect.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // With a logger present, onStart runs only if the logger approves, so one event
                // cannot call it twice.
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }
            }
        }
    }
}
