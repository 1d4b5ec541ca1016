/*
 * Sends the mirror editor on to its next step once an interstitial ad is over. The same routing
 * runs whether the ad is dismissed or fails to show. The activity's ad reference is cleared, then
 * its goto string picks the step on the UI thread. "save" marks the image saved and starts the
 * save task, "nosave" switches to the mirror adjustment tab, and any other value restarts the home
 * screen. Both handlers share this branching, so a change to one belongs in the other.
 */
package com.selrirex.naturedual.collage.activities

import android.content.Intent
import android.util.Log
import com.selrirex.naturedual.activities.HomeScreenActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class ImageMirrorFullScreenCallback(private val activity: ImageMirrorActivity) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // The ad has been used, so the activity's reference to it is cleared before routing.
            activity.interstitialAdMain = null
            // runOnUiThread runs the block at once on the main thread or posts it there otherwise,
            // so the tab change and task start happen on the UI thread.
            activity.runOnUiThread {
                if (activity.goto == "save") {
                    activity.saved = true
                    // saved is set before the task starts. The spread array is empty.
                    activity.SaveImageTask().execute(*arrayOfNulls<Any>(0))
                }

                else if (activity.goto == "nosave") {
                    activity.selectedTab = ImageMirrorActivity.INDEX_MIRROR_ADJUSTMENT

                } else {
                    // NEW_TASK with CLEAR_TASK finishes the editor and everything else in its
                    // task, so Home becomes the only activity and Back will not return here.
                    val intent = Intent(activity.applicationContext, HomeScreenActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                }
            }
        }

    /**
     * Same routing as dismissal, so an ad that cannot show still leads to the user's chosen
     * action.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            activity.interstitialAdMain = null
            activity.runOnUiThread {
                if (activity.goto == "save") {
                    activity.saved = true
                    activity.SaveImageTask().execute(*arrayOfNulls<Any>(0))

                }

                 else if (activity.goto == "nosave") {
                    activity.selectedTab =  ImageMirrorActivity.INDEX_MIRROR_ADJUSTMENT

                } else {
                    val intent = Intent(activity.applicationContext, HomeScreenActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                }
            }
        }

        override fun onAdShowedFullScreenContent() {
            // Called when the ad is shown.
            Log.d("TAG", "The ad was shown.")
        }
    }
