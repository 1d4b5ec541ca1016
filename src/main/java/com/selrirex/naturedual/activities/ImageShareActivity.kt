/*
 * Shows a saved image, lets the user share it to a chosen app or a generic chooser, and surrounds
 * this with ads, an in-app review request and analytics events. onCreate does the setup. It uses
 * ApplicationClass flags to decide on banner and native ads, builds the progress dialog, applies
 * day-mode colours, loads the image stored under the "bm_share" preference key into both the
 * normal and the zoomed image views, and attaches the click handlers. Every share button goes
 * through Shareintent, which reads the same "bm_share" path and turns it into a FileProvider
 * content URI. The home button either starts HomeScreenActivity at once or calls loadAd, waits,
 * and then calls showInterstitial; each of those routes ends by starting HomeScreenActivity in a
 * cleared task. The zoom state lives in isZoomBtnCLicked, which onBackPressed checks so that it
 * closes the zoomed view before finishing.
 */
package com.selrirex.naturedual.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.selrirex.naturedual.R
import com.selrirex.naturedual.objects.Shared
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
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File

class ImageShareActivity : AppCompatActivity() {
    /**
     * Set in onCreate and again in load_admob_banner. track_events dereferences it with !!, so no
     * event may be logged before onCreate has assigned it.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * The native ad currently on screen. refreshAd destroys the previous one before replacing it,
     * and onDestroy destroys the last one.
     */
    private var nativeAd: NativeAd? = null
    /**
     * The scaled image from loadBitmap. It stays null when the file is missing or decoding fails,
     * and the image views are then left empty.
     */
    var bmp: Bitmap? = null
    /**
     * Package names passed to Shareintent. The send intent is aimed at one of these packages only
     * when that package has a launch intent; otherwise a chooser opens instead.
     */
    val Facebook:String="com.facebook.katana"
    val Whatsapp:String="com.whatsapp"
    val Twitter:String="com.twitter.android"
    val Instagram:String="com.instagram.android"
    val TicTok:String="com.zhiliaoapp.musically"
    val SnackVideo:String="com.kwai.bulldog"
    /**
     * True while the zoomed view is open. Tapping the small image sets it; tapping the overlay or
     * pressing back clears it.
     */
    var isZoomBtnCLicked : Boolean = false
    /**
     * Assigned inside the try block in onCreate. The home button shows it while the interstitial
     * loads and hides it when the wait ends.
     */
    lateinit var progressDialog: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_share)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@ImageShareActivity)

        // The completion callback is empty, so the ad loads below start without waiting for
        // initialization to finish.
        MobileAds.initialize(this@ImageShareActivity) { }

        if(ApplicationClass.share_scr_banner){
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else{
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }

        if(ApplicationClass.share_scr_native){
            refreshAd()
        }

        ApplicationClass.delete_folder()

        try {

            progressDialog = Dialog(this)

            // Dark mode is stored as text and compared with "true" here and with "false" below. A
            // value that is neither selects the light dialog layout but also skips set_day_mode.
            if(Utility.getIsDarkMode(applicationContext).equals("true")){
                progressDialog.setContentView(R.layout.progress_dialog_dark)
            }else{
                progressDialog.setContentView(R.layout.progress_dialog)
            }

            progressDialog.setCancelable(false)
            // The transparent window background leaves only the dialog layout's own content
            // visible.
            val window: Window = progressDialog.window!!
            window.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
        }catch (ie : IndexOutOfBoundsException){

        }


        if(Utility.getIsDarkMode(applicationContext).equals("false")){
            set_day_mode()
        }

        // A review flow is requested every time this screen is created. It is launched only if the
        // request task succeeds; a failed request is ignored.
        val manager = ReviewManagerFactory.create(applicationContext)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result

                val flow: Task<Void> = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }

        // Exceptions and OutOfMemoryError are swallowed, so the screen still opens with empty
        // image views if loading fails. Both views get the same bitmap.
        try {
            bmp = loadBitmap(this, "bm_share")

            Glide.with(applicationContext)
                .load(bmp)
                .into(findViewById<AppCompatImageView>(R.id.ivFinalImage))

            Glide.with(applicationContext)
                .load(bmp)
                .into(findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed))



        } catch (e: java.lang.Exception) {

        } catch (e : OutOfMemoryError){

        }




         track_events("share_screen","initialized")

        // This goes through onBackPressed, so when the zoomed view is open it is closed instead of
        // the activity finishing.
        findViewById<AppCompatImageView>(R.id.iv_back_btn_share).setOnClickListener {
            onBackPressed()

            track_events("share_screen_on_back_pressed", "on_back_pressed")

        }
        // Each share button passes its own package constant and then logs its own event name.
        findViewById<ImageView>(R.id.btn_facebook).setOnClickListener {
            Shareintent(Facebook)

            track_events("share_screen_intent_fb", "facebook_button_clicked")

        }
        findViewById<ImageView>(R.id.btn_whatsapp).setOnClickListener {
            Shareintent(Whatsapp)

            track_events("share_screen_intent_wa", "whatsapp_button_clicked")

        }
        findViewById<ImageView>(R.id.btn_twitter).setOnClickListener {
            Shareintent(Twitter)

            track_events("share_screen_intent_twit", "twitter_button_clicked")

        }
        findViewById<ImageView>(R.id.btn_instagram).setOnClickListener {
            Shareintent(Instagram)

            track_events("share_screen_intent_insta", "instagram_button_clicked")

        }
        findViewById<ImageView>(R.id.btn_tiktok).setOnClickListener {
            Shareintent(TicTok)

            track_events("share_screen_intent_tiktok", "tiktok_button_clicked")

        }
        findViewById<ImageView>(R.id.btn_snackvideo).setOnClickListener {
            Shareintent(SnackVideo)

            track_events("share_screen_intent_sv", "snackvideo_button_clicked")

        }

        findViewById<AppCompatImageView>(R.id.iv_home).setOnClickListener {

            track_events(ApplicationClass.FROM_HOME_TO, "onHomeScreen")

            // When the interstitial flag is off, navigation happens at once in the else branch.
            if(ApplicationClass.share_scr_home_inter){
                // Loading is asynchronous; the progress dialog covers the fixed wait below.
                loadAd()
                try {
                    // Dismissing first means the dialog is never shown again while it is still
                    // showing.
                    if (progressDialog.isShowing){
                        progressDialog.dismiss()
                    }
                    progressDialog.show()
                }catch (ef : IllegalArgumentException){

                }

                // After 3800 ms the dialog is hidden and showInterstitial runs. If the ad has not
                // loaded by then, interstitialAdMain is still null and the user goes straight
                // home; an ad that loads later is not shown.
                Handler().postDelayed(Runnable {

                    runOnUiThread { // stuff that updates ui
                        try {
                            if (progressDialog.isShowing){
                                progressDialog.dismiss()
                            }
                        }catch (ef : IllegalArgumentException){

                        }
                    }
                    showInterstitial()
                }, 3800)

            }else {
                // NEW_TASK together with CLEAR_TASK replaces the whole back stack with
                // HomeScreenActivity, so pressing back there does not return to this screen.
                val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }

        }

        // Hides the bottom bar and shows the overlay with the zoomed copy of the image.
        findViewById<AppCompatImageView>(R.id.ivFinalImage).setOnClickListener {

            isZoomBtnCLicked = true
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.image_view_ll).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.VISIBLE
        }
        // Only the zoomed image is hidden; image_view_ll itself stays visible. onBackPressed does
        // the same.
        findViewById<LinearLayout>(R.id.image_view_ll).setOnClickListener {
            isZoomBtnCLicked = false
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.VISIBLE
        }




    }
    /**
     * Set when a load succeeds. Cleared when the ad is dismissed, fails to show or fails to load,
     * so showInterstitial treats null as "nothing to show".
     */
    var interstitialAdMain: InterstitialAd? = null

    fun loadAd(){

        var adRequest = AdRequest.Builder().build()
        InterstitialAd.load(applicationContext,getString(R.string.admob_inter_id_share_home),adRequest,object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d("ad_loaded_inter_frames_editor", "inter ad loaded.")
                interstitialAdMain= interstitialAd
                // Dismissal and failure-to-show both start HomeScreenActivity in a cleared task,
                // so however the ad ends the user lands on the home screen.
                interstitialAdMain!!.fullScreenContentCallback = object: FullScreenContentCallback(){
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAdMain = null
                        runOnUiThread {
                            val intent = Intent(applicationContext,HomeScreenActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }
                    }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAdMain = null
                        runOnUiThread {
                            val intent = Intent(applicationContext,HomeScreenActivity::class.java)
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

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialAdMain = null;
            }
        })
    }

    /**
     * The ad is shown over this activity, and navigation then happens in the callback registered
     * in loadAd.
     */
    fun showInterstitial() {
        // Show the ad if it's ready, otherwise go straight to the home screen.
        if (interstitialAdMain != null) {
            interstitialAdMain!!.show(this)
        } else {
            val intent = Intent(applicationContext,HomeScreenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }


    /**
     * Paints the background white and tints three icons black. SRC_IN keeps each icon's shape and
     * replaces its colour.
     */
    private fun set_day_mode() {

        findViewById<RelativeLayout>(R.id.bg_main_share).setBackgroundColor(getColor(R.color.white))


       findViewById<AppCompatImageView>(R.id.iv_back_btn_share).setColorFilter(resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN)


        findViewById<AppCompatImageView>(R.id.iv_home).setColorFilter(resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN)

        findViewById<AppCompatImageView>(R.id.iv_zoom).setColorFilter(resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN)

    }

    /**
     * Logs an event named log_name with clicked_item under ITEM_ID. It throws if
     * mFirebaseAnalytics has not been assigned yet.
     */
    fun track_events(log_name: String, clicked_item:String){
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name,bundle)

    }

    /**
     * Registers the asset views, fills them from the ad, and only then attaches the ad to the
     * view. A missing body or call-to-action is made INVISIBLE so its space is kept, while a
     * missing icon is made GONE so its space collapses.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        track_events("share_screen_native_ad","native_ad_sucessfully_placed")

        adView.setMediaView(adView.findViewById<View>(R.id.ad_media) as MediaView)


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
        adView.setBodyView(adView.findViewById(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById(R.id.ad_app_icon))
        (adView.headlineView as TextView).setText(nativeAd.headline)
        adView.getMediaView().setMediaContent(nativeAd.mediaContent)

        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).setText(nativeAd.body)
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
        adView.setNativeAd(nativeAd)
        val videoController = nativeAd.mediaContent.videoController
        if (videoController.hasVideoContent()) {
            // The end-of-video callback only calls its super, so video playback changes nothing on
            // this screen.
            videoController.setVideoLifecycleCallbacks(object :
                VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd();
                }
            })
        }
    }


    /**
     * Releases the native ad held by this activity before the activity goes away.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * Loads one native ad into fl_adplaceholder using the shared ApplicationClass.adRequest.
     * Failures are ignored, so the placeholder keeps whatever it already holds.
     */
    private fun refreshAd() {
        val builder = AdLoader.Builder(this@ImageShareActivity, getString(R.string.admob_native_id))
        builder.forNativeAd { unifiedNativeAd -> // OnNativeAdLoadedListener implementation.
            // If this callback occurs after the activity is destroyed, you must call
            // destroy and return or you may get a memory leak.
            val isDestroyed: Boolean
            // isDestroyed exists only from API 17; on older versions the activity counts as not
            // destroyed, and the finishing and configuration-change checks still apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestroyed = this@ImageShareActivity.isDestroyed
            } else {
                isDestroyed = false
            }
            // An ad that arrives after the activity is leaving is destroyed and not displayed.
            if (isDestroyed || this@ImageShareActivity.isFinishing || this@ImageShareActivity.isChangingConfigurations) {
                unifiedNativeAd.destroy()
                return@forNativeAd
            }
            // You must call destroy on old ads when you are done with them,
            // otherwise you will have a memory leak.
            if (nativeAd != null) {
                nativeAd!!.destroy()
            }


            // Both branches are identical apart from the layout: ad_unified for dark mode,
            // ad_unified_light otherwise.
            if(Utility.getIsDarkMode(applicationContext).equals("true")){
                nativeAd = unifiedNativeAd
                val frameLayout = findViewById<FrameLayout>(R.id.fl_adplaceholder)
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified, null) as NativeAdView
                populateNativeAdView(unifiedNativeAd, adView)
                // Clearing the placeholder first keeps exactly one ad view in it when an ad
                // replaces an earlier one.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }else{
                nativeAd = unifiedNativeAd
                val frameLayout = findViewById<FrameLayout>(R.id.fl_adplaceholder)
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified_light, null) as NativeAdView
                populateNativeAdView(unifiedNativeAd, adView)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
        }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

            }
        })
            .build()
        adLoader.loadAd(ApplicationClass.adRequest)
    }

    /**
     * Loads the banner with the shared request. It reassigns the same analytics instance that
     * onCreate already set.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@ImageShareActivity)
        val mAdView = findViewById<AdView>(R.id.adView)
        mAdView.loadAd(ApplicationClass.adRequest)
        track_events("share_screen_banner_call","initialized")
    }

    /**
     * Shares the file whose path is stored under "bm_share". Any exception, including an unusable
     * path or no activity able to receive the intent, ends in the toast below.
     */
    private fun Shareintent(appPackage: String) {
        try {

            var backgroundImageUri: Uri? = null
            val file_path =
                Shared.SharedPrefrenceGetValues(this@ImageShareActivity, "bm_share")
            // The authority must match a FileProvider configured for this app; otherwise
            // getUriForFile throws IllegalArgumentException, which the catch below turns into the
            // toast.
            backgroundImageUri = FileProvider.getUriForFile(this, "$packageName.provider", File(file_path))
            Log.d("akasa",""+backgroundImageUri)

            if(backgroundImageUri!=null) {
                val pm = this@ImageShareActivity.packageManager
                // A package counts as installed only if it has a launch intent, so an installed
                // app without a launcher entry is treated as absent.
                val isInstalled = pm.getLaunchIntentForPackage(appPackage) != null
                if (isInstalled) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = "image/*"
                    intent.setPackage(appPackage)
                    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_image))
                    intent.putExtra(Intent.EXTRA_STREAM, backgroundImageUri)
                    // Grants the receiving app read access to the content URI; without it, that
                    // app could not open the shared file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, backgroundImageUri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(intent, "Share"))

                }

            }
        }catch (e:Exception){
            Toast.makeText(applicationContext, "Unable to share the image.", Toast.LENGTH_SHORT).show()
        }

    }

    companion object {
        /**
         * Reads the path stored under the given preference key, decodes the file and scales it
         * with scaleBitmap. Returns null when the file does not exist or any exception occurs,
         * including a null ctx hitting the !! below.
         */
        fun loadBitmap(
            ctx: Context?,
            share_image_path: String
        ): Bitmap? {
            try {
                val file_path = Shared.SharedPrefrenceGetValues(ctx!!, share_image_path)
                val imgFile = File(file_path)
                if (imgFile.exists()) {
                    val options = BitmapFactory.Options()
                    val bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options)
                    return scaleBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Images wider than 700 px are scaled to 700 px wide with the aspect ratio kept. For
         * example, 1400x1000 gives a ratio of 1.4 and a result of 700x500. Narrower images pass
         * through createScaledBitmap at their own size. The height check avoids division by zero.
         * If scaling runs out of memory, the unscaled bitmap is returned.
         */
        fun scaleBitmap(bm: Bitmap): Bitmap {
            var bm = bm
            var width = bm.width
            var height = bm.height
            Log.v("Pictures", "Width and height are $width--$height")
            if (width > 700 && height != 0) {
                val aspectRatio = width.toDouble() / height.toDouble()
                val targetWidth = 700
                val targetHeight = (targetWidth / aspectRatio).toInt()
                width = targetWidth
                height = targetHeight
            } else {
                Log.v("Pictures", "after scaling Width and height are $width--$height")
            }



            try {
                bm = Bitmap.createScaledBitmap(bm, width, height, true)
            } catch (e: OutOfMemoryError) {

            }


            return bm
        }


    }

    /**
     * Also reached from the on-screen back button. It logs the event, then closes the zoomed view
     * if it is open; otherwise it finishes the activity.
     */
    override fun onBackPressed() {

        track_events(ApplicationClass.INTENT_FROM, "onBackPressed")


        if(isZoomBtnCLicked){
            isZoomBtnCLicked = false
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.VISIBLE
        } else{
            finish()
        }

    }

}
