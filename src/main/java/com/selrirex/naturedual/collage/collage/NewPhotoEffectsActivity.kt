/*
 * Runs a photo-effects editor screen. onCreate reads the picked image path from the intent and
 * shows a progress dialog, then compresses the image on an IO coroutine. It turns the compressed
 * file into a media-store URI, whose numeric tail becomes the photo id passed to
 * FragmentPhotoEffects; the URI string also goes through ApplicationClass.TEXT_CHECKER, which
 * addEffectFragment reads back to decode the bitmap. Back presses open one of two exit dialogs,
 * chosen by ApplicationClass flags. Confirming waits 3.8 seconds behind the progress dialog, then
 * shows a loaded interstitial or restarts HomeScreenActivity in a cleared task.
 */
package com.selrirex.naturedual.collage.collage

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import id.zelory.compressor.Compressor
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.HomeScreenActivity
import com.selrirex.naturedual.collage.backgrounds.ClassParams
import com.selrirex.naturedual.collage.collage.Utility.getUriFromPath
import com.selrirex.naturedual.collage.fragments.FragmentPhotoEffects
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlin.io.NoSuchFileException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Several lateinit fields are only assigned inside onCreate: bottomSheetDialog early, and
 * progressDialog only after the intent extras are read. Code that touches them runs from onCreate
 * onward, through callbacks and listeners.
 */
class NewPhotoEffectsActivity : AppCompatActivity() {

