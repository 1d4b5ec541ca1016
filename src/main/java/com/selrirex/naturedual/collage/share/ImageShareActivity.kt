/*
 * Shows a finished collage image and lets the user share it to a chosen app, while placing banner,
 * native and interstitial ads and logging analytics events. onCreate reads "imagePath" from the
 * intent extras; unless the watermark flag is set, it waits 1.5 s and runs Save, which snapshots
 * the image_view_ll frame to a JPEG in Downloads/NPFDNew, records that path in imagePath_watermark
 * and in Shared, reloads both image views from the copy and deletes the original. intent_func then
 * shares imagePath_watermark when set, else imagePath. The home button can load an interstitial,
 * show a progress dialog for 3.8 s and then call showInterstitial, which reaches
 * HomeScreenActivity either after the ad closes or at once. isZoomBtnCLicked links the zoomed view
 * to back handling.
 */
package com.selrirex.naturedual.collage.share

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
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
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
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
import kotlinx.android.synthetic.main.activity_image_share_collages.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageShareActivity : AppCompatActivity() {
    /**
     * Built in onCreate before any click listener can run; shown while the home-screen
     * interstitial is loading.
     */
    lateinit var progressDialog: Dialog
    /**
     * The native ad now on screen: refreshAd destroys it when a newer one arrives, and onDestroy
     * destroys the last one.
     */
    private var nativeAd: NativeAd? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var isLoadingAds = false
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var bundle: Bundle? = null
    /**
     * Path from the "imagePath" extra; Save's onPostExecute deletes this file once the watermarked
     * copy exists.
     */
    private var imagePath: String? = null
    /**
     * Written by Save.doInBackground and read later in onPostExecute and intent_func; it stays
     * null until the copy is written, so every reader falls back to imagePath.
     */
    private var imagePath_watermark: String? = null
    private var back: ImageView? = null
    lateinit var exit_dialog: Dialog
    /**
     * True while the zoomed view is open; onBackPressed and the image_view_ll tap use it to close
     * the zoom instead of finishing.
     */
    var isZoomBtnCLicked = false

    //SHARE BUTTONS
    val Facebook = "com.facebook.katana"
    /**
     * Package names passed to intent_func: the share goes straight to that package when it has a
     * launch intent, otherwise through the system chooser.
     */
    val Whatsapp = "com.whatsapp"
    val Twitter = "com.twitter.android"
    val Instagram = "com.instagram.android"
    val TicTok = "com.zhiliaoapp.musically"
    val SnackVideo = "com.kwai.bulldog"

    /**
     * Called only when the dark-mode preference string is "false"; SRC_IN replaces each icon's
     * colour with the tint while keeping its alpha, so the back and home icons turn black and the
     * zoom icon orange.
     */
    private fun set_day_mode() {
        bg_main.setBackgroundColor(getColor(R.color.white))
        var img = findViewById<ImageView>(R.id.back_btn)
        img.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)

        img = findViewById<ImageView>(R.id.iv_home_btn)
        img.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)

        img = findViewById<ImageView>(R.id.iv_zoom)
        img.setColorFilter(resources.getColor(R.color.orange_new), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Binds each asset view by id before filling it. A null body or call-to-action becomes
     * INVISIBLE and keeps its space, while a null icon becomes GONE and collapses. Each call logs
     * a placement event.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {

        track_events("share_screen_native_ad", "native_ad_sucessfully_placed")
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.mediaContent = nativeAd.mediaContent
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
        // Assigned only after all asset views are set and filled, so the SDK registers the
        // populated views with this ad.
        adView.nativeAd = nativeAd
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
     * Releases the held native ad before the activity is torn down.
     */
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * When a native ad loads, it is dropped if the screen is closing. Otherwise the previous ad is
     * destroyed, the new one is stored, and it is inflated into fl_adplaceholder using the dark
     * layout when the preference string is "true" and the light layout for any other value. Load
     * failures are ignored, so the placeholder keeps whatever it already showed.
     */
    private fun refreshAd() {
        val builder = AdLoader.Builder(this@ImageShareActivity, getString(R.string.admob_native_id))
        builder.forNativeAd { nativeAd : NativeAd ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed || isFinishing || isChangingConfigurations) {
                nativeAd.destroy()
                return@forNativeAd
            }
            // The older ad is destroyed before the field is overwritten, so only one native ad is
            // held at a time.
            if (this.nativeAd != null) {
                this.nativeAd!!.destroy()
            }

            if (Utility.getIsDarkMode(applicationContext!!) == "true") {
                this.nativeAd = nativeAd

                val frameLayout: FrameLayout = findViewById(R.id.fl_adplaceholder)
                val adView: NativeAdView = layoutInflater
                    .inflate(R.layout.ad_unified, null) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                // Clearing first keeps exactly one ad view in the placeholder across repeated
                // loads.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            } else {
                this.nativeAd = nativeAd

                val frameLayout: FrameLayout = findViewById(R.id.fl_adplaceholder)
                val adView: NativeAdView = layoutInflater
                    .inflate(R.layout.ad_unified_light, null) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }

        }


        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }).build()
        adLoader.loadAd(ApplicationClass.adRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_share_collages)

        bundle = intent.extras
        if (bundle != null) {

            // Read only when extras exist; if there are none, imagePath stays null and no image is
            // loaded or saved.
            imagePath = bundle!!.getString("imagePath")
            if (ApplicationClass.PHOTO_EFFFECTS == "yes") {

            }
            // With the watermark removed, both views load the original file directly and Save
            // never runs, so imagePath_watermark stays null.
            if (ApplicationClass.IS_WATERMARK_REMOVED) {
                Log.d("IS_WATERMARK_REMOVED", "1")
                remove_watermark_btn.visibility = View.GONE
                iv_image_watermark.visibility = View.GONE

                Glide.with(applicationContext).load(imagePath).into(ivFinalImage)
                Glide.with(applicationContext).load(imagePath).into(ivFinalImageZoomed)
            } else {
                Log.d("IS_WATERMARK_REMOVED", "2")
                remove_watermark_btn.visibility = View.GONE
                iv_image_watermark.visibility = View.VISIBLE

                var file = File(imagePath)

                // The zoomed view shows the original at once, before the watermarked copy exists.
                ivFinalImageZoomed.setImageURI(
                    com.selrirex.naturedual.collage.collage.Utility.getUriFromPath(
                        applicationContext,
                        file
                    )
                )

                // Save reads the frame's drawing cache in its constructor, so it is created 1500
                // ms later on the main thread, after the frame has had time to lay out and draw
                // the image with its watermark overlay.
                Handler().postDelayed({
                    Save(findViewById<FrameLayout>(R.id.image_view_ll), this).execute()

                }, 1500)

            }
        }


        // Must be assigned before the first track_events call, which dereferences it with !!.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        track_events("share_screen", "initialized")

        MobileAds.initialize(this) {
        }

        // Flags on ApplicationClass decide whether the banner and the native ad appear on this
        // screen.
        if (ApplicationClass.share_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }

        if (ApplicationClass.share_scr_native) {
            refreshAd()
        }
        ApplicationClass.delete_folder()

        try {
            // Layout follows the dark-mode preference; the dialog is not cancelable, so it stays
            // up until the delayed callback on the home button dismisses it.
            progressDialog = Dialog(this)
            if (Utility.getIsDarkMode(applicationContext!!) == "true") {
                progressDialog.setContentView(R.layout.progress_dialog_dark)
            } else {
                progressDialog.setContentView(R.layout.progress_dialog)
            }
            progressDialog.setCancelable(false) // set cancelable to false
            progressDialog.window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
        } catch (ignored: IndexOutOfBoundsException) {
        }

        // Only the exact string "false" applies the light colours; any other value keeps the
        // colours set in the layout.
        if (Utility.getIsDarkMode(applicationContext!!) == "false") {
            set_day_mode()
        }

        // play core rate us
        val reviewManager = ReviewManagerFactory.create(applicationContext!!)
        // An in-app review is requested each time the screen opens and launched only when the
        // request succeeds; the launch result is not used.
        val request =  reviewManager.requestReviewFlow()
        request.addOnCompleteListener {
            if (it.isSuccessful){
                val  reviewInfo = it.result
                val  result = reviewManager.launchReviewFlow(this@ImageShareActivity, reviewInfo)
                result.addOnCompleteListener {

                }
            }
        }

        // Each share button passes its target package to intent_func and then logs its own event
        // name.
        btn_facebook.setOnClickListener {
            intent_func(Facebook)
            track_events("share_screen_intent_fb", "facebook_button_clicked")
        }

        btn_whatsapp.setOnClickListener {
            intent_func(Whatsapp)
            track_events("share_screen_intent_wa", "whatsapp_button_clicked")
        }

        btn_twitter.setOnClickListener {
            intent_func(Twitter)
            track_events("share_screen_intent_twit", "twitter_button_clicked")
        }
        btn_instagram.setOnClickListener {
            intent_func(Instagram)
            track_events("share_screen_intent_insta", "instagram_button_clicked")
        }
        btn_tiktok.setOnClickListener {
            intent_func(TicTok)
            track_events("share_screen_intent_tiktok", "tiktok_button_clicked")
        }
        btn_snackvideo.setOnClickListener {
            intent_func(SnackVideo)
            track_events("share_screen_intent_sv", "snackvideo_button_clicked")
        }

        // With the interstitial flag on, the ad starts loading, the dialog shows, and after 3800
        // ms the dialog is dismissed and showInterstitial runs. If the ad has not loaded by then,
        // home opens directly. With the flag off, home opens at once. NEW_TASK with CLEAR_TASK
        // leaves HomeScreenActivity as the only activity in the task.
        iv_home_btn.setOnClickListener {
            track_events(ApplicationClass.FROM_HOME_TO, "onHomeScreen")

            if (ApplicationClass.share_scr_home_inter) {
                loadAd()



                try {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    progressDialog.show()
                } catch (ignored: IllegalArgumentException) {
                }

                Handler().postDelayed({
                    runOnUiThread {
                        try {
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                    showInterstitial()

                }, 3800)

            } else {
                val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)

            }

        }
        back_btn.setOnClickListener {
            track_events("share_screen_on_back_pressed", "on_back_pressed")
            onBackPressed()
        }

        // Entering zoom hides the bottom bar and shows the frame with the zoomed image.
        ivFinalImage.setOnClickListener {

            isZoomBtnCLicked = true
            bottom_view_ll.visibility = View.GONE
            image_view_ll.visibility = View.VISIBLE
            ivFinalImageZoomed.visibility = View.VISIBLE
        }

        // Tapping the frame leaves zoom by the same steps onBackPressed uses, and it also hides
        // the watermark overlay.
        image_view_ll.setOnClickListener {


            isZoomBtnCLicked = false
            ivFinalImageZoomed.visibility = View.GONE
            bottom_view_ll.visibility = View.VISIBLE
            iv_image_watermark.visibility = View.GONE


        }
    }

    /**
     * Deletes the file only if it exists. On success, it asks the media scanner to scan the
     * external storage root path and only logs when that finishes.
     */
    fun delete_img(filepath: String?) {
        val file = File(filepath)
        if (file.exists()) {
            if (file.delete()) {
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(Environment.getExternalStorageDirectory().toString()),
                    null
                ) { path, uri -> Log.d("debug_file_img", "DONE") }
            }
        }

    }

    /**
     * Loads an interstitial with a fresh request. When it loads, it is stored in
     * interstitialAdMain and a callback is attached: dismissal or failure to show clears the field
     * and opens home. A load failure only clears the field, so showInterstitial then opens home
     * directly.
     */
    fun loadAd() {

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(applicationContext, getString(R.string.admob_inter_id_share_home), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("ad_loaded_inter_frames_editor", "inter ad loaded.")

                    interstitialAdMain = ad

                    interstitialAdMain!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            interstitialAdMain = null

                            // The start of the next screen is posted to the UI thread.
                            this@ImageShareActivity.runOnUiThread {
                                val intent =
                                    Intent(applicationContext, HomeScreenActivity::class.java)
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            interstitialAdMain = null
                            this@ImageShareActivity.runOnUiThread {
                                val intent =
                                    Intent(applicationContext, HomeScreenActivity::class.java)
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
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

    /**
     * Null until loadAd succeeds and again after the ad is dismissed or fails to show or load;
     * showInterstitial branches on it.
     */
    var interstitialAdMain: InterstitialAd? = null

    /**
     * Shows the stored ad, whose callback then opens home; with no ad loaded, it opens home itself
     * with the task cleared.
     */
    fun showInterstitial() {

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
     * PHOTO_EFFFECTS is reset to "no" on every back press, even one that only closes the zoom. The
     * activity finishes only when the zoom is not open.
     */
    override fun onBackPressed() {

        ApplicationClass.PHOTO_EFFFECTS = "no"
        track_events(ApplicationClass.INTENT_FROM, "onBackPressed")
        if (isZoomBtnCLicked) {
            isZoomBtnCLicked = false
            ivFinalImageZoomed.visibility = View.GONE
            bottom_view_ll.visibility = View.VISIBLE
            iv_image_watermark.visibility = View.GONE


        } else {
            finish()
        }
    }


    /**
     * Loads the banner in R.id.adView with the shared ApplicationClass request and logs the call.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(ApplicationClass.adRequest)
        track_events("share_screen_banner_call", "initialized")
    }

    /**
     * Takes the snapshot bitmap in its constructor on the calling thread. doInBackground writes it
     * as a quality-100 JPEG named wm_<current millis>.jpg, for example wm_123456.jpg, under
     * Downloads/NPFDNew. It then publishes the path to ShareImageDataClass, to the "bm_share"
     * preference and to Shared, and asks for a media scan. It returns a message string, or the
     * IOException message.
     */
    inner class Save(private val imageView: View, ctx: Context) : AsyncTask<Void?, Void?, String?>() {
        private val imageToSave: Bitmap
        private var fileTosave: File? = null
        var context : Context

        init {
            // Enabling the cache and reading drawingCache captures the frame as it is currently
            // drawn, so the frame must already be laid out when Save is constructed.
            imageView.isDrawingCacheEnabled = true
            imageToSave = imageView.drawingCache
            context = ctx
        }

        public override fun onPreExecute() {}
        protected override fun doInBackground(vararg params: Void?): String? {
            val filePath =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew")
            // mkdir creates only the last folder, so the public Downloads directory must already
            // exist.
            if (!filePath.exists()) {
                filePath.mkdir()
            }
            val fileName = "wm_" + System.currentTimeMillis()
            fileTosave = File(filePath, "$fileName.jpg")
            Log.d("file_path_img_share_screen", "" + fileTosave)
            return try {
                val fileOutputStream = FileOutputStream(fileTosave)
                try {
                    // set image quality
                    imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()

                } catch (e: IllegalStateException) {

                }
                // The saved path is published for other screens through these shared objects and
                // the preference, all with the same file.
                ShareImageDataClass.filetosave = fileTosave
                Shared.SharedPrefrenceEditValues(context, "bm_share", fileTosave!!.absolutePath)

                val intent = Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                )
                // Set on the worker thread; onPostExecute reads it on the main thread only after
                // doInBackground has returned.
                this@ImageShareActivity.imagePath_watermark = fileTosave!!.toString()
                Shared.share_image_path = fileTosave!!.absolutePath
                Shared.image_shareUri = Uri.fromFile(fileTosave)
                intent.data = Shared.image_shareUri
                context.sendBroadcast(intent)
                "Image Saved Successfully"
            } catch (e: IOException) {
                // When the output stream cannot be opened, none of the paths above are recorded,
                // imagePath_watermark stays null, and onPostExecute keeps and shows the original.
                e.message
            }
        }

        /**
         * Runs on the main thread after the write. It requests a second scan of the same file and
         * stops the drawing cache only now that the bitmap has been written.
         */
        public override fun onPostExecute(result: String?) {
            imageView.context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(fileTosave)
                )
            )
            imageView.isDrawingCacheEnabled = false



            Glide.with(applicationContext).load(imagePath_watermark ?: imagePath).into(ivFinalImage)
            Glide.with(applicationContext).load(imagePath_watermark ?: imagePath).into(ivFinalImageZoomed)
            // The watermarked copy is shown first, then the file the screen was opened with is
            // deleted; when the copy was not written, the original is shown and kept.
            if (imagePath_watermark != null) delete_img(imagePath)

        }
    }

    /**
     * Builds a content URI through the "<packageName>.provider" FileProvider authority and grants
     * read permission on it. The share is aimed at the given package when that package has a
     * launch intent; otherwise the chooser lists every app that accepts ACTION_SEND with an image.
     */
    private fun intent_func(application: String) {
        try {
            // The share stream is a content URI of the watermarked copy once saved (the original is
            // deleted then), and any exception thrown while sharing is swallowed.
            val uri1 = FileProvider.getUriForFile(this, "$packageName.provider", File(imagePath_watermark ?: imagePath))
            // image uri - local resource
            if (uri1 != null) {
                var apppInstalledOrNot: Boolean

                // A non-null launch intent is taken as the check that the target package is
                // installed.
                apppInstalledOrNot = packageManager.getLaunchIntentForPackage(application) != null
                if (apppInstalledOrNot) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND

                    shareIntent.type = "image/*"
                    shareIntent.setPackage(application)
                    shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_image))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(shareIntent)
                } else {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri1)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(intent, "Share"))
                }
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Logs an event named log_name with clicked_item as its ITEM_ID parameter; mFirebaseAnalytics
     * must already be set, because the !! throws otherwise.
     */
    fun track_events(log_name: String, clicked_item: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name, params)
    }


}
