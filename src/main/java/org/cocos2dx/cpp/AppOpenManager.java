/*
 * Shows an AdMob app-open ad when the process returns to the foreground, within limits. onStart is
 * driven by the process lifecycle and tries showAdIfAvailable; when that refuses, it starts
 * fetchAd. The load callback may show the ad at once if it arrives within 2.1 s of that start.
 * Activity callbacks keep currentActivity, the activity the ad is shown on. State is shared with
 * the game through CJni: a waitingShowed of 1 blocks further shows, and backgroundLoaded marks
 * that a load finished.
 */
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
	/**
	 * Copied from AppConfig once, when this class initializes, so later changes to
	 * AppConfig.appOpenAdUnitId are not picked up.
	 */
	private static final String AD_UNIT_ID = AppConfig.appOpenAdUnitId;

	/**
	 * True while an ad is on screen. Static, so every instance shares it.
	 */
	private static boolean isShowingAd = false;

	private AppOpenAd appOpenAd = null;
	/**
	 * Replaced on each fetch. Its onAdLoaded sets the ad and loadTime that isAdAvailable checks.
	 */
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;


	private final MyApplication application;
	private Activity currentActivity;
	/**
	 * loadTime holds when the current ad loaded and foregroundTime when the process last came to
	 * the foreground, both in epoch milliseconds.
	 */
	private long loadTime = 0;
	private long foregroundTime = 0;


	

	public AppOpenManager(MyApplication myApplication){
		application = myApplication;
		myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		// Runs before the show attempt, so the game-side reference is set even when no ad is
		// ready.
		CJni.appOpenManager = this;
		showAdIfAvailable();
		// Stamped after the show attempt, so a load started by that attempt is measured from here.
		// A load that finishes 1.5 s later is shown from the callback; one that finishes 2.5 s
		// later is only kept.
		foregroundTime = new Date().getTime();
		Log.e(LOG_TAG, "onStart");
	}

	/**
	 * True when less than the given number of seconds has passed since the last foreground start;
	 * 2.1 means under 2100 ms.
	 */
	private boolean wasStartTimeLessThan(float second){
		float secondsToMilis = second * 1000;
		// If onStart has never run, foregroundTime is 0 and the difference is the whole epoch
		// time, so the result is false.
		long dateDifference = (new Date()).getTime() - foregroundTime;
		Log.e(LOG_TAG, "#############dateDifference = " + dateDifference);
		return dateDifference < secondsToMilis;
	}

	/**
	 * Loads a new ad unless a fresh one is already held. The callback stores the ad together with
	 * its load time.
	 */
	public void fetchAd() {
		// have already fetched an ad
		if (isAdAvailable()) {
			return;
		}

		loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
			@Override
			public void onAdLoaded(AppOpenAd ad) {
				appOpenAd = ad;
				loadTime = new Date().getTime();
				Log.e(LOG_TAG,"#############fetchAd ad loaded");
				if(wasStartTimeLessThan(2.1f)) {
					showAdIfAvailable();
					// Set even when showAdIfAvailable declined. After one in-time load, no later
					// call shows anything until waitingShowed is put back to 0 elsewhere.
					CJni.waitingShowed = 1;
					Log.e(LOG_TAG, "#####1 waitingShowed =" + CJni.waitingShowed);
				}
				// Set for every completed load, in time or not; showAdIfAvailable puts it back to
				// 0 when it shows.
				CJni.backgroundLoaded = 1;//已经在后台load好了
				Log.e(LOG_TAG, "#####1 backgroundLoaded =" + CJni.backgroundLoaded);
			}
		};

		AdRequest request = getAdRequest();
		// Uses the application context, so no activity is needed. The result arrives later through
		// loadCallback. A failed load has no handler and leaves appOpenAd as it was.
		AppOpenAd.load(application, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,  loadCallback);
		} // end of fetchAd

	private AdRequest getAdRequest(){
		return new AdRequest.Builder().build();
	}

	/**
	 * Four hours is 3600000 * 4 = 14,400,000 ms; numHours is a long, so the multiplication is done
	 * in long.
	 */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		long nHoursInMilliseconds = 3600000 * numHours;
		long dateDifference = (new Date()).getTime() - loadTime;
		return dateDifference < nHoursInMilliseconds;
	}


	/**
	 * An ad counts only while it is held and was loaded less than four hours ago.
	 */
	public boolean isAdAvailable() {
		Log.e(LOG_TAG, "isAdAvailable appOpenAd= " + appOpenAd);
		Log.e(LOG_TAG, "isAdAvailable wasLoadTimeLessThanNHoursAgo= " + wasLoadTimeLessThanNHoursAgo(4));
		// The null test comes first. loadTime starts at 0, which would count as far older than
		// four hours anyway.
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {
		// currentActivity follows the latest started or resumed activity. It is cleared when any
		// activity is destroyed.
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

	@Override
	public void onActivityDestroyed(Activity activity) {
		currentActivity = null;
	}

	/**
	 * Shows the ad only when none is on screen, a fresh one is held and
	 * waitingShowed is 0. Otherwise it starts a fetch instead.
	 */
	public void showAdIfAvailable() {
		Log.e(LOG_TAG, "showAdIfAvailable");
		Log.e(LOG_TAG, "isShowingAd = "+isShowingAd);
		// A showing ad, a missing or stale ad, or a non-zero waitingShowed all lead to fetchAd.
		// fetchAd returns at once when a fresh ad is held, so repeated refusals do not stack
		// loads.
		if (isShowingAd || !isAdAvailable() || CJni.waitingShowed != 0){
			Log.e(LOG_TAG, "Can not show ad."  );
			fetchAd();
			return;
		}else{
			Log.e(LOG_TAG, "#####Will show ad."  );
			// Both flags change before show() is called, so a second call that arrives before the
			// ad appears is already refused.
			CJni.backgroundLoaded = 0;//广告显示后应该置为0
			CJni.waitingShowed = 1;//将要在waiting显示过
		}

		FullScreenContentCallback o = new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				// A dismissed ad is dropped and the next one fetched.
				appOpenAd = null;
				isShowingAd = false;
				fetchAd();
			}
			@Override
			public void onAdShowedFullScreenContent() {
				isShowingAd = true;
			}
			// Nothing is reset here: the ad stays held, isShowingAd stays false and waitingShowed
			// stays 1.
			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {}
		};
		// Attached before show so that the showed and dismissed events reach this instance.
		appOpenAd.setFullScreenContentCallback(o);

		appOpenAd.show(currentActivity);
		Log.e(LOG_TAG, "##################currentActivity "+currentActivity);
	}

}
