/*
 * Base activity for editor screens that builds a themed exit bottom sheet and a progress dialog,
 * optionally fills the sheet with a native ad, and runs the exit flow. In both exit flows, the
 * confirm button may start loading an interstitial. It then shows the progress dialog for 3800 ms
 * and calls showInterstitial1. That call either shows the ad, with navigation deferred to the ad's
 * callback, or opens HomeScreenActivity with the task cleared. The dialogs, the native ad and
 * interstitialAdMain are shared state, and onCreate must run before any other method because the
 * dialogs are lateinit.
 */
package com.selrirex.naturedual.collage.collage

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.HomeScreenActivity
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.ApplicationClass.Companion.adRequest
import com.selrirex.naturedual.utils.ApplicationClass.Companion.cam_edtr_bck_inter
import com.selrirex.naturedual.utils.ApplicationClass.Companion.cam_edtr_bck_native
import com.selrirex.naturedual.utils.ApplicationClass.Companion.clg_scrp_edtr_bck_inter
import com.selrirex.naturedual.utils.ApplicationClass.Companion.clg_scrp_edtr_bck_native
import com.selrirex.naturedual.utils.Utility.Companion.getIsDarkMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Open so editor activities can extend it and call the exit, ad and tracking helpers on
 * themselves.
 */
open class BaseFragmentActivity : FragmentActivity() {

    /**
     * Shown only during the 3800 ms wait in the exit flows. It is lateinit, so touching it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: Dialog
    /**
     * Stays null until onCreate, and track_events_new dereferences it with !!, so events can only
     * be logged after onCreate.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set by loadAd1 when a load succeeds and cleared on load failure, dismissal or show failure.
     * showInterstitial1 reads it to choose between showing the ad and navigating at once.
     */
    var interstitialAdMain: InterstitialAd? = null
    /**
     * The single exit sheet, reused by every exitDialog_new call. Its layout must contain btnno,
     * btnyes and the fl_adplaceholdebr1 frame that load_native fills.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomSheetDialog = BottomSheetDialog(this, R.style.Theme_bottomDialogBox)
        bottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT));
        bottomSheetDialog.setTitle(null)
        // getIsDarkMode returns a string, so only the exact value "true" picks the dark layout,
        // and any other value picks the light one.
        if (getIsDarkMode(applicationContext) == "true") {
            bottomSheetDialog.setContentView(R.layout.exit_dialog_dark)
        } else {
            bottomSheetDialog.setContentView(R.layout.exit_dialog)
        }

        bottomSheetDialog.setCancelable(true);
        // Back can cancel the sheet, but a touch outside it does not.
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        progressDialog = Dialog(this)
        if (getIsDarkMode(applicationContext) == "true") {
            progressDialog.setContentView(R.layout.progress_dialog_dark)
        } else {
            progressDialog.setContentView(R.layout.progress_dialog)
        }

        // The progress dialog cannot be cancelled by the user, so it stays until the delayed
        // callback dismisses it.
        progressDialog.setCancelable(false)
        progressDialog.window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // A title of "Picture in Picture" uses the cam_edtr flag; every other title uses the
        // clg_scrp_edtr flag. With the chosen flag off, the sheet keeps its layout's placeholder
        // content.
        if (ApplicationClass.TITLE_NAME == "Picture in Picture") {
            if (cam_edtr_bck_native) {
                load_native()
            }
        } else {
            if (clg_scrp_edtr_bck_native) {
                load_native()
            }
        }
    }

    /**
     * Logs log_name with clicked_item stored under FirebaseAnalytics.Param.ITEM_ID; the
     * empty-string prefix only forces string concatenation.
     */
    fun track_events_new(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }

    /**
     * Holds the native ad currently attached to the sheet, so it can be destroyed when a newer ad
     * replaces it or when the activity is destroyed.
     */
    private var nativeAd: NativeAd? = null


