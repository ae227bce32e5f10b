package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Keeps one app-open ad loaded and shows it when the app comes back to the foreground. The
 * constructor registers for both activity and process lifecycle, so each instance created adds
 * another pair of registrations.
 */
public class AppOpenManager implements
		LifecycleObserver,
		Application.ActivityLifecycleCallbacks {
	private static final String LOG_TAG = "fff";
	private static final String AD_UNIT_ID = AppConfig.po_LitterContainment;

	/**
	 * True while an ad is on screen. Static, so every instance shares it.
	 */
	private static boolean po_ChopstickShirt = false;

	private AppOpenAd po_StatusString = null;
	private AppOpenAd.AppOpenAdLoadCallback po_Suspend;


	private final MyApplication po_Lead;
	private Activity po_Hit;
	/**
	 * po_Steer holds when the current ad loaded and po_No when the process last came to the
	 * foreground, both in epoch milliseconds.
	 */
	private long po_Steer = 0;
	private long po_No = 0;


	

	public AppOpenManager(MyApplication myApplication){
		po_Lead = myApplication;
		myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		CJni.appOpenManager = this;
		TakeawayTravelingIfAvailable();
		po_No = new Date().getTime();
		Log.e(LOG_TAG, "onStart");
	}

	/**
	 * True when less than the given number of seconds has passed since the last foreground start;
	 * 2.1 means under 2100 ms.
	 */
	private boolean LandStartTimeLessTcp(float second){
		float secondsToMilis = second * 1000;
		long dateDifference = (new Date()).getTime() - po_No;
		Log.e(LOG_TAG, "#############dateDifference = " + dateDifference);
		return dateDifference < secondsToMilis;
	}

	/**
	 * Loads a new ad unless a fresh one is already held. The callback stores the ad together with
	 * its load time.
	 */
	public void fetchRecursive() {
		// have already fetched an ad
		if (LeagueAdAvailable()) {
			return;
		}

		po_Suspend = new AppOpenAd.AppOpenAdLoadCallback() {
			@Override
			public void onAdLoaded(AppOpenAd ad) {
				po_StatusString = ad;
				po_Steer = new Date().getTime();
				Log.e(LOG_TAG,"#############fetchRecursive ad loaded");
				if(LandStartTimeLessTcp(2.1f)) {
					TakeawayTravelingIfAvailable();
					CJni.waitingShowed = 1;
					Log.e(LOG_TAG, "#####1 waitingShowed =" + CJni.waitingShowed);
				}
				CJni.po_StartBackgroundArrive = 1;//已经在后台load好了
				Log.e(LOG_TAG, "#####1 po_StartBackgroundArrive =" + CJni.po_StartBackgroundArrive);
			}
		};

		AdRequest request = MenuAdRequest();
		AppOpenAd.load(po_Lead, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,  po_Suspend);
		} // end of fetchRecursive

	private AdRequest MenuAdRequest(){
		return new AdRequest.Builder().build();
	}

	/**
	 * Four hours is 3600000 * 4 = 14,400,000 ms; numHours is a long, so the multiplication is done
	 * in long.
	 */
	private boolean wasFormTimeLessThanNHoursSupermarket(long numHours) {
		long nHoursInMilliseconds = 3600000 * numHours;
		long dateDifference = (new Date()).getTime() - po_Steer;
		return dateDifference < nHoursInMilliseconds;
	}


	/**
	 * An ad counts only while it is held and was loaded less than four hours ago.
	 */
	public boolean LeagueAdAvailable() {
		Log.e(LOG_TAG, "LeagueAdAvailable po_StatusString= " + po_StatusString);
		Log.e(LOG_TAG, "LeagueAdAvailable wasFormTimeLessThanNHoursSupermarket= " + wasFormTimeLessThanNHoursSupermarket(4));
		return po_StatusString != null && wasFormTimeLessThanNHoursSupermarket(4);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {
		// po_Hit follows the latest started or resumed activity. It is cleared when any activity
		// is destroyed.
		po_Hit = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		po_Hit = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

	@Override
	public void onActivityDestroyed(Activity activity) {
		po_Hit = null;
	}

	/**
	 * Shows the ad only when none is on screen, a fresh one is held and
	 * waitingShowed is 0. Otherwise it starts a fetch instead.
	 */
	public void TakeawayTravelingIfAvailable() {
		Log.e(LOG_TAG, "TakeawayTravelingIfAvailable");
		Log.e(LOG_TAG, "po_ChopstickShirt = "+po_ChopstickShirt);
		if (po_ChopstickShirt || !LeagueAdAvailable() || CJni.waitingShowed != 0){
			Log.e(LOG_TAG, "Can not show ad."  );
			fetchRecursive();
			return;
		}else{
			Log.e(LOG_TAG, "#####Will show ad."  );
			CJni.po_StartBackgroundArrive = 0;//广告显示后应该置为0
			CJni.waitingShowed = 1;//将要在waiting显示过
		}

		FullScreenContentCallback o = new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				// A dismissed ad is dropped and the next one fetched.
				po_StatusString = null;
				po_ChopstickShirt = false;
				fetchRecursive();
			}
			@Override
			public void onAdShowedFullScreenContent() {
				po_ChopstickShirt = true;
			}
			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {}
		};
		po_StatusString.setFullScreenContentCallback(o);

		po_StatusString.show(po_Hit);
		Log.e(LOG_TAG, "##################po_Hit "+po_Hit);
	}

}
