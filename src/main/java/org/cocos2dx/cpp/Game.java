/*
 * Runs the game screen. It lays a full-screen splash image over the Cocos2d-x GL view, stores the
 * launch time in the "config" preferences and creates a notification channel. Native code reaches
 * Java through cppMsgSendToJava and gets answers back through the static native callbacks. The
 * tick counter count acts as a clock in seconds since launch. Interstitial requests compare it
 * with lastShowAd to throttle themselves, while a video request only sets showVideo, which the
 * next tick consumes. onDestroy stops the tick.
 */
package org.cocos2dx.cpp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ironsource.mediationsdk.IronSource;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import pgame.mahjong.free.game.R;

/**
 * Main game activity. A one-second tick on mHandler removes the splash, runs delayed SDK setup,
 * starts ad loading and sends periodic status reports. The same handler also runs the numbered
 * requests coming from native code.
 */
public class Game extends GoogleBillingActivity {

    public Game() {
    }


    /**
     * Set by showSplash in onCreate. hidePart only hides it, so the view stays in the hierarchy
     * with visibility GONE.
     */
    private ImageView splashView = null;
    /**
     * Number of 20000 ticks handled so far, about one per second since onCreate. The interstitial
     * throttle in requests 3 and 9 reads it.
     */
    int count = 0;
    /**
     * Value of count when an interstitial was last shown. 0 means none yet, which lets the first
     * request through at any count.
     */
    int lastShowAd = 0;
    /**
     * Request 8 sets this and the next tick clears it and shows the rewarded video, so a video
     * starts up to about one second after it is asked for.
     */
    boolean showVideo = false;


    /**
     * Only writes the id to the log. Nothing else is sent.
     */
    public static void sendStatistics(String id) {
        Log.e("fff", "sendStatistics" + id);
    }

