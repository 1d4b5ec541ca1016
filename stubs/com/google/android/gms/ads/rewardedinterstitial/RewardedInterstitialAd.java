// Stub: rewarded interstitial ad of the Google Mobile Ads stand-in (no ad network here); loads answer "no fill" unless a test set AdsStandIn.deliver.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        // The ad unit id is ignored here, unlike the SDK.
        AdsStandIn.answer(callback, new RewardedInterstitialAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    /** Shown, reward earned, dismissed, in that order. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        AdsStandIn.show(fullScreenContentCallback, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