    /**
     * addEffectFragment does work only while this is null, so it is set at most once per activity
     * instance.
     */
    var fragmentPhotoEffects: FragmentPhotoEffects? = null
    /**
     * Written by the IO coroutine and read on the UI thread after that coroutine completes. It
     * stays null if compression throws on the first run.
     */
    var compressed_img: File? = null
    lateinit var progressDialog: Dialog
    lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Holds an ad only between a successful load and its dismissal or show failure.
     * showInterstitial uses null to decide whether to skip straight to navigation.
     */
    var interstitialAdMain: InterstitialAd? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * The native ad currently bound into the exit bottom sheet. It is destroyed when a newer ad
     * replaces it and in onDestroy.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Requests one native ad. When it arrives, the callback inflates a dark or light ad layout,
     * fills it through populateNativeAdView, and puts it into the bottom sheet's placeholder. The
     * callback uses bottomSheetDialog, so onCreate must have built that dialog before calling
     * this.
     */
    fun load_native() {
        val builder: AdLoader.Builder = AdLoader.Builder(this, getString(R.string.admob_native_id))
        builder.forNativeAd { nativeAd ->
            var destroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed
                } else {
                    false
                }
            if (destroyed || isFinishing || isChangingConfigurations) {
                // An ad arriving after the screen is going away has no view to go into, so it is
                // released at once and not stored.
                nativeAd.destroy()
                return@forNativeAd
            }
            // Releasing the previous ad before storing the new one keeps at most one native ad
            // held.
            if (this.nativeAd != null) {
                this.nativeAd!!.destroy()
            }

            // The dark-mode setting is a string. Only "true" picks the dark layout; any other
            // value, "false" included, falls to the light branch.
            if (Utility.getIsDarkMode(applicationContext) == "true") {
                this.nativeAd = nativeAd

                val frameLayout =
                    bottomSheetDialog.findViewById<FrameLayout>(R.id.fl_adplaceholdebr1)!!
                val adView = layoutInflater.inflate(
                    R.layout.ad_unified,
                    null
                ) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                // Clearing first means a later ad replaces the view rather than stacking under it.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)

            } else {
                this.nativeAd = nativeAd

                val frameLayout =
                    bottomSheetDialog.findViewById<FrameLayout>(R.id.fl_adplaceholdebr1)!!
                val adView = layoutInflater.inflate(
                    R.layout.ad_unified_light,
                    null
                ) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)

            }
        }

        val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
            // A failed load is ignored, so the placeholder keeps whatever the exit layout shows by
            // default.
            override fun onAdFailedToLoad(adError: LoadAdError) {
            }
        }).build()

        // Uses the shared app-wide request object instead of building a new one.
        adLoader.loadAd(ApplicationClass.adRequest)

    }


    /**
     * Logs an analytics event with clicked_item as ITEM_ID. mFirebaseAnalytics must already be
     * set, in onCreate or load_admob_banner, or the !! throws.
     */
    fun track_events_new(log_name: String, clicked_item: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name, params)
    }

    /**
     * Starts an asynchronous interstitial load. The exit listeners call it at the same moment they
     * start their 3800 ms delay. So the ad is shown only if it loads inside that window; otherwise
     * showInterstitial finds null and goes home directly.
     */
    fun loadAd() {
        var adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            applicationContext,
            getString(R.string.admob_inter_id_back_editors),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Null here makes showInterstitial fall back to plain navigation.
                    interstitialAdMain = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("ad_loaded_inter_frames_editor", "inter ad loaded.")
                    interstitialAdMain = ad

                    // The callback is attached before show. That way a dismissal and a show
                    // failure both end on the home screen.
                    interstitialAdMain!!.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Clearing the field means a used ad is never shown a second time.
                                interstitialAdMain = null
                                runOnUiThread {
                                    val newIntent =
                                        Intent(applicationContext, HomeScreenActivity::class.java)
                                    // NEW_TASK together with CLEAR_TASK starts home in a fresh
                                    // task and removes this editor and everything beneath it. Back
                                    // from home therefore cannot return here.
                                    newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(newIntent)
                                }
                            }

                            // Mirrors the dismissal path, so the user leaves the editor even if
                            // the ad cannot be displayed.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                interstitialAdMain = null
                                runOnUiThread {
                                    val newIntent =
                                        Intent(applicationContext, HomeScreenActivity::class.java)
                                    newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(newIntent)
                                }
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.")
                            }
                        }
                }
            })
    }


    /**
     * Both branches end on HomeScreenActivity. With an ad, the callbacks set in loadAd navigate
     * after it closes or fails; without one, navigation happens immediately.
     */
    fun showInterstitial() {
        if (interstitialAdMain != null) {
            interstitialAdMain!!.show(this)
        } else {
            runOnUiThread {
                val newIntent = Intent(applicationContext, HomeScreenActivity::class.java)
                newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(newIntent)
            }
        }
    }


    /**
     * Called only when the banner flag is on. It sets the analytics instance again, which is
     * harmless since onCreate also sets it, before logging the banner event.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val mAdView = findViewById<AdView>(R.id.adView)

        mAdView.loadAd(ApplicationClass.adRequest)

        track_events_new("photo_effects_editor_banner", "initialized")

    }

    /**
     * The order matters. The layout is set first so set_day_mode and findViewById can work. The
     * bottom sheet is built before load_native, whose callback looks up the sheet's placeholder.
     * Compression starts last, after a one-second delay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_photo_effects)
        // Only an exact "false" recolours to the light palette; an unrecognised value leaves the
        // layout's own colours.
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            set_day_mode()
        }
        ApplicationClass.INTENT_FROM = "photo_effects_share_back"
        ApplicationClass.FROM_HOME_TO = "photo_effects_share_home"
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        track_events_new("photo_effects_editor", "initialized")
        // Resets the filter, overlay, texture and border selections to index 0 for this editing
        // session.
        ApplicationClass.selected_filter_index = 0
        ApplicationClass.selected_overlay_index = 0
        ApplicationClass.selected_texture_index = 0
        ApplicationClass.selected_border_index = 0
        bottomSheetDialog =
            BottomSheetDialog(this@NewPhotoEffectsActivity, R.style.Theme_bottomDialogBox)
        bottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomSheetDialog.setTitle(null)

        if (Utility.getIsDarkMode(applicationContext) == "true") {
            bottomSheetDialog.setContentView(R.layout.exit_dialog_dark)
        } else {
            bottomSheetDialog.setContentView(R.layout.exit_dialog)
        }

        bottomSheetDialog.setCancelable(true)
        // The back key can cancel the sheet, but taps outside it cannot.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        if (ApplicationClass.efcts_edtr_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }

        if (ApplicationClass.efcts_edtr_scr_bck_native) {
            load_native()
        }

        try {
            val extras: Bundle? = intent.extras
            // If there are no extras, the !! throws a NullPointerException. The outer catch takes
            // it, so no dialog, compression or fragment follows. The default 0 is later
            // overwritten by the id parsed from the compressed image's URI.
            var selectedImageId = extras!!.getLong("photo_id_list", 0)
            val from_intent = intent.getStringExtra("from_intent")
            val is_scrap_book = intent.getBooleanExtra("is_scrap_book", false)
            val image_path = intent.getStringExtra("image_path")
            try {
                progressDialog = Dialog(this@NewPhotoEffectsActivity)
                if (Utility.getIsDarkMode(applicationContext) == "true") {
                    progressDialog.setContentView(R.layout.progress_dialog_dark)
                } else {
                    progressDialog.setContentView(R.layout.progress_dialog)
                }

                // Not cancelable, so the user cannot dismiss the spinner before the fragment is
                // added.
                progressDialog.setCancelable(false)
                progressDialog.window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
                runOnUiThread {
                    try {
                        // Dismiss-then-show keeps a single visible instance even if the dialog was
                        // somehow already up.
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        progressDialog.show()
                    } catch (_: IllegalArgumentException) {
                    }
                }
            } catch (_: Exception) {
            }
            // Compress the picked image off the main thread, then open the effects fragment with its media id
            Handler().postDelayed({
                try {
                    val file = File(image_path)
                    val scope = CoroutineScope(Dispatchers.IO)
                    scope.launch {
                        try {
                            // On any exception compressed_img keeps its earlier value, null on a
                            // first run. The failure is otherwise silent.
                            compressed_img = Compressor.compress(applicationContext, file)
                        } catch (_: Exception) {
                        }
                        Log.d("compressed_img", "" + compressed_img)
                    }.invokeOnCompletion {
                        // Runs only after compression finishes or fails; if Compressor.compress throws,
                        // compressed_img stays null and the step below only dismisses the spinner.
                        scope.launch {
                            // The UI step starts 500 ms after compression ends, on the same IO
                            // scope, and then hops to the main thread.
                            delay(500)
                            runOnUiThread {
                                try {
                                    // A null file, or a path with no URI, makes the !! throw. The
                                    // catch below takes it, so no fragment is added, but the
                                    // spinner is still dismissed.
                                    val uriString =
                                        getUriFromPath(applicationContext, compressed_img)!!.toString()
                                    ApplicationClass.TEXT_CHECKER = uriString
                                    Log.d("TEXT_CHECKER", "" + ApplicationClass.TEXT_CHECKER)
                                    selectedImageId =
                                        uriString.replace("content://media/external/images/media/","").toLong()
                                    // The fragment receives the scrapbook flag, the parsed id and
                                    // the caller's from_intent string.
                                    val args = Bundle()
                                    args.putBoolean("is_scrap_book", is_scrap_book)
                                    args.putLong("photo_id_list", selectedImageId)
                                    args.putString("from_intent", from_intent)
                                    addEffectFragment(args)
                                } catch (_: NullPointerException) {
                                }
                                // Runs whether or not the fragment was added, so the spinner
                                // always closes once the UI step runs.
                                try {
                                    if (progressDialog.isShowing) {
                                        progressDialog.dismiss()
                                    }
                                } catch (_: IllegalArgumentException) {
                                }
                            }

                        }
                    }

                } catch (_: NoSuchFileException) {
                } catch (_: FileNotFoundException) {
                } catch (e: Exception) {
                }
            }, 1000)

        } catch (_: NullPointerException) {
        }

    }

    /**
     * Repaints the back icon tint, the main layout, the header and the heading text in the light
     * palette. It must run after setContentView because it looks views up by id.
     */
    fun set_day_mode() {
        val collage_back_button = findViewById<ImageView>(R.id.iv_back_button)
        collage_back_button.setColorFilter(
            resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        val collage_main_layout = findViewById<RelativeLayout>(R.id.collage_main_layout)
        collage_main_layout.setBackgroundColor(getColor(R.color.white))
        val collage_header = findViewById<LinearLayout>(R.id.collage_header)
        collage_header.setBackgroundColor(getColor(R.color.white))
        findViewById<TextView>(R.id.heading_name).setTextColor(getColor(R.color.black))
    }

    /**
     * Decodes the bitmap from the URI in ApplicationClass.TEXT_CHECKER, not from args; an
     * IOException leaves src null. Only when the field is null does it look for a fragment tagged
     * "FULL_FRAGMENT". If none exists, it creates, wires and adds one; if one is found, it hands
     * that fragment src with a fresh ClassParams. Any other exception is swallowed.
     */
    fun addEffectFragment(args: Bundle?) {
        try {
            var src: Bitmap?
            try {
                src = MediaStore.Images.Media.getBitmap(
                    this.contentResolver,
                    Uri.parse(ApplicationClass.TEXT_CHECKER)
                )
            } catch (e: IOException) {
                e.printStackTrace()
                src = null
            }
            // This default ClassParams is used only in the branch that reuses an existing
            // fragment.
            val params = arrayOf<ClassParams>(
                ClassParams()
            )
            if (fragmentPhotoEffects == null) {
                fragmentPhotoEffects =
                    supportFragmentManager.findFragmentByTag("FULL_FRAGMENT") as FragmentPhotoEffects?
                Log.e(TAG, "addEffectFragment")
                if (fragmentPhotoEffects == null) {

                    fragmentPhotoEffects = FragmentPhotoEffects()

                    Log.e(TAG, "EffectFragment == null")
                    fragmentPhotoEffects!!.setArguments(args)
                    // Apply keeps the shown result as the photo; cancel goes back to the last kept one.
                    var kept = src
                    fragmentPhotoEffects!!.setFullBitmapReadyListener(object : FragmentPhotoEffects.FullBitmapReady {
                        override fun onBitmapReady(bitmap: Bitmap?, classParams: ClassParams?) {
                            // Updating kept here is what lets a later cancel restore this result
                            // instead of the original src.
                            kept = bitmap
                            fragmentPhotoEffects!!.setBitmapWithParameter(bitmap, null)
                        }

                        override fun onCancel() = fragmentPhotoEffects!!.setBitmapWithParameter(kept, null)
                    })
                    Log.e(TAG, "PhotoEffectsFragmentClass null")
                    val beginTransaction = supportFragmentManager.beginTransaction()
                    // This runs from a delayed callback, possibly after state was saved.
                    // commitAllowingStateLoss lets the add go through without throwing, at the
                    // cost that the add may not survive a state restore.
                    beginTransaction.add(
                        R.id.collage_effect_fragment_container,
                        fragmentPhotoEffects!!,
                        "FULL_FRAGMENT"
                    ).commitAllowingStateLoss()
                } else {
                    Log.e(TAG, "not null null")
                    fragmentPhotoEffects!!.setBitmapWithParameter(src, params[0])
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * super is never called, so back never closes the screen directly; only confirming an exit
     * dialog leaves.
     */
    override fun onBackPressed() {
        if (ApplicationClass.efcts_edtr_scr_bck_native) {
            exitDialog()
        } else {
            exitDialogWithoutNative()
        }
    }

    /**
     * Releases the held native ad before the activity goes away.
     */
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Registers each asset view on the NativeAdView before setNativeAd, then fills text, media and
     * icon. A missing body or call-to-action is made INVISIBLE, which keeps its space; a missing
     * icon is made GONE.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.mediaContent = nativeAd.mediaContent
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
            (adView.callToActionView as Button).text =
                nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)!!.setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
        // The !! assumes every loaded ad carries media content.
        val mediaContent: MediaContent = nativeAd.mediaContent!!
        val vc = mediaContent.videoController
        if (vc.hasVideoContent()) {
            // The end-of-video callback only calls super, so playback end has no effect here.
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {

                    super.onVideoEnd()
                }
            }
        }
    }


    /**
     * Builds a fresh plain Dialog on each back press when native ads are off. Its confirm path
     * matches exitDialog: start the interstitial load, show the spinner for 3800 ms, then call
     * showInterstitial.
     */
    fun exitDialogWithoutNative() {

        try {
            runOnUiThread {
                val dialog = Dialog(this@NewPhotoEffectsActivity)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (Utility.getIsDarkMode(applicationContext) == "true") {
                    dialog.setContentView(R.layout.exit_dialog_without_native_dark)
                } else {
                    dialog.setContentView(R.layout.exit_dialog_without_native)
                }

                dialog.setCancelable(true)
                // The same cancel rules as the bottom sheet: back cancels, outside taps do not.
                dialog.setCanceledOnTouchOutside(false)
                val tv_msg = dialog.findViewById<TextView>(R.id.text)
                tv_msg.text = getString(R.string.exit_without_saving)
                val cancel = dialog.findViewById<AppCompatButton>(R.id.btnno)
                val accept = dialog.findViewById<AppCompatButton>(R.id.btnyes)

                cancel.setOnClickListener {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (_: IllegalArgumentException) {
                    }
                }
                accept.setOnClickListener {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        // The interstitial is requested only once the user confirms, so it has
                        // just the 3800 ms wait to load.
                        if (ApplicationClass.efcts_edtr_scr_bck_inter) {
                            loadAd()
                        }
                        try {
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                            // The spinner covers the wait before the ad or navigation. It is
                            // non-cancelable, so the user cannot act during it.
                            progressDialog.show()
                        } catch (_: IllegalArgumentException) {
                        }
                        // After 3800 ms the spinner closes and showInterstitial decides between
                        // the ad and direct navigation.
                        Handler().postDelayed({
                            runOnUiThread {
                                try {
                                    if (progressDialog.isShowing) {
                                        progressDialog.dismiss()
                                    }
                                    showInterstitial()
                                } catch (_: IllegalArgumentException) {
                                }
                            }
                        }, 3800)
                    } catch (_: IllegalArgumentException) {
                    }
                }
                runOnUiThread {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        dialog.show()

                    } catch (_: IllegalArgumentException) {
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }


    /**
     * Reuses the bottom sheet that may hold the native ad. setOnClickListener replaces any earlier
     * listener, so repeated back presses do not stack handlers. The !! calls assume both exit
     * layouts define btnyes and btnno.
     */
    fun exitDialog() {
        val accept = bottomSheetDialog.findViewById<Button>(R.id.btnyes)
        val cancel = bottomSheetDialog.findViewById<Button>(R.id.btnno)
        accept!!.setOnClickListener {
            try {
                if (bottomSheetDialog.isShowing) {
                    bottomSheetDialog.dismiss()
                }
                // The load starts at the same moment as the 3800 ms delay below, the same timing
                // as the dialog without a native ad.
                if (ApplicationClass.efcts_edtr_scr_bck_inter) {
                    loadAd()
                }
                try {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    progressDialog.show()
                } catch (_: IllegalArgumentException) {
                }
                Handler().postDelayed({
                    runOnUiThread {
                        try {
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                            showInterstitial()
                        } catch (_: IllegalArgumentException) {
                        }
                    }
                }, 3800)
            } catch (_: IllegalArgumentException) {
            }
        }
        cancel!!.setOnClickListener {
            try {
                if (bottomSheetDialog.isShowing) {
                    bottomSheetDialog.dismiss()
                }
            } catch (_: IllegalArgumentException) {
            }
        }
        // Dismiss-then-show keeps a single sheet on screen if back is pressed while it is already
        // open.
        if (bottomSheetDialog.isShowing) {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()

    }

    companion object {
        /**
         * Tag for the log lines written by addEffectFragment.
         */
        private const val TAG = "CollageView"
    }

}
