/*
 * Keeps AppOpenManager's ad state in step with a full-screen app-open ad. Showing sets the static
 * isShowingAd flag. A dismissal and a failure to show both drop the ad, clear the flag and request
 * a new ad through loadAd.
 */
package com.photo.editor;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.selrirex.naturedual.AppOpenManager;

/** While the app-open ad shows, isShowingAd is set; once it is gone the next ad is fetched. */
public class AppOpenContentCallback extends FullScreenContentCallback {
    private final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is dropped before loadAd is called; AppOpenLoadCallback stores the
        // replacement in appOpenAd when it arrives.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
