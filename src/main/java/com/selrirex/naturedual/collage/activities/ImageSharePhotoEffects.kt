/*
 * Shows the finished image from the photo-effects flow and lets the user share it to a chosen app,
 * open it full screen or go back to the home screen, with banner, native and interstitial ads and
 * analytics events along the way. onCreate reads the image path from the intent extras. When the
 * watermark is still on, a Save task runs 1500 ms later: it captures the image frame, watermark
 * overlay included, as a JPEG in a folder under public Downloads. It then shows that copy and
 * deletes the original. The background write hands the new path to the UI through
 * imagePath_watermark, and intent_func shares that path when it is set, otherwise imagePath.
 * track_events needs mFirebaseAnalytics to be set first, which onCreate does before it calls
 * anything that logs.
 */
package com.selrirex.naturedual.collage.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.HomeScreenActivity
import com.selrirex.naturedual.objects.ShareImageDataClass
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
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The screen has two view states: normal, with the bottom share bar, and zoomed, with the enlarged
 * image. isZoomBtnCLicked records which one is showing, and the click handlers and onBackPressed
 * switch between them.
 */
class ImageSharePhotoEffects : AppCompatActivity() {
    /**
     * Path from the "imagePath" intent extra; it stays null when the intent has no extras. It is
     * the fallback whenever no watermarked copy has been written.
     */
    private var imagePath: String? = null
    private var bundle: Bundle? = null
    private var back: ImageView? = null
    /**
     * Package names handed to intent_func to send the share straight to one app; when an app is
     * not installed the share goes through the system chooser instead.
     */
    val Facebook: String = "com.facebook.katana"
    val Whatsapp: String = "com.whatsapp"
    val Twitter: String = "com.twitter.android"
    val Instagram: String = "com.instagram.android"
    val TicTok: String = "com.zhiliaoapp.musically"
    val SnackVideo: String = "com.kwai.bulldog"
    /**
     * True only while the zoomed image is showing, so that the first back press leaves zoom
     * instead of finishing the activity.
     */
    var isZoomBtnCLicked = false
    /**
     * Written by Save.doInBackground on a worker thread once the JPEG path is known, and read on
     * the UI thread by onPostExecute and intent_func; it is null until then.
     */
    private var imagePath_watermark: String? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set by the load callback in loadAd and cleared again when the ad is dismissed or fails to
     * show, so showInterstitial only ever finds an ad that has not been shown yet.
     */
    var interstitialAdMain: InterstitialAd? = null
    /**
     * Built in onCreate and used by the home button handler to cover the wait while the
     * interstitial loads.
     */
    lateinit var progressDialog: Dialog
    lateinit var exit_dialog: Dialog
    /**
     * The native ad currently attached to the placeholder; it is destroyed when a newer ad
     * replaces it and in onDestroy.
     */
    private var nativeAd: NativeAd? = null
    private var isLoadingAds = false
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Runs only when the dark-mode preference is "false". SRC_IN keeps each icon's shape (its
     * alpha) but replaces its colour with the given one.
     */
    private fun set_day_mode() {
        val mainLayout: RelativeLayout = findViewById(R.id.bg_main)
        mainLayout.setBackgroundColor(getColor(R.color.white))
        findViewById<AppCompatImageView>(R.id.back_btn).setColorFilter(
            resources.getColor(
                R.color.black
            ), android.graphics.PorterDuff.Mode.SRC_IN
        )
        findViewById<AppCompatImageView>(R.id.iv_home_btn).setColorFilter(
            resources.getColor(
                R.color.black
            ), android.graphics.PorterDuff.Mode.SRC_IN
        )
        findViewById<AppCompatImageView>(R.id.iv_zoom).setColorFilter(
            resources.getColor(
                R.color.orange_new
            ), android.graphics.PorterDuff.Mode.SRC_IN
        )
    }
    /**
     * Registers every asset view on the NativeAdView before setNativeAd is called, so the SDK
     * binds the ad to the views already in place. A missing body or call to action is made
     * INVISIBLE and keeps its space, while a missing icon is GONE and collapses.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        track_events("share_screen_native_ad", "native_ad_sucessfully_placed")
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView?)!!.text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)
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
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
        // The media content is asserted non-null here; the video callback only passes through to
        // super.
        val vc = nativeAd.mediaContent!!.videoController
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() { super.onVideoEnd() }
            }
        }
    }
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }
    /**
     * Requests one native ad with the shared ApplicationClass.adRequest. The two branches differ
     * only in the layout inflated, dark or light, chosen by the dark-mode preference.
     */
    private fun refreshAd() {
        val builder: AdLoader.Builder =
            AdLoader.Builder(this, getString(R.string.admob_native_id))
        builder.forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                // isDestroyed exists from API 17 on; on older versions the activity is treated as
                // alive.
                val isDestroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed
                } else {
                    false
                }
                // An ad that arrives after the activity is gone or is being recreated is destroyed
                // right away, so it is never attached to a dead view tree.
                if (isDestroyed || isFinishing || isChangingConfigurations) {
                    nativeAd.destroy()
                    return
                }
                // Destroys the previous ad before the new one replaces it in the field, so at most
                // one loaded ad is held at a time.
                if (this@ImageSharePhotoEffects.nativeAd != null) {
                    this@ImageSharePhotoEffects.nativeAd!!.destroy()
                }
                if (Utility.getIsDarkMode(applicationContext) == "true") {
                    this@ImageSharePhotoEffects.nativeAd = nativeAd
                    val frameLayout: FrameLayout = findViewById(R.id.fl_adplaceholder)
                    val adView: NativeAdView = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
                    populateNativeAdView(nativeAd, adView)
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                }else{
                    this@ImageSharePhotoEffects.nativeAd = nativeAd
                    val frameLayout: FrameLayout = findViewById(R.id.fl_adplaceholder)
                    val adView: NativeAdView = layoutInflater.inflate(R.layout.ad_unified_light, null) as NativeAdView
                    populateNativeAdView(nativeAd, adView)
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                }
            }
        })
        // Load failures are ignored, so the placeholder keeps whatever it held before.
        val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }).build()
        adLoader.loadAd(ApplicationClass.adRequest)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_share_photo_effects)

        // With no extras none of the image setup runs and imagePath stays null; a later share then
        // throws on imagePath!! inside intent_func's try.
        bundle = intent.extras
        if (bundle != null)
        {
            imagePath = bundle!!.getString("imagePath")
            // Set to "yes" here and back to "no" in onBackPressed.
            ApplicationClass.PHOTO_EFFFECTS="yes"
            // Without a watermark the original file is loaded straight into both image views and
            // no copy is made.
            if (ApplicationClass.IS_WATERMARK_REMOVED)
            {
                Log.d("IS_WATERMARK_REMOVED", "1")
                findViewById<TextView>(R.id.remove_watermark_btn).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_image_watermark).visibility = View.GONE
                Glide.with(applicationContext).load(imagePath).into(findViewById<AppCompatImageView>(R.id.ivFinalImage))
                Glide.with(applicationContext).load(imagePath).into(findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed))
            }else
            {
                Log.d("IS_WATERMARK_REMOVED", "2")
                findViewById<TextView>(R.id.remove_watermark_btn).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_image_watermark).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).setImageURI(
                    com.selrirex.naturedual.collage.collage.Utility.getUriFromPath(applicationContext, File(imagePath!!)))
                // Save grabs the view's drawing cache in its init block, so constructing it inside
                // the delayed runnable moves the capture to 1500 ms after onCreate, when the frame
                // has had time to be laid out and drawn.
                Handler().postDelayed({ Save(findViewById(R.id.image_view_ll), this).execute() }, 1500)
            }
        }
        // This must come before any track_events call, because track_events dereferences
        // mFirebaseAnalytics with !!.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        track_events("share_screen", "initialized")
        MobileAds.initialize(this@ImageSharePhotoEffects) {}

        // Remote-style flags on ApplicationClass decide whether the banner and the native ad are
        // requested at all; a hidden banner is never loaded.
        if (ApplicationClass.share_scr_banner){
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }

        if (ApplicationClass.share_scr_native){
            refreshAd()
        }

        ApplicationClass.delete_folder()

        try{
            progressDialog = Dialog(this)
            if (Utility.getIsDarkMode(applicationContext) == "true") {
                progressDialog.setContentView(R.layout.progress_dialog_dark)
            }else{
                progressDialog.setContentView(R.layout.progress_dialog)
            }
            // Not cancelable, so the user cannot dismiss it during the interstitial wait; only the
            // delayed runnable in the home handler closes it.
            progressDialog.setCancelable(false)
            val window = progressDialog.window!!
            window.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
        }catch (e: IndexOutOfBoundsException)
        {

        }

        // Only the exact string "false" switches to day colours; any other value keeps the
        // layout's defaults.
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            set_day_mode()
        }
        // Asks the in-app review API for a review flow every time the screen opens and launches it
        // only if the request succeeds; whether a dialog actually appears is up to the review API.
        val manager = ReviewManagerFactory.create(applicationContext)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                }
            }
        }

        // Each share button sends the image to its package and then logs its own analytics event.
        findViewById<ImageView>(R.id.btn_facebook).setOnClickListener {
            intent_func(Facebook)
            track_events("share_screen_intent_fb", "facebook_button_clicked")
        }
        findViewById<ImageView>(R.id.btn_whatsapp).setOnClickListener {
            intent_func(Whatsapp)
            track_events("share_screen_intent_wa", "whatsapp_button_clicked")
        }
        findViewById<ImageView>(R.id.btn_twitter).setOnClickListener {
            intent_func(Twitter)
            track_events("share_screen_intent_twit", "twitter_button_clicked")
        }
        findViewById<ImageView>(R.id.btn_instagram).setOnClickListener {
            intent_func(Instagram)
            track_events("share_screen_intent_insta", "instagram_button_clicked")
        }
        findViewById<ImageView>(R.id.btn_tiktok).setOnClickListener {
            intent_func(TicTok)
            track_events("share_screen_intent_tiktok", "tiktok_button_clicked")
        }
        findViewById<ImageView>(R.id.btn_snackvideo).setOnClickListener {
            intent_func(SnackVideo)
            track_events("share_screen_intent_sv", "snackvideo_button_clicked")
        }
        // With the interstitial flag on, the ad load starts, the progress dialog shows, and after
        // a fixed 3800 ms the dialog closes and showInterstitial runs. If the ad has not loaded by
        // then, the user goes straight home. With the flag off, navigation is immediate.
        findViewById<AppCompatImageView>(R.id.iv_home_btn).setOnClickListener {
            track_events(ApplicationClass.FROM_HOME_TO, "onHomeScreen")
            if (ApplicationClass.share_scr_home_inter){
                loadAd()
                try {
                    // Dismissing before showing keeps repeated taps from stacking dialogs.
                    if (progressDialog.isShowing) progressDialog.dismiss()
                    progressDialog.show()
                }catch (e: IllegalArgumentException){

                }
                Handler().postDelayed({
                    runOnUiThread{
                        try {
                            if (progressDialog.isShowing) progressDialog.dismiss()
                        }catch (e: IllegalArgumentException){
                        }
                    }
                    showInterstitial()
                },3800)
            }else{
                // NEW_TASK together with CLEAR_TASK empties the back stack, so the home screen
                // becomes the only activity and back cannot return here.
                val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
        findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener {
            track_events("share_screen_on_back_pressed", "on_back_pressed")
            onBackPressed()
        }
        // Tapping the image enters zoom: the share bar hides and the frame with the enlarged image
        // shows.
        findViewById<AppCompatImageView>(R.id.ivFinalImage).setOnClickListener {
            isZoomBtnCLicked = true
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.GONE
            findViewById<FrameLayout>(R.id.image_view_ll).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.VISIBLE
        }
        // Tapping the frame leaves zoom and also hides the watermark overlay; by then Save has
        // already captured it into the saved copy.
        findViewById<FrameLayout>(R.id.image_view_ll).setOnClickListener {
            isZoomBtnCLicked = false
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_image_watermark).visibility = View.GONE
        }
    }

    /**
     * Captures the view when it is constructed, writes the JPEG in doInBackground and updates the
     * image views in onPostExecute. As an inner class it writes the activity's imagePath_watermark
     * directly.
     */
    @SuppressLint("StaticFieldLeak")
    inner class Save(private val imageView: View, ctx: Context) : AsyncTask<Void, Void, String>() {
        private val imageToSave: Bitmap
        private var fileTosave: File? = null
        override fun onPreExecute() {}
        var context: Context = ctx
        /**
         * Writes the capture as a quality-100 JPEG named "wm_" plus the current time in
         * milliseconds, so repeated saves do not collide. It then publishes the path to Shared,
         * ShareImageDataClass and the "bm_share" preference and asks the media scanner to index
         * the file. It returns a success message, or the IOException's message if the write fails.
         */
        override fun doInBackground(vararg params: Void): String? {
            val filepath =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew")
            // mkdir creates only this last folder and relies on the Downloads directory already
            // existing.
            if (!filepath.exists()) {
                filepath.mkdir()
            }
            val filename = "wm_" + System.currentTimeMillis()
            fileTosave = File(filepath, "$filename.jpg")
            Log.d("file_path_img_share_screen","" + fileTosave.toString())
            return try {
                // An IllegalStateException during the write is caught here, so the path is still
                // published afterwards.
                try {
                    val fileOutputStream = FileOutputStream(fileTosave!!)
                    imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                } catch (ex: IllegalStateException) {

                }
                ShareImageDataClass.filetosave = fileTosave
                Shared.SharedPrefrenceEditValues(context,"bm_share",fileTosave!!.absolutePath)
                // The scan broadcast makes the new file visible to gallery apps.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                imagePath_watermark = fileTosave.toString()
                Shared.share_image_path = fileTosave!!.absolutePath
                Shared.image_shareUri = Uri.fromFile(fileTosave)
                intent.data = Shared.image_shareUri!!
                context.sendBroadcast(intent)
                "Image Saved Successfully"
            } catch (e: IOException) {
                e.message
            }
        }

        /**
         * The saved watermarked file goes into both image views, and then the file at imagePath is
         * deleted. From this point the saved file, published through Shared and
         * ShareImageDataClass, is the surviving copy. When the copy was not written, the original
         * is shown and kept.
         */
        override fun onPostExecute(str: String?) {
            imageView.context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(fileTosave)
                )
            )

            // Turns off the cache switched on in init, now that the bitmap has been written.
            imageView.isDrawingCacheEnabled = false

            Glide.with(applicationContext).load(imagePath_watermark ?: imagePath).into(findViewById<AppCompatImageView>(R.id.ivFinalImage))
            Glide.with(applicationContext).load(imagePath_watermark ?: imagePath).into(findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed))
            if (imagePath_watermark != null) delete_img(imagePath)
        }

        /**
         * Runs on the thread that constructs Save, which is the main thread via the Handler in
         * onCreate, so the drawing cache is read on the UI thread and not in doInBackground.
         */
        init {
            imageView.isDrawingCacheEnabled = true
            imageToSave = imageView.drawingCache
        }
    }

    /**
     * Deletes the file at filepath and, only if the delete succeeds, rescans the external storage
     * root so the media index drops the old entry. A path that does not exist is left alone.
     */
    fun delete_img(filepath: String?)
    {
        val delete_path = File(filepath)
        if (delete_path.exists()) {
            if (delete_path.delete()) {
                val paths = arrayOf(
                    Environment
                        .getExternalStorageDirectory().toString()
                )
                MediaScannerConnection
                    .scanFile(
                        this,
                        paths,
                        null
                    ) { path, uri -> Log.d("debug_file_img", "DONE") }
            }
        }
    }
    /**
     * Loads the share-to-home interstitial with a fresh AdRequest. Dismissal and failure to show
     * both lead to the home screen with a cleared back stack. A failed load leaves
     * interstitialAdMain null, so showInterstitial goes home directly.
     */
    fun loadAd() {
        val adRequest = AdRequest.Builder().build()


        InterstitialAd.load(
            applicationContext,
            getString(R.string.admob_inter_id_share_home),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("ad_loaded_inter_frames_editor", "inter ad loaded.")
                    interstitialAdMain = interstitialAd
                    interstitialAdMain!!.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAdMain = null

                                runOnUiThread {
                                    val intent =
                                        Intent(applicationContext, HomeScreenActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
                                }
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                                interstitialAdMain = null
                                runOnUiThread {
                                    val intent =
                                        Intent(applicationContext, HomeScreenActivity::class.java)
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
                    interstitialAdMain = null
                }
            })
    }
    fun showInterstitial() {
        // Show the ad if it's ready, otherwise go straight to the home screen.
        if (interstitialAdMain != null) {
            interstitialAdMain!!.show(this)
        } else {
            val intent = Intent(applicationContext, HomeScreenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
    /**
     * Resets the photo-effects flag, then either leaves zoom (first press while zoomed) or
     * finishes the activity.
     */
    override fun onBackPressed() {
        ApplicationClass.PHOTO_EFFFECTS = "no"
        track_events(ApplicationClass.INTENT_FROM, "onBackPressed")

        if (isZoomBtnCLicked){
            isZoomBtnCLicked = false
            findViewById<AppCompatImageView>(R.id.ivFinalImageZoomed).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_view_ll).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_image_watermark).visibility = View.GONE
        }else{
            finish()
        }
    }
    /**
     * Loads the banner with the shared ApplicationClass.adRequest and logs the request.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val adViewGoogle = findViewById<AdView>(R.id.adView)
        adViewGoogle.loadAd(ApplicationClass.adRequest)
        track_events("share_screen_banner_call", "initialized")
    }
    /**
     * Builds a content URI for the image through this app's FileProvider authority, packageName +
     * ".provider", and sends an ACTION_SEND image share. Any exception, such as a missing path or
     * a file outside the provider's paths, is caught and ignored, so a failed share does nothing
     * visible.
     */
    private fun intent_func(application: String) {
        try {
            var imageUri: Uri? = null
            val file = File(imagePath_watermark ?: imagePath!!)
            // The watermarked copy, once saved, replaces the deleted original; a content URI lets
            // the receiving app read it.
            imageUri = FileProvider.getUriForFile(this, "$packageName.provider", file)
            if (imageUri != null) {
                // A launch intent serves as the installed check: when it is null, the share falls
                // back to a chooser without a target package.
                if (packageManager.getLaunchIntentForPackage(application) != null) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "image/*"
                    shareIntent.setPackage(application)
                    shareIntent.putExtra(Intent.EXTRA_TITLE,  getString(R.string.share_image))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    // The read grant lets the receiving app open the content URI, which it could
                    // not do with a plain file path.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(shareIntent)
                } else {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(shareIntent, "Share"))
                }
            }
        } catch (exx: Exception) {
        }
    }
    /**
     * Logs an event named log_name with clicked_item as its ITEM_ID parameter; it throws if called
     * before onCreate sets mFirebaseAnalytics.
     */
    fun track_events(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }
}
