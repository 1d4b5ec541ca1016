/*
 * Handles the load result of the interstitial ad. On load it keeps the ad on the activity and
 * attaches a full-screen callback. Once the ad closes or fails to show, that callback clears the
 * stored ad and navigates on the UI thread. If the activity's funct is "save", the next screen is
 * ImageShareActivity. Otherwise it is HomeScreenActivity in a fresh task. A failed load only
 * clears the stored reference, so the activity sees null and no callback is attached.
 */
package com.selrirex.naturedual.activities

import android.content.Intent
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdLoadListener(private val activity: ImageBlurEditorActivity ) :
    InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d(
            "ad_loaded_inter_frames_editor",
            "inter ad loaded."
        )
        // The ad is stored first because the callback is then set through the activity field. The
        // !! cannot fail here, since the field was just assigned a non-null value.
        activity.interstitialAdMain = interstitialAd

        activity.interstitialAdMain!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // An interstitial shows only once, so the reference is dropped before navigating.
                activity.interstitialAdMain = null
                activity.runOnUiThread {
                    // The string comparison picks the destination. For example, funct "save" opens
                    // the share screen, and any other value, including null, goes home.
                    if (activity.funct == "save"){
                        // ClassNotFoundException and RuntimeException from startActivity are
                        // swallowed, so a failure leaves the user on the editor with no message.
                        try {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ImageShareActivity::class.java
                                )
                            )
                        } catch (e: ClassNotFoundException) {
                        } catch (e: RuntimeException) {
                        }
                    }
                    else{
                        val intent = Intent(activity.applicationContext, HomeScreenActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the home screen does not return to the editor.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
            // A failed show leads to exactly the same navigation as a dismissal, so the user's
            // flow continues without the ad.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                activity.interstitialAdMain = null
                activity.runOnUiThread {
                    if (activity.funct == "save"){
                        try {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ImageShareActivity::class.java
                                )
                            )
                        } catch (e: ClassNotFoundException) {
                        } catch (e: RuntimeException) {
                        }
                    }
                    else{
                        val intent = Intent(activity.applicationContext, HomeScreenActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
            override fun onAdShowedFullScreenContent() {
                Log.d("TAG", "The ad was shown.")
            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        activity.interstitialAdMain = null
    }
}
