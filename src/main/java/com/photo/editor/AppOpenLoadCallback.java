/*
 * Receives the app-open ad load result for AppOpenManager. Success stores the ad and the time it
 * arrived; failure only logs the message and leaves appOpenAd as it was.
 */
package com.photo.editor;

import android.util.Log;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selrirex.naturedual.AppOpenManager;

/** Keeps the loaded app-open ad and when it came. */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        // Wall-clock time in milliseconds at the moment the ad arrived.
        manager.loadTime = System.currentTimeMillis();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("AppOpenManager", "App open ad failed to load: " + error.getMessage());
    }
}
