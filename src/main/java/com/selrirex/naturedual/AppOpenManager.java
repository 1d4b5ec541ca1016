/*
 * Keeps one app open ad cached and shows it whenever the whole app comes to the foreground. The
 * constructor registers the object for per-activity callbacks, which keep currentActivity pointing
 * at the latest created, started or resumed activity, and as a process lifecycle observer, so
 * onStart fires when the process starts. onStart calls showAdIfAvailable, which shows the cached
 * ad over currentActivity when one is fresh and none is already on screen, and otherwise asks
 * loadAd to fetch one. AppOpenLoadCallback and AppOpenContentCallback handle the load and
 * full-screen results, and both receive this manager.
 */
package com.selrirex.naturedual;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.photo.editor.AppOpenContentCallback;
import com.photo.editor.AppOpenLoadCallback;
import com.selrirex.naturedual.utils.ApplicationClass;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final ApplicationClass application;

    /**
     * Epoch milliseconds of the last load. While it stays 0, isLoadedWithin measures the whole
     * span since the epoch and reports false, so no ad counts as available.
     */
    public long loadTime = 0;

    /**
     * Static, so every manager instance shares the flag, and it stops a second ad from starting
     * while one is on screen.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(ApplicationClass myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {

        // An ad older than one hour counts as unavailable even while the object is still held.
        return appOpenAd != null && isLoadedWithin(1);
    }


    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenContentCallback fullScreenContentCallback =
                    new AppOpenContentCallback(this);
            appOpenAd.show(currentActivity, fullScreenContentCallback);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");

            // When no fresh ad can be shown, a fetch starts so that a later foreground event may
            // find one ready.
            loadAd();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();


        Log.d("AppOpenManager", "onStart");
    }


    public void loadAd() {
        // Skips the request when a fresh ad is already cached, so repeated foreground events do
        // not stack loads.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenLoadCallback(this);

        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.application, "YOUR_AD_UNIT_ID", request,
               AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }


    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    public final boolean isLoadedWithin(long numHours) {
        // For example, an ad loaded 30 minutes ago gives 1,800,000 ms, which is below 3,600,000 ×
        // 1, so the one-hour check passes.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMillisecondsPerHour = 3600000;
        return (dateDifference < numMillisecondsPerHour * numHours);
    }
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared on any destroy; the next created, started or resumed activity sets it again.
        currentActivity = null;
    }


}