    /**
     * Requests one native ad and inserts it into the bottom sheet's frame. It must run after
     * onCreate has set the sheet's content view, or the frame lookup and cast fail.
     */
    fun load_native() {
        val builder = AdLoader.Builder(this, getString(R.string.admob_native_id))

        builder.forNativeAd { nativeAd ->
            val isDestroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this@BaseFragmentActivity.isDestroyed
            } else false
            // An ad arriving after the activity began finishing or recreating is destroyed at once
            // instead of being attached to a dying view tree.
            if (isDestroyed || isFinishing || isChangingConfigurations) {
                nativeAd.destroy()
                return@forNativeAd
            }
            // Releases the previous ad before the field is overwritten, so repeated load_native
            // calls leave only one live ad.
            if (this@BaseFragmentActivity.nativeAd != null) {
                this@BaseFragmentActivity.nativeAd!!.destroy()
            }
            // The dark and light branches differ only in which ad layout is inflated.
            if (getIsDarkMode(applicationContext) == "true") {
                this@BaseFragmentActivity.nativeAd = nativeAd
                val frameLayout =
                    bottomSheetDialog.findViewById<View>(R.id.fl_adplaceholdebr1) as FrameLayout
                val adView =
                    layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                // Clearing the frame first keeps exactly one ad view in the placeholder when ads
                // are loaded more than once.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            } else {
                this@BaseFragmentActivity.nativeAd = nativeAd
                val frameLayout =
                    bottomSheetDialog.findViewById<View>(R.id.fl_adplaceholdebr1) as FrameLayout
                val adView =
                    layoutInflater.inflate(R.layout.ad_unified_light, null) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
        }

        val adLoader = builder.withAdListener(object : AdListener() {
            // Load failures are ignored, and the placeholder keeps whatever it already showed.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {}
        }).build()

        // Uses the shared adRequest from ApplicationClass, while loadAd1 builds a fresh AdRequest.
        adLoader.loadAd(ApplicationClass.adRequest)
    }

