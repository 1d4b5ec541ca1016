/*
 * Shows a saved image whose path arrives in the launching intent, lets the user open an enlarged
 * copy, and shares the file to a chosen app by package name or through the system chooser.
 * onCreate reads the path, loads it with Glide into both the normal and the enlarged image views,
 * builds the progress dialog, starts the ads that the ApplicationClass flags enable, requests the
 * in-app review flow, and wires every click handler. The home button can load an interstitial,
 * wait 3800 ms behind the progress dialog, and then show it. Closing the ad, a failure to show it,
 * or no ad at all each lead to HomeScreenActivity in a cleared task. isZoomBtnCLicked is shared by
 * the image click handlers and onBackPressed, so back closes the enlarged view first, and every
 * analytics event goes through track_events, which needs mFirebaseAnalytics set beforehand.
 */
package com.selrirex.naturedual.collage.share

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.app.Dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.HomeScreenActivity
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File

class ViewSavedImageActivity : AppCompatActivity() {

    /**
     * Set only by loadAd's load callback and cleared again on load failure, dismissal or failure
     * to show; showInterstitial reads it to choose between showing the ad and going home directly.
     */
    var interstitialAdMain: InterstitialAd? = null
    private var back: ImageView? = null
    private var bundle: Bundle? = null
    /**
     * Filled from the "imagePath" extra; when the intent has no extras it stays null, so
     * File(imagePath) in intent_func throws and its catch turns the share click into a no-op.
     */
    private var imagePath: String? = null
    /**
     * True while the enlarged image is showing; the image click sets it, and the enlarged-layer
     * click and onBackPressed clear it.
     */
    var isZoomBtnCLicked: Boolean = false

    /**
     * The native ad on screen, kept so that a newer ad from refreshAd or onDestroy can destroy it.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Built once in onCreate and made non-cancelable, so only the home button flow's own dismiss
     * calls close it.
     */
    lateinit var progressDialog: Dialog

