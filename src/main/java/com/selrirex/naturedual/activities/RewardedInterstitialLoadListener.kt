/*
 * Stores the outcome of a rewarded interstitial load on the activity.
 */
package com.selrirex.naturedual.activities

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadListener(private val activity: ImageBlurEditorActivity) : RewardedInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        Log.d("onAdFailedToLoad", "onAdFailedToLoad: " + adError.message)
        // isLoadingAds is reset on failure as well as success, so it never stays true after a
        // request finishes.
        activity.isLoadingAds=false
        // Nulling the field leaves the activity with no ad to show after a failure.
        activity.rewardedInterstitialAd=null
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        Log.d("onAdLoaded", "Ad was loaded.")
        activity.rewardedInterstitialAd = ad
        activity.isLoadingAds=false
    }
}
