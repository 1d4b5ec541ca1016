// Stub: app open ad of the Google Mobile Ads stand-in (no ad network here); loads answer "no fill" unless a test set AdsStandIn.deliver.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        // The ad unit id and orientation are ignored here.
        AdsStandIn.answer(callback, new AppOpenAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity) { AdsStandIn.show(fullScreenContentCallback, null); }

    /** Older form used by AppOpenManager.java: the callback is given with the show call. */
    public void show(Activity activity, FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
        show(activity);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