    /**
     * Destroys the held native ad before the framework teardown so its resources are released with
     * the activity.
     */
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Registers each asset view with the NativeAdView, then fills it. Headline and media content
     * are dereferenced without checks, so those must be present. A missing body or call to action
     * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE and collapses.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon!!
                    .drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }

        // Called after every asset view is registered, so the SDK binds the ad to the full set of
        // views.
        adView.setNativeAd(nativeAd)
        val mediaContent = nativeAd.mediaContent
        val vc = mediaContent!!.videoController

        // The video callback only forwards onVideoEnd to super and adds no behaviour of its own.
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }


    /**
     * Loads asynchronously, so interstitialAdMain is set only when the callback fires. The exit
     * flows give it 3800 ms. For example, a load finishing at 2 s is shown at 3.8 s, while one
     * still pending at 3.8 s is skipped and the app goes straight home.
     */
    fun loadAd1() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            applicationContext,
            getString(R.string.admob_inter_id_back_editors),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(
                        "ad_loaded_inter_frames_editor",
                        "inter ad loaded."
                    )
                    // The content callback is attached on load, before any show call, so
                    // dismissing the ad is what triggers navigation home.
                    interstitialAdMain = ad
                    interstitialAdMain!!.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAdMain = null
                                // An interstitial can be shown only once, so the reference was
                                // cleared above. NEW_TASK with CLEAR_TASK makes HomeScreenActivity
                                // the only activity left in the task.
                                runOnUiThread {
                                    val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
                                }
                            }

                            // A show failure also navigates home, so the exit never stalls on a
                            // broken ad.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                                interstitialAdMain = null
                                runOnUiThread {
                                    val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
                                }
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.")
                            }
                        }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Leaving the field null makes showInterstitial1 navigate home directly.
                    interstitialAdMain = null
                }
            }
        )
    }


    /**
     * Every branch ends at HomeScreenActivity. With no loaded ad it navigates now; otherwise
     * showing the ad defers navigation to dismissal or to a show failure.
     */
    fun showInterstitial1() {
        if (interstitialAdMain != null) {
            interstitialAdMain!!.show(this)
        } else {
            runOnUiThread {
                val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * The current layout must contain a view with id adView. Otherwise findViewById yields null,
     * and the non-null declared type throws on assignment.
     */
    fun load_admob_banner() {
        val ad_View: com.google.android.gms.ads.AdView = findViewById(R.id.adView)
        ad_View.loadAd(adRequest)
        // Logs the banner initialisation even though the banner may still fail to load.
        track_events_new("clg_edtr_activity_banner", "initialized")
    }

    /**
     * Builds a new plain Dialog on every call, with no native ad slot, unlike exitDialog_new,
     * which reuses the bottom sheet.
     */
    fun exitDialogWithoutNative() {
        try {
            runOnUiThread {
                val dialog = Dialog(this@BaseFragmentActivity)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                if (getIsDarkMode(applicationContext) == "true") {
                    dialog.setContentView(R.layout.exit_dialog_without_native_dark)
                } else {
                    dialog.setContentView(R.layout.exit_dialog_without_native)
                }

                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(false)

                // Both no-native layouts must contain a TextView with id text, or the !! throws.
                val text = dialog.findViewById<TextView>(R.id.text)!!
                text.text = getString(R.string.exit_without_saving)
                val btnno = dialog.findViewById<AppCompatButton>(R.id.btnno)
                val btnyes = dialog.findViewById<AppCompatButton>(R.id.btnyes)

                // The no button only closes the dialog and leaves the activity as it is.
                btnno.setOnClickListener {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: IllegalArgumentException) {

                    }
                }

                // Confirming exits through the sequence: dismiss, optionally load, show progress,
                // wait, then showInterstitial1. The flag is chosen by TITLE_NAME in the same way
                // as in onCreate.
                btnyes.setOnClickListener {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }

                        if (ApplicationClass.TITLE_NAME == "Picture in Picture") {
                            if (cam_edtr_bck_inter) {
                                loadAd1()
                            }
                        } else {
                            if (clg_scrp_edtr_bck_inter) {
                                loadAd1()
                            }
                        }


                        // Dismissing before show means the progress dialog is presented once,
                        // whether or not it was already visible.
                        try {
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                            progressDialog.show()
                        } catch (e: IllegalArgumentException) {

                        }



                        // Handler() binds to the looper of the click listener's thread, which is
                        // the main thread. With the flag off and no earlier load,
                        // interstitialAdMain is null, so the app goes home after 3.8 s without an
                        // ad.
                        Handler().postDelayed({
                            runOnUiThread {
                                try {
                                    if (progressDialog.isShowing) {
                                        progressDialog.dismiss()
                                    }
                                    showInterstitial1()
                                } catch (e: IllegalArgumentException) {

                                }

                            }
                        }, 3800)

                    } catch (e: IllegalArgumentException) {

                    }
                }

                // The same dismiss-then-show pattern keeps a single visible instance.
                runOnUiThread {


                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } catch (e: IllegalArgumentException) {

                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }


    /**
     * Reuses bottomSheetDialog, which may already hold a native ad. Listeners are set again on
     * each call and replace earlier ones, and the !! means both exit layouts need btnno and
     * btnyes.
     */
    fun exitDialog_new() {
        try {
            runOnUiThread {
                val btnno = bottomSheetDialog.findViewById<AppCompatButton>(R.id.btnno)!!
                val btnyes = bottomSheetDialog.findViewById<AppCompatButton>(R.id.btnyes)!!


                // Cancelling only hides the sheet, and the same sheet is shown again on the next
                // call.
                btnno.setOnClickListener {
                    try {
                        if (bottomSheetDialog.isShowing) {
                            bottomSheetDialog.dismiss()
                        }
                    } catch (e: IllegalArgumentException) {

                    }
                }

                // Same exit sequence as exitDialogWithoutNative, applied to the shared sheet.
                btnyes.setOnClickListener {
                    try {
                        if (bottomSheetDialog.isShowing) {
                            bottomSheetDialog.dismiss()
                        }

                        if (ApplicationClass.TITLE_NAME == "Picture in Picture") {
                            if (cam_edtr_bck_inter) {
                                loadAd1()
                            }
                        } else {
                            if (clg_scrp_edtr_bck_inter) {
                                loadAd1()
                            }
                        }


                        try {
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                            progressDialog.show()
                        } catch (e: IllegalArgumentException) {

                        }

                        // The same 3800 ms window lets loadAd1 finish before showInterstitial1
                        // decides between showing the ad and navigating.
                        Handler().postDelayed({
                            runOnUiThread {
                                try {
                                    if (progressDialog.isShowing) {
                                        progressDialog.dismiss()
                                    }
                                    showInterstitial1()
                                } catch (e: IllegalArgumentException) {

                                }

                            }
                        }, 3800)

                    } catch (e: IllegalArgumentException) {

                    }
                }

                // Shows the shared sheet, first dismissing it if it is still visible from an
                // earlier call.
                runOnUiThread {


                    try {
                        if (bottomSheetDialog.isShowing) {
                            bottomSheetDialog.dismiss()
                        }
                        bottomSheetDialog.show()
                    } catch (e: IllegalArgumentException) {

                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
