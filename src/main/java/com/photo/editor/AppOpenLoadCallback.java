package com.photo.editor;

import android.util.Log;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selrirex.naturedual.AppOpenManager;

/** Keeps the loaded app-open ad and when it came. */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private final AppOpenManager m;

    public AppOpenLoadCallback(AppOpenManager m) {
        this.m = m;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        m.appOpenAd = ad;
        m.loadTime = System.currentTimeMillis();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("AppOpenManager", "App open ad failed to load: " + error.getMessage());
    }
}
