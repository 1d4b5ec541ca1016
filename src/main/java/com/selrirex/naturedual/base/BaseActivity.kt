/*
 * Base activity for other screens. onCreate gets the Firebase Analytics instance and a default ad
 * request. banner_ad finds the layout's adView, then either loads a banner or hides it, and logs
 * clicks through track_events. track_events must only be called after onCreate, because it
 * force-unwraps the analytics instance.
 */
package com.selrirex.naturedual.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selrirex.naturedual.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics

open class BaseActivity : AppCompatActivity() {

    lateinit var adRequest: AdRequest
    val isAdsShow: Boolean = true

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    lateinit var mAdView: AdView

    var interstitial: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        adRequest = AdRequest.Builder().build()

    }


    //Track events
    fun track_events(log_name:String, clicked_item:String ){
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ""+clicked_item);
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }

    /**
     * Call this after setting a content view that contains R.id.adView. The value becomes part of
     * the click event name: "home" logs baner_clkd_home, followed by the shared ads_click event.
     */
    open fun banner_ad(value:String) {
// Banner ad
        mAdView = findViewById(R.id.adView)

        if (isAdsShow) {

            // If a load is already in progress, no second request is sent. The view is hidden, and
            // the listener below shows it again once that load succeeds.
            if (!mAdView.isLoading) {
                adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
            } else {
                mAdView.visibility = View.GONE
            }
            mAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    mAdView.visibility = View.VISIBLE
                    // Code to be executed when an ad finishes loading.
                }

                // A failed request hides the banner so that it takes no layout space.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    mAdView.visibility = View.GONE
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    Log.d("AdEvent", "Banner ad clicked")
                    track_events("baner_clkd_$value", "clicked")
                    track_events("ads_click", "clicked")
                }


            }
        } else {
            mAdView.visibility = View.GONE
        }
    }
}
