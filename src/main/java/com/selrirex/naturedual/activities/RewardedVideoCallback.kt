/*
 * Reacts to the rewarded ad's full-screen events. When the ad closes, the stored ad is dropped,
 * the watermark image and its remove button are hidden, and the congratulations dialog follows.
 * When the ad cannot show, only the no-reward dialog appears and the watermark stays. Both dialogs
 * open 500 ms later on the UI thread.
 */
package com.selrirex.naturedual.activities

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selrirex.naturedual.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedVideoCallback(private val activity: ImageBlurEditorActivity) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        Log.d("onAdDismissedFullScreenContent", "Ad was dismissed.")
        // A rewarded ad is single-use, so the reference is cleared once it has been shown.
        activity.rewardedInterstitialAd = null
        activity.findViewById<ImageView>(R.id.iv_image_watermark).visibility = View.GONE
        activity.findViewById<TextView>(R.id.remove_watermark_btn).visibility = View.GONE
        // The no-argument Handler binds to the current thread's Looper. runOnUiThread still routes
        // the dialog to the main thread.
        val dialogueHandler = Handler()
        dialogueHandler.postDelayed({
            activity.runOnUiThread {
                activity.congrats_dialog()
            }
        }, 500)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        Log.d("onAdFailedToShowFullScreenContent", "Ad failed to show.")
        // The watermark views are left unchanged on this path.
        activity.rewardedInterstitialAd = null
        val dialogueHandler = Handler()
        dialogueHandler.postDelayed({
            activity.runOnUiThread {
                activity.dialog_no_rewarded()
            }
        }, 500)
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad showed the full screen content.
        Log.d("onAdShowedFullScreenContent", "Ad showed fullscreen content.")
    }
}