    /**
     * Does nothing while splashView is null, and hiding an already hidden view has no further
     * effect.
     */
    public void hidePart(){
        if (splashView != null){
            splashView.setVisibility(View.GONE);
        }
    }
    private void showSplash() {
        splashView = new ImageView(this);
        splashView.setImageResource(R.drawable.bg);//设置启动图片
        // FIT_XY stretches the image to fill the view on both axes without keeping its aspect
        // ratio.
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片全屏沾满屏幕
        addContentView(splashView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        showSplash();
        super.onCreate(savedInstanceState);


        // The first tick is queued one second out and each tick then requeues itself, so count
        // reaches 1 about a second after launch.
        mHandler = new CheckJniHandler();
        Message msg = new Message();
        msg.what = 20000;
        mHandler.sendMessageDelayed(msg, 1000);

        // Published for static code. Tick 3 reads the activity back through CJni.gameActivity.
        CJni.gameActivity = this;
        init();


        createNotificationChannel();

        Calendar calendar = Calendar.getInstance();
        long currentTimeInMillis = calendar.getTimeInMillis();

        // Overwrites start_time each time this activity is created. ordinary_lift writes the same
        // key to the same preferences file.
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putLong("start_time", currentTimeInMillis);
        editor.commit();

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (currentHour < 8) {
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }

        Intent myIntent = new Intent(getApplicationContext(), column_edge.class);
        myIntent.setAction(AppConfig.po_Thin + "_NOTIFICATION_MESSAGE");
    }

    /**
     * The channel id, name and description all come from the same app_name string.
     * NotificationChannel exists only from API 26 (O), so older systems skip this. Creating a
     * channel whose id already exists does not add a second one.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(com.bytedance.R.string.app_name);
            String description = getString(com.bytedance.R.string.app_name);
            NotificationChannel channel = new NotificationChannel(getString(com.bytedance.R.string.app_name), name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void videoComplete() {
        // The base class handles completion first. Native code is then told the video was watched,
        // with an empty statistics parameter.
        super.videoComplete();

        Log.e("videoComplete", "videoComplete");
        sendVideoWatched("");
    }

    public void openRevokeApp(String packageName) {
        // Opens the store page of the given package through a market: URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        startActivity(intent);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick. Without this the handler would keep requeuing ticks for an
        // activity that no longer exists.
        mHandler.removeMessages(20000);
    }


    /**
     * Entry point for native code. The id is posted to mHandler, so the request runs on the main
     * thread, not on the caller's thread. mHandler is set in onCreate and must exist before this
     * is called.
     */
    public void cppMsgSendToJava(int id) {
        Message msg = new Message();
        msg.what = id;
        mHandler.sendMessage(msg);
    }

    /**
     * Converts pixels to density-independent units and rounds to the nearest by adding 0.5 before
     * truncating. At density 2.0, 300 px gives 150.5, which becomes 150, and 301 px gives 151.0,
     * which stays 151.
     */
    public static int Air(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void hideNativeGetter() {
        Log.e("fff", "############# hideNative ");
    }


    public void winLevel(int tmp) {

    }

    /**
     * Starts loading the base activity's three ad types. The tick calls it at count 5, and request
     * 201 calls it again.
     */
    public void loadAds() {
        Log.e("fff", "#############################loadAds#######################");
        loadNestedScreenVideoRichmond();
        loadTTRewardAd();
        loadUnusualAd();
    }

    /**
     * The tick passes 1 when a rewarded video is ready and 0 otherwise.
     */
    public static native void sendVideoStatus(int flags);

    /**
     * videoComplete calls this with an empty string.
     */
    public static native void sendVideoWatched(String statParameter);

    /**
     * The tick passes 1 when the offerwall is available and 0 otherwise.
     */
    public static native void sendOfferwallStatus(int flags);

    public static native void notifyShowOurBigAd(int type);

    public static native void notifyItemBought(int integer);

    public static native void notifyOfferwallCoinsGot(int msg);

    /**
     * Logs the purchased item index, then forwards it unchanged to native code.
     */
    public static void notifyScientistItem(int itemIdx) {
        Log.e("fff", "#####notifyScientistItem = " + itemIdx);
        notifyItemBought(itemIdx);
    }

    /**
     * Logs the coin amount, then forwards it unchanged to native code.
     */
    public static void CreamGameOfferwallFeedback(int coins) {
        Log.e("fff", "#####CreamGameOfferwallFeedback = " + coins);
        notifyOfferwallCoinsGot(coins);
    }

    public void DirtyNativeAdAssert() {

    }

    public void showSouthMid() {
    }

    /**
     * Built on the main thread in onCreate with no Looper argument, so it binds to that thread's
     * Looper and every tick and request runs on the UI thread.
     */
    class CheckJniHandler extends Handler {
        public CheckJniHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // This single catch swallows any exception without logging it, so a failing request or
            // tick step is dropped and later messages are still handled.
            try {

                if (msg.what == 20000) {
                    // Queues the next tick first, so an exception in the steps below does not
                    // stop the tick.
                    Message msgC = new Message();
                    msgC.what = 20000;
                    mHandler.sendMessageDelayed(msgC, 1000);
                    count += 1;

                    // Hides the splash on ticks 4 and 5, so it stays up for about four seconds
                    // after launch.
                    if (count > 3 && count <= 5){
                        hidePart();
                    }
                    // Tick 3 initializes Cocos2dxHelper with the activity and starts the device-id
                    // lookup. The inner catch keeps a failure here from skipping the later steps
                    // of this tick.
                    if (count == 3){

                        //Send device identify.
                        try {
                            Cocos2dxHelper.init(CJni.gameActivity);
                            TalkingDataSDK.getOAID(Game.this);
                        }catch (Exception e){


                        }


                    }
                    // Ad loading starts on tick 5, the same tick as the last hidePart.
                    if (count == 5){
                        loadAds();
                    }
                    //每三秒或三秒多检测一次是否播放视频
                    if (count % 3 == 2 && count >= 5) {
                        // Runs on ticks 5, 8, 11 and onward, where count mod 3 is 2. Native code
                        // learns both ad states as loading begins and then every three ticks.
                        if (isRewardedVideoAvailable()){
                            sendVideoStatus(1);
                        }
                        else{
                            sendVideoStatus(0);
                        }
                        if (isOfferwallAvailable()){
                            sendOfferwallStatus(1);
                        }
                        else{
                            sendOfferwallStatus(0);
                        }
                    }
                    // Clearing the flag before showing means several video requests within one
                    // tick collapse into a single showRewardedVideo call.
                    if (showVideo){
                        showVideo = false;
                        showRewardedVideo();
                    }
                } else {
                    // Ids come from native code through cppMsgSendToJava. An id with no case here
                    // falls to the default switch, and anything outside 51 to 109 is ignored
                    // there.
                    switch (msg.what) {
                        case 0: {
                            Log.e("fff", "##### show good");
                            // Opens this app's own store page. Request 30 does the same.
                            String packageName = getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);
                            break;
                        }
                        case 1: {
                            // Shares a text built from the content string, the app name and this
                            // app's Play Store link, through a chooser titled with the title
                            // string.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject));
                            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.content) + " "
                                    + getResources().getString(com.bytedance.R.string.app_name)
                                    + " \n https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(Intent.createChooser(intent, getResources().getString(R.string.title)));
                            break;
                        }
                        case 2:
                            // Closes the game activity.
                            finish();
                            break;
                        case 3: {
                            Log.e("fff", "##### show ad");
                            // Shows an interstitial at most once per 20 ticks. With lastShowAd at
                            // 10, counts up to 30 are refused and 31 passes. lastShowAd is shared
                            // with request 9, so an interstitial from either request delays the
                            // other.
                            if ((count - lastShowAd > 20) || lastShowAd == 0) {
                                showInterstitial();
                                lastShowAd = count;
                            }
                            break;
                        }
                        case 6:
                            // Requests 6 and 10 only log.
                            Log.e("fff", "##### show rate");
                            break;
                        case 7: {
                            Log.e("fff", "##### show more");
                            showOfferwall();
                            break;
                        }
                        case 8:
                            Log.e("fff", "##### show video ad");
                            showVideo = true;
                            break;
                        case 9: {
                            // Applies the same 20-tick throttle as request 3, written as an early
                            // break. It is checked against the same lastShowAd.
                            if ((count - lastShowAd <= 20) && lastShowAd != 0) {
                                break;
                            }
                            showAdmobInterstitial();
                            lastShowAd = count;
                            break;
                        }
                        case 30: {
                            String packageName = getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);
                            break;
                        }
                        case 35:
                            Log.e("fff", "##### ANDROID_MSG_SHOW_START_AD");
                            // AppOpenManager.onStart sets this. Before the first process start
                            // it is null and the request is skipped.
                            if (CJni.appOpenManager != null) {
                                CJni.appOpenManager.showAdIfAvailable();
                            }
                            break;
                        case 201:{
                            // Reloads ads: first the base activity's three loaders, then an ad SDK
                            // interstitial only if none is ready, then loadAdmobAds.
                            loadAds();
                            Log.e("fff", "#####  ANDROID_MSG_LOAD_ADS?????????????");
                            if (!IronSource.isInterstitialReady())
                                IronSource.loadInterstitial();
                            loadAdmobAds();
                            break;
                        }
                        case 10: {
                            Log.e("fff", "#####  ANDROID_MSG_SHOW_OFFWALL");
                            break;
                        }
                        default:
                            // Purchase requests. Ids 51 to 109 map to item id minus 50, which
                            // gives items 1 to 59. Any other id reaches no case and nothing
                            // happens.
                            switch (msg.what) {
                                case 51:
                                    buyItem(1);
                                    break;
                                case 52:
                                    buyItem(2);
                                    break;
                                case 53:
                                    buyItem(3);
                                    break;
                                case 54:
                                    buyItem(4);
                                    break;
                                case 55:
                                    buyItem(5);
                                    break;
                                case 56:
                                    buyItem(6);
                                    break;
                                case 57:
                                    buyItem(7);
                                    break;
                                case 58:
                                    buyItem(8);
                                    break;
                                case 59:
                                    buyItem(9);
                                    break;
                                case 60:
                                    buyItem(10);
                                    break;
                                case 61:
                                    buyItem(11);
                                    break;
                                case 62:
                                    buyItem(12);
                                    break;
                                case 63:
                                    buyItem(13);
                                    break;
                                case 64:
                                    buyItem(14);
                                    break;
                                case 65:
                                    buyItem(15);
                                    break;
                                case 66:
                                    buyItem(16);
                                    break;
                                case 67:
                                    buyItem(17);
                                    break;
                                case 68:
                                    buyItem(18);
                                    break;
                                case 69:
                                    buyItem(19);
                                    break;
                                case 70:
                                    buyItem(20);
                                    break;
                                case 71:
                                    buyItem(21);
                                    break;
                                case 72:
                                    buyItem(22);
                                    break;
                                case 73:
                                    buyItem(23);
                                    break;
                                case 74:
                                    buyItem(24);
                                    break;
                                case 75:
                                    buyItem(25);
                                    break;
                                case 76:
                                    buyItem(26);
                                    break;
                                case 77:
                                    buyItem(27);
                                    break;
                                case 78:
                                    buyItem(28);
                                    break;
                                case 79:
                                    buyItem(29);
                                    break;
                                case 80:
                                    buyItem(30);
                                    break;
                                case 81:
                                    buyItem(31);
                                    break;
                                case 82:
                                    buyItem(32);
                                    break;
                                case 83:
                                    buyItem(33);
                                    break;
                                case 84:
                                    buyItem(34);
                                    break;
                                case 85:
                                    buyItem(35);
                                    break;
                                case 86:
                                    buyItem(36);
                                    break;
                                case 87:
                                    buyItem(37);
                                    break;
                                case 88:
                                    buyItem(38);
                                    break;
                                case 89:
                                    buyItem(39);
                                    break;
                                case 90:
                                case 91:
                                case 92:
                                case 93:
                                case 94:
                                case 95:
                                case 96:
                                case 97:
                                case 98:
                                case 99:
                                case 100:
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                case 105:
                                case 106:
                                case 107:
                                case 108:
                                case 109: {
                                    // The same mapping as the cases above; 95 gives item 45.
                                    buyItem(msg.what - 50);
                                    break;
                                }
                            }
                            break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Used by the tick, cppMsgSendToJava and onDestroy. It stays null until onCreate runs.
     */
    CheckJniHandler mHandler;
}