    /**
     * Assigned in onCreate before the first event is logged; track_events dereferences it with !!,
     * so an event logged before that assignment would throw.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    //package names of social media
    val facebook: String = "com.facebook.katana"
    val whatsapp: String = "com.whatsapp"
    val twitter: String = "com.twitter.android"
    val instagram: String = "com.instagram.android"
    val ticTok: String = "com.zhiliaoapp.musically"
    val snackVideo: String = "com.kwai.bulldog"

    /**
     * Called only when the dark mode setting equals the string "false": the main background turns
     * white, and SRC_IN tints the back, home and zoom icons black while keeping each icon's shape
     * from its alpha.
     */
    private fun set_day_mode() {

        findViewById<RelativeLayout>(R.id.bg_main).setBackgroundColor(getColor(R.color.white))

        findViewById<AppCompatImageView>(R.id.back_btn).setColorFilter(
                resources.getColor(R.color.black), android.graphics.PorterDuff.Mode.SRC_IN
        )
        findViewById<AppCompatImageView>(R.id.iv_home_btn).setColorFilter(
                resources.getColor(R.color.black), android.graphics.PorterDuff.Mode.SRC_IN
        )
        findViewById<AppCompatImageView>(R.id.iv_zoom).setColorFilter(
                resources.getColor(R.color.black), android.graphics.PorterDuff.Mode.SRC_IN
        )

    }
    /**
     * Registers each asset view with the NativeAdView before filling it. Headline and media are
     * always set. A missing body or call to action becomes INVISIBLE and keeps its layout space,
     * while a missing icon becomes GONE and frees its space.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {

        track_events("share_screen_native_ad", "native_ad_sucessfully_placed")

        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)

        // The headline is guaranteed to be in every NativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        // Comes after every asset view has been registered and filled, so the ad is bound to the
        // complete set of views.
        adView.setNativeAd(nativeAd)

        // The video callback only calls super, so the end of a video does not change the screen.
        val vc = nativeAd.mediaContent.videoController

        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }

            }
        }
    }

    /**
     * Releases the retained native ad before the activity is torn down; the safe call skips this
     * when no ad ever loaded.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }
    /**
     * Requests one native ad with the id from resources and the shared ApplicationClass.adRequest.
     * The callback drops the ad if the activity is going away; otherwise it destroys the previous
     * ad and replaces the placeholder's content. Load failures are ignored, so the placeholder
     * keeps whatever the layout gives it.
     */
    private fun refreshAd() {
        val builder = AdLoader.Builder(this, getString(R.string.admob_native_id))

        builder.forNativeAd { nativeAd ->
            // If this callback occurs after the activity is destroyed, you must call
            // destroy and return or you may get a memory leak.
            var activityDestroyed = false
            // isDestroyed exists only from API 17, so older devices rely on isFinishing and
            // isChangingConfigurations alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activityDestroyed = isDestroyed
            }
            if (activityDestroyed || isFinishing || isChangingConfigurations) {
                nativeAd.destroy()
                return@forNativeAd
            }

            val context = this.applicationContext

            // You must call destroy on old ads when you are done with them,
            // otherwise you will have a memory leak.
            this.nativeAd?.destroy()
            // Both branches store the ad and fill fl_adplaceholder in the same way; they differ
            // only in the inflated layout, ad_unified for dark mode and ad_unified_light
            // otherwise.
            if (Utility.getIsDarkMode(context) == "true") {
                this.nativeAd = nativeAd
                val adContainer = findViewById<FrameLayout>(R.id.fl_adplaceholder)
                // Inflated with no parent; removeAllViews before addView keeps at most one ad view
                // in the placeholder when ads arrive again.
                val adView = layoutInflater
                        .inflate(R.layout.ad_unified, null) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                adContainer.removeAllViews()
                adContainer.addView(adView)
            } else {
                this.nativeAd = nativeAd
                val adContainer = findViewById<FrameLayout>(R.id.fl_adplaceholder)
                val adView = layoutInflater
                        .inflate(R.layout.ad_unified_light, null) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
        }

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }).build()

        adLoader.loadAd(ApplicationClass.adRequest)
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and analytics must be
     * created before the first track_events call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_saved_image)
        bundle = intent.extras
        if (bundle != null) {
            this.imagePath = bundle!!.getString("imagePath")

            // Either value of PHOTO_EFFFECTS leads to the same two loads: the one path goes into
            // ivFinalImage and into ivFinalImageZoomed, so the enlarged view is ready before it is
            // first shown.
            if (ApplicationClass.PHOTO_EFFFECTS == "yes") {

                Glide.with(this.applicationContext)
                        .load(imagePath)
                        .into(findViewById(R.id.ivFinalImage))
                Glide.with(this.applicationContext)
                        .load(imagePath)
                        .into(findViewById(R.id.ivFinalImageZoomed))
            } else {

                Glide.with(this.applicationContext)
                        .load(imagePath)
                        .into(findViewById(R.id.ivFinalImage))
                Glide.with(this.applicationContext)
                        .load(imagePath)
                        .into(findViewById(R.id.ivFinalImageZoomed))
            }
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        track_events("share_screen", "initialized")

        // Only IndexOutOfBoundsException is caught. The dialog uses the dark or light progress
        // layout to match the mode, and the transparent background leaves only that layout
        // visible.
        try {
            progressDialog = Dialog(this)
            if (Utility.getIsDarkMode(applicationContext) == "true") {
                progressDialog.setContentView(R.layout.progress_dialog_dark)
            } else {
                progressDialog.setContentView(R.layout.progress_dialog)
            }
            progressDialog.setCancelable(false)
            progressDialog.window!!.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        }catch (e: IndexOutOfBoundsException) {

        }

        // The completion callback is empty, and the ad loads below do not wait for it.
        MobileAds.initialize(this) {}

        // With share_scr_banner off, GONE removes the banner's space rather than leaving a blank
        // area.
        if(ApplicationClass.share_scr_banner){
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        }
        else
        {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        if(ApplicationClass.share_scr_native) {
            //new ad
            refreshAd()
        }

        if (Utility.getIsDarkMode(applicationContext) == "false"){
            set_day_mode()
        }


        // Create ReviewManager instance
        val manager = ReviewManagerFactory.create(applicationContext)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }

        //share photos in social media button
        findViewById<ImageView>(R.id.btn_facebook).setOnClickListener {

            // Each share button passes its app's package name to intent_func and logs its own
            // event; intent_func falls back to the system chooser when that package has no launch
            // intent.
            intent_func(facebook)
            track_events("share_screen_intent_fb", "facebook_button_clicked")
        }

        findViewById<ImageView>(R.id.btn_whatsapp).setOnClickListener {

            intent_func(whatsapp)
            track_events("share_screen_intent_wa", "whatsapp_button_clicked")
        }

        findViewById<ImageView>(R.id.btn_twitter).setOnClickListener {

            intent_func(twitter)
            track_events("share_screen_intent_twit", "twitter_button_clicked")
        }

        findViewById<ImageView>(R.id.btn_instagram).setOnClickListener {

            intent_func(instagram)
            track_events("share_screen_intent_insta", "instagram_button_clicked")
        }

        findViewById<ImageView>(R.id.btn_tiktok).setOnClickListener {

            intent_func(ticTok)
            track_events("share_screen_intent_tiktok", "tiktok_button_clicked")
        }

        findViewById<ImageView>(R.id.btn_snackvideo).setOnClickListener {

            intent_func(snackVideo)
            track_events("share_screen_intent_sv", "snackvideo_button_clicked")
        }

        findViewById<AppCompatImageView>(R.id.iv_home_btn).setOnClickListener {

            track_events(ApplicationClass.FROM_HOME_TO, "onHomeScreen")
            // With the flag on, loading starts at once and the dialog covers a fixed 3800 ms wait.
            // Then showInterstitial runs: an ad loaded after 2000 ms is shown, while one still
            // loading at 3800 ms is skipped and the user goes straight home.
            if (ApplicationClass.share_scr_home_inter) {

                loadAd()
                try {
                    // Dismissing first means show never runs on a dialog that is already open.
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    progressDialog.show()
                } catch (ex: IllegalArgumentException) {
                }
                // Handler() binds to the main looper because this runs in a click handler, so the
                // delayed block and its runOnUiThread call both run on the UI thread.
                Handler().postDelayed({
                    runOnUiThread {
                        try {
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                        } catch (ex: IllegalArgumentException) {
                        }
                    }

                    showInterstitial()
                }, 3800)

            } else {
                // NEW_TASK plus CLEAR_TASK make HomeScreenActivity the root of a fresh task, so
                // this screen and everything beneath it leave the back stack.
                val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }

        }

        //on back press button
        findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener {

            track_events("share_screen_on_back_pressed", "on_back_pressed")
            // Routes the on-screen back button through onBackPressed, so it follows the same
            // zoom-first rule as the system back key.
            onBackPressed()

        }

        //show zoomed image
        findViewById<AppCompatImageView>(R.id.ivFinalImage).setOnClickListener {

            // Hides the bottom controls and shows the enlarged layer; the flag lets back close
            // this view instead of finishing the activity.
            this.isZoomBtnCLicked = true
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.image_view_ll).visibility = View.VISIBLE

            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.VISIBLE

        }

        //hide zoomed image and show bottom layout again
        findViewById<LinearLayout>(R.id.image_view_ll).setOnClickListener {
            // Hides the enlarged image and restores the bottom controls, the same steps
            // onBackPressed takes while the flag is true.
            this.isZoomBtnCLicked = false
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.VISIBLE

        }

    }

    //inter
    fun loadAd() {
        // Uses a freshly built AdRequest rather than the shared one. The ad arrives asynchronously
        // in interstitialAdMain; on failure it stays null, so showInterstitial takes the user
        // home.
        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this.applicationContext, getString(R.string.admob_inter_id_share_home), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAdMain = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d("ad_loaded_inter_frames_editor", "inter ad loaded.")
                        interstitialAdMain = interstitialAd
                        // Attached before the ad can be shown: dismissal and failure to show both
                        // clear the reference, so the ad is shown once, and both open
                        // HomeScreenActivity in a cleared task.
                        interstitialAdMain!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAdMain = null

                                runOnUiThread {
                                    val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
                                }


                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAdMain = null

                                runOnUiThread {
                                    val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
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
     * Called from the delayed block of the home button flow; it only checks what loadAd has
     * produced by then and never waits for a load still in progress.
     */
    fun showInterstitial() {
        // Show the ad if it's ready. Otherwise go to the home screen.
        if (interstitialAdMain != null) {
            interstitialAdMain?.show(this@ViewSavedImageActivity)
        } else {
            val intent = Intent(applicationContext, HomeScreenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    override
    fun onBackPressed() {


        // Runs on every back press, including one that only closes the enlarged view, and each
        // press is logged as well.
        ApplicationClass.PHOTO_EFFFECTS = "no"
        track_events(ApplicationClass.INTENT_FROM, "onBackPressed")

        // The first press while enlarged restores the normal view; the next press finishes the
        // activity.
        if (isZoomBtnCLicked == true) {
            this.isZoomBtnCLicked = false
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.VISIBLE
        } else {
            finish()
        }
    }

    /**
     * Reached only from onCreate when share_scr_banner is on; it fetches the analytics instance
     * again and loads the banner with the shared ApplicationClass.adRequest.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        var adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(ApplicationClass.adRequest)

        track_events("share_screen_banner_call", "initialized")
    }


    /**
     * Builds a content URI through the FileProvider authority formed from packageName plus
     * ".provider". If the target package has a launch intent, the share goes straight to it;
     * otherwise the system chooser opens. Any exception, such as a null path, a file the provider
     * does not cover or no activity to receive it, is swallowed, so the click does nothing.
     */
    private fun intent_func(application: String) {
        try {
            // A content URI of the file at imagePath, which receiving apps may read.
            val imageUri = FileProvider.getUriForFile(this, "$packageName.provider", File(imagePath))
            if (imageUri != null) {
                if (packageManager.getLaunchIntentForPackage(application) != null) {
                    val share = Intent()
                    share.action = Intent.ACTION_SEND
                    share.type = "image/*"
                    share.setPackage(application)
                    share.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_image))
                    share.putExtra(Intent.EXTRA_STREAM, imageUri)
                    // Grants the receiving app read access to this one URI, so it can open the
                    // image without storage permission of its own.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(share)
                } else {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(intent, "Share"))
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Logs an event named log_name with ITEM_ID set to clicked_item. It must run after onCreate
     * has set mFirebaseAnalytics, because the !! throws on null.
     */
    fun track_events(log_name : String , clicked_item: String){
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name, params)
    }


}
