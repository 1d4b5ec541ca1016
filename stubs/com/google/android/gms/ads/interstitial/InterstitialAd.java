// Stub: interstitial ad of the Google Mobile Ads stand-in (no ad network here); loads answer "no fill" unless a test set AdsStandIn.deliver.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The ad unit id is ignored here, unlike the SDK.
        AdsStandIn.answer(callback, new InterstitialAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity) { AdsStandIn.show(fullScreenContentCallback, null); }
}
