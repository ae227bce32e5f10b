/*
 * Launch screen shown before the game. It shows the splash layout, copies the no-ads flag and the
 * launch count from the "config" preferences into AppConfig, then hands off to Game. Two handlers
 * on the main thread set the timing. CheckJniHandler starts Game after 200 ms with a fade
 * transition, and FinishHandler closes this screen after 3500 ms. Each launch also stores its
 * start time and raises the launch count in the same preferences.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

import pgame.mahjong.free.game.R;

public class ordinary_lift extends Activity {
    CheckJniHandler mHandler;
    FinishHandler mFinishHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher only brings an existing task forward, this new instance closes at once
        // so that no second Game is started.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.splash);

        if (!isGooglePlayServicesAvailable(this)) {
            new AlertDialog.Builder(this).setTitle("Alert")//设置对话框标题
                    .setMessage("You need to install Google Play service")//设置显示的内容
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }

                    }).show();

            return;
        }

        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        int no_ad = config.getInt("no_ads", 0);
        // Only the exact value 10000 sets noAds. Any other value, including the
        // default 0, leaves the flag unchanged.
        if (no_ad == 10000){
            AppConfig.noAds = true;
        }
        int start_times = config.getInt("start_times",0);
        // AppConfig.startTimes holds the count from before this launch, and the stored value is
        // raised by one below. The first launch therefore sees 0 and saves 1.
        AppConfig.startTimes = start_times;
        Message msg = new Message();
        msg.what = 0;
        mHandler =
                new CheckJniHandler();
        mHandler.sendMessageDelayed(msg, 200);

        Message msgC = new Message();
        msgC.what = 0;
        mFinishHandler =
                new FinishHandler();
        mFinishHandler.sendMessageDelayed(msgC, 3500);


        Calendar calendar = Calendar.getInstance();
        long currentTimeInMillis = calendar.getTimeInMillis();

        SharedPreferences.Editor editor = getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putLong("start_time", currentTimeInMillis);
        // start_time is committed first. start_times follows in a second commit through the same
        // editor, and each commit writes synchronously.
        editor.commit();

        editor.putInt("start_times", AppConfig.startTimes+1);
        editor.commit();
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return true;
    }


    /**
     * Back presses are ignored while this screen is up.
     */
    @Override
    public void onBackPressed() {

    }

    class CheckJniHandler extends Handler {
        public CheckJniHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(ordinary_lift.this, Game.class);
            startActivity(intent);
            // 当游戏启动的时候， 这个Activity设置了一个动画来显示加载屏幕
            // 这里可以设置加载画面的特效，这里是一个淡入淡出的效果
            ordinary_lift.this.overridePendingTransition(R.anim.animation_fade, R.anim.animation_fade);
        }
    }

    class FinishHandler extends Handler {
        public FinishHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            finish();
        }
    }
}
