/*
 * Robolectric tests that drive the launch screen and the Game activity through the main looper.
 * ShadowGame replaces the native calls so each one is recorded as a string. Time is advanced with
 * seconds, which runs Game's periodic tick, and cppMsgSendToJava requests go through request.
 * Statics in AppConfig and CJni and the recorded calls are reset before each test because they
 * outlive any single test.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ironsource.mediationsdk.IronSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import pgame.mahjong.free.game.R;

/**
 * ShadowGame replaces Game's native entry points in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowGame.class)
public class GameTest {

    /**
     * Records the calls that reach the game's native side.
     */
    @Implements(Game.class)
    public static class ShadowGame extends ShadowActivity {
        /**
         * Static so that the shadowed static methods can write to it; cleared in setUp so each
         * test sees only its own calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void sendVideoStatus(int flags) {
            calls.add("sendVideoStatus " + flags);
        }

        @Implementation
        protected static void sendVideoWatched(String statParameter) {
            calls.add("sendVideoWatched");
        }

        @Implementation
        protected static void sendOfferwallStatus(int flags) {
            calls.add("sendOfferwallStatus " + flags);
        }

        @Implementation
        protected static void notifyItemBought(int item) {
            calls.add("notifyItemBought " + item);
        }

        @Implementation
        protected static void notifyOfferwallCoinsGot(int coins) {
            calls.add("notifyOfferwallCoinsGot " + coins);
        }
    }

    private static final String STORE = "market://details?id=pgame.mahjong.free.game";
    /**
     * Every launched controller is kept here and destroyed in tearDown, so activities and their
     * lifecycle registrations do not carry into the next test.
     */
    private final List<ActivityController<?>> running = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        ShadowGame.calls.clear();
        AppConfig.noAds = false;
        // CJni state carries over between tests in one JVM, and a leftover waitingShowed of 1
        // would block every app-open show.
        CJni.appOpenManager = null;
        CJni.waitingShowed = 0;
        CJni.backgroundLoaded = 0;
        app = RuntimeEnvironment.getApplication();
        // Initializes the process lifecycle owner that AppOpenManager observes; without it, no
        // ON_START reaches onStart.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "pgame.mahjong.free.game.lifecycle-process");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : running) {
            controller.pause().stop().destroy();
        }
        // Runs work posted during teardown so that it cannot fire inside the next test.
        seconds(1);
        AppConfig.noAds = false;
    }

    private <T extends Activity> ActivityController<T> launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        running.add(controller);
        return controller;
    }

    private ordinary_lift launchFromLauncher(Intent intent) {
        return launch(ordinary_lift.class, intent).get();
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private Game startGame() {
        return launch(Game.class, new Intent(app, Game.class)).get();
    }

    private void seconds(int count) {
        // Advances the paused main-looper clock by count seconds, running every task that falls
        // due on the way, including each tick.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(count));
    }

    private void request(Game game, int id) {
        game.cppMsgSendToJava(id);
        // Work that the request posts to the main thread runs before the test checks the result.
        shadowOf(getMainLooper()).idle();
    }

    private SharedPreferences config() {
        return app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static boolean logged(String tag, String message) {
        // Substring match against every message logged under the given tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    @Test
    public void launchScreenCountsTheLaunchAndStartsGame() {
        // A stored count of 4 is copied to AppConfig.startTimes, then incremented to 5 in storage.
        config().edit().putInt("start_times", 4).commit();
        ordinary_lift lift = launchFromLauncher(launcherIntent());
        assertTrue(shadowOf(lift).getContentView() instanceof ImageView);
        assertEquals(4, AppConfig.startTimes);
        assertEquals(5, config().getInt("start_times", 0));
        assertTrue(config().getLong("start_time", 0) > 0);

        lift.onBackPressed();
        // 200 ms after back is pressed, Game has been started with the fade transition but the
        // launch screen is still open. It finishes only after a further 3.3 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Game.class.getName(), shadowOf(lift).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.animation_fade, shadowOf(lift).getPendingTransitionEnterAnimationResourceId());
        assertFalse(lift.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertTrue(lift.isFinishing());
    }

    @Test
    public void onlyNoAdsOf10000SetsTheFlag() {
        // 10001 leaves noAds false; 10000 is the value GoogleBillingActivity writes after a
        // consumed purchase.
        config().edit().putInt("no_ads", 10001).commit();
        launchFromLauncher(launcherIntent());
        assertFalse(AppConfig.noAds);
        config().edit().putInt("no_ads", 10000).commit();
        launchFromLauncher(launcherIntent());
        assertTrue(AppConfig.noAds);
    }

    @Test
    public void launchBroughtToFrontClosesAtOnce() {
        // Relaunched onto an existing task, the screen finishes at once, without starting Game or
        // counting the launch.
        ordinary_lift lift = launchFromLauncher(launcherIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(lift.isFinishing());
        seconds(1);
        assertNull(shadowOf(lift).getNextStartedActivity());
        assertEquals(0, config().getInt("start_times", 0));
    }

    @Test
    public void gameStartsUnderItsLaunchImage() {
        Game game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The engine's GL view is child 0, and the launch image is laid over it as child 1.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1) instanceof ImageView);
        NotificationManager notifications = game.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(game.getString(R.string.app_name)));
        assertTrue(config().getLong("start_time", 0) > 0);
    }

    @Test
    public void tickHidesTheLaunchImageAtFourAndReportsAdsFromFiveEveryThree() {
        Game game = startGame();
        View splash = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
        // Timeline in ticks: by tick 3 the helper init has logged getOAID but the image is still
        // shown, and at 4 the image is hidden. At 5 the ads load and the first video and offerwall
        // status pair is sent. The next pair comes at 8, three ticks later.
        seconds(3);
        assertTrue(logged("TalkingDataSDK", "getOAID"));
        assertEquals(View.VISIBLE, splash.getVisibility());
        seconds(1);
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(ShadowGame.calls.isEmpty());
        seconds(1);
        assertTrue(logged("fff", "loadAds"));
        assertEquals(List.of("sendVideoStatus 1", "sendOfferwallStatus 1"), ShadowGame.calls);
        seconds(2);
        assertEquals(2, ShadowGame.calls.size());
        seconds(1);
        assertEquals(4, ShadowGame.calls.size());
    }

    @Test
    public void requestsOpenTheStoreShareAndQuit() {
        Game game = startGame();
        // Requests 0 and 30 both open this app's store page.
        request(game, 0);
        assertEquals(STORE, shadowOf(game).getNextStartedActivity().getDataString());
        request(game, 30);
        assertEquals(STORE, shadowOf(game).getNextStartedActivity().getDataString());
        game.openRevokeApp("com.example.other");
        assertEquals("market://details?id=com.example.other", shadowOf(game).getNextStartedActivity().getDataString());

        // Request 1 wraps a share intent in a chooser. Its text starts with the content and app
        // name and ends with the store address.
        request(game, 1);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(game.getString(R.string.subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(game.getString(R.string.content) + " " + game.getString(R.string.app_name)));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=pgame.mahjong.free.game"));

        request(game, 2);
        assertTrue(game.isFinishing());
        running.remove(0).pause().stop().destroy();
        // Once the activity is destroyed the tick stops, so five more seconds leave count
        // unchanged.
        int ticks = game.count;
        seconds(5);
        assertEquals(ticks, game.count);
    }

    @Test
    public void interstitialsLoadAndShow() {
        Game game = startGame();
        // Request 201 loads the IronSource interstitial and request 3 shows it, so it is no longer
        // ready afterwards. Request 9 shows the AdMob one.
        request(game, 201);
        assertTrue(IronSource.isInterstitialReady());
        request(game, 3);
        assertFalse(IronSource.isInterstitialReady());
        request(game, 9);
        assertTrue(logged("Ads", "show InterstitialAd"));
    }

    @Test
    public void interstitialsAreSpacedByMoreThanTwentyTicks() {
        Game game = startGame();
        // Spacing worked through: shown at tick 6. At 26 the gap is 20 and the show is refused; at
        // 27 the gap is 21, so it is shown and lastShowAd becomes 27. At 47 the gap is 20 again
        // and it is refused.
        seconds(6);
        request(game, 9);
        assertEquals(6, game.lastShowAd);
        seconds(20);
        request(game, 3);
        assertEquals(6, game.lastShowAd);
        seconds(1);
        request(game, 3);
        assertEquals(27, game.lastShowAd);
        seconds(20);
        request(game, 9);
        assertEquals(27, game.lastShowAd);
    }

    @Test
    public void rewardedVideoShowsOnTheNextTickAndIsReported() {
        Game game = startGame();
        seconds(1);
        // Request 8 only marks the video; the show happens on the following tick, which is when
        // sendVideoWatched is recorded.
        request(game, 8);
        assertFalse(ShadowGame.calls.contains("sendVideoWatched"));
        seconds(1);
        assertTrue(ShadowGame.calls.contains("sendVideoWatched"));
    }

    @Test
    public void offerwallOpensAndItsCoinsReachTheGame() {
        Game game = startGame();
        request(game, 7);
        assertTrue(logged("IronSource", "showOfferwall"));
        // Credits go straight to the game, without waiting for a tick.
        game.onOfferwallAdCredited(50);
        assertEquals(List.of("notifyOfferwallCoinsGot 50"), ShadowGame.calls);
    }

    @Test
    public void purchaseGivesTheItemAndTheNextLaunchKeepsNoAds() {
        Game game = startGame();
        // Request ids map to rows by subtracting 50, so 90 gives row 40 and product cn40. The
        // purchase screen only launches; nothing reaches the game until a purchase arrives.
        request(game, 90);
        assertEquals(40, GoogleBillingActivity.po_Row);
        assertTrue(logged("BillingClient", "billing flow for cn40"));
        assertTrue(ShadowGame.calls.isEmpty());

        // A PURCHASED cn40 grants item 40 and, after consumption, stores no_ads 10000. A fresh
        // launch then restores noAds even though the test cleared it.
        game.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                List.of(new Purchase(Purchase.PurchaseState.PURCHASED, "token", List.of("cn40"))));
        assertEquals(List.of("notifyItemBought 40"), ShadowGame.calls);
        assertEquals(10000, config().getInt("no_ads", 0));
        AppConfig.noAds = false;
        launchFromLauncher(launcherIntent());
        assertTrue(AppConfig.noAds);
    }

    @Test
    public void pendingPurchaseGivesNothing() {
        Game game = startGame();
        // A PENDING purchase is dropped before any grant or consumption.
        game.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                List.of(new Purchase(Purchase.PurchaseState.PENDING, "token", List.of("cn3"))));
        assertTrue(ShadowGame.calls.isEmpty());
        assertEquals(0, config().getInt("no_ads", 0));
    }

    @Test
    public void requestIdsBuyItemsOneToFiftyNine() {
        Game game = startGame();
        // 51 and 109 are the ends of the range, rows 1 and 59. buyItem rejects 0 and 60, leaving
        // po_Row at 59.
        request(game, 51);
        assertEquals(1, GoogleBillingActivity.po_Row);
        request(game, 109);
        assertEquals(59, GoogleBillingActivity.po_Row);
        game.buyItem(0);
        game.buyItem(60);
        assertEquals(59, GoogleBillingActivity.po_Row);
    }

    @Test
    public void appOpenAdShowsOnceOnReturnToTheForeground() {
        ActivityController<Game> controller = launch(Game.class, new Intent(app, Game.class));
        // One second covers the ad load, which falls inside the 2.1 s window after onStart, so the
        // ad is shown straight from the load callback.
        seconds(1);
        assertNotNull(CJni.appOpenManager);
        // The first ad came within 2.1 s of the start, so it is shown at once.
        assertTrue(logged("fff", "#####Will show ad."));
        assertEquals(1, CJni.backgroundLoaded);
        // Clear the mark to see the held ad shown on the next return.
        CJni.waitingShowed = 0;

        ShadowLog.clear();
        // Stopping and restarting the only activity sends the process to the background and back
        // to ON_START.
        controller.pause().stop();
        seconds(1);
        controller.start().resume();
        seconds(1);
        assertTrue(logged("fff", "#####Will show ad."));
        // The show sets waitingShowed back to 1.
        assertEquals(1, CJni.waitingShowed);
        assertEquals(1, CJni.backgroundLoaded);

        ShadowLog.clear();
        controller.pause().stop();
        seconds(1);
        controller.start().resume();
        // On the third return waitingShowed is still 1, so request 35 reaches showAdIfAvailable,
        // which refuses and only fetches.
        request(controller.get(), 35);
        assertTrue(logged("fff", "showAdIfAvailable"));
        assertFalse(logged("fff", "#####Will show ad."));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void callsFromTheGameReachIt() {
        // Game.notifyScientistItem ends in the same native notifyItemBought call that a purchase
        // makes.
        Game.notifyScientistItem(7);
        assertEquals(List.of("notifyItemBought 7"), ShadowGame.calls);
        Game.sendStatistics("level3");
        assertTrue(logged("fff", "sendStatisticslevel3"));
        // The xxhdpi qualifier on this test fixes the display configuration under which
        // Game.Air(app, 100f) is expected to give 33.
        assertEquals(33, Game.Air(app, 100f));
    }

    @Test
    public void toastMessagesAreLogged() {
        // TToast only logs, so the message is checked in the log rather than on screen.
        TToast.show(app, "hello");
        assertTrue(logged("TToast", "toast msg: hello"));
    }
}
