/*
 * Drives one full app start. The launcher activity is built and set up, and the main looper is
 * idled briefly so that it can ask for the next activity. Robolectric only records that request,
 * so the requested activity is then built here by hand. Nothing is asserted, and the test fails
 * only if a step throws.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game on Robolectric as the Android host would: creates the manifest's provider,
 * launches the launcher activity, starts the activity that it asks for and runs the main looper
 * for 15 seconds of its clock, with the app's log on stdout. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Robolectric does not create manifest providers on its own, so this one is set up before
        // any activity runs.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "pgame.mahjong.free.game.lifecycle-process");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity lift = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // This is null if nothing was started during the idle, and activityClass then throws.
        Intent next = shadowOf(lift).getNextStartedActivity();
        Robolectric.buildActivity(activityClass(next), next).setup();
        for (int second = 0; second < 15; second++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
