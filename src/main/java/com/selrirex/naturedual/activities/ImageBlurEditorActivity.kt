/*
 * Composes two photos into one editable picture. onCreate wires the views, dialogs, ads and
 * sticker list, then compressAndLoad shrinks both photos on an IO scope behind a non-cancellable
 * progress dialog and hands them, or their uris when no compressed file is set, to Glide targets.
 * The blur is computed here: applyBlurView downsizes a bitmap and bitmap_blurring runs a separable
 * box blur over its pixel array. Saving, exiting and watermark removal each go through an ad step
 * first, and funct records whether a save or a back is in progress.
 */
package com.selrirex.naturedual.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.divyanshu.colorseekbar.ColorSeekBar
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrirex.naturedual.R
import com.selrirex.naturedual.adapter.ImageBlurAdapter
import com.selrirex.naturedual.objects.Shared
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import com.xw.repo.BubbleSeekBar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Photo blend editor: the first photo, blurred, fills the frame behind the second; the blur bar
 * sets the blur. Stickers, coloured text, the watermark (removed by a rewarded ad), Save to
 * Download/NPFDNew and the share screen, and the exit sheet on back.
 */
class ImageBlurEditorActivity : AppCompatActivity() {
    var imgFinalBitmap: Bitmap? = null
    var bitmap_image: Bitmap? = null
    var merge_bitmap: Bitmap? = null
    var oneSelected: Boolean = false
    var noEffectImg: ImageView? = null
    var gallery_img: ImageView? = null
    var image_layer_one: ImageView? = null
    var image_layer_two: ImageView? = null
    var image_layer_three: ImageView? = null
    var image_layer_four: ImageView? = null
    var merge_img: ImageView? = null
    var image_maksed: ImageView? = null
    var stickerView: StickerView? = null
    lateinit var editText_add_text: EditText
    var compressedImageFile1: File? = null
    var compressedImageFile2: File? = null
    var interstitialAdMain: InterstitialAd? = null
    /**
     * Set to "save" in saveImage and to "back" in leaveEditor, each time before any interstitial
     * is shown.
     */
    var funct: String = ""
    var nativeAd: NativeAd? = null
    lateinit var bottomSheetDialog: BottomSheetDialog
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Makes loadRewarded refuse a second request while one is already in flight.
     */
    var isLoadingAds: Boolean = false
    private var blurView: ImageView? = null
    private var blurBar: BubbleSeekBar? = null
    private lateinit var progressDialog: Dialog
    private var infoDialog: Dialog? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * A tapped position in the sticker list is looked up in this array, so positions run from 0 to
     * 2.
     */
    private val stickers = intArrayOf(R.drawable.mask_heart, R.drawable.mask_clover, R.drawable.mask_circle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_blur_editor)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this) {}
        track_events("blend_editor", "initialized")
        // Dialog layouts follow dark, true only for the exact text "true"; the white recolouring
        // below needs the exact text "false".
        val dark = Utility.getIsDarkMode(applicationContext) == "true"
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            findViewById<View>(R.id.bg_main).setBackgroundColor(getColor(R.color.white))
            for (id in intArrayOf(R.id.title_text, R.id.blur_btn, R.id.iv_add_text, R.id.iv_emojis, R.id.switch_btn))
                findViewById<TextView>(id).setTextColor(getColor(R.color.black))
        }
        // With the flag off the banner container keeps whatever visibility the layout gives it.
        if (ApplicationClass.blend_edtr_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            findViewById<AdView>(R.id.adView).loadAd(ApplicationClass.adRequest)
        }
        blurView = findViewById(R.id.view_blur)
        noEffectImg = findViewById(R.id.no_effect_img)
        gallery_img = findViewById(R.id.gallery_img)
        image_layer_one = findViewById(R.id.layer_img1)
        image_layer_two = findViewById(R.id.layer_img2)
        image_layer_three = findViewById(R.id.layer_img3)
        image_layer_four = findViewById(R.id.layer_img4)
        merge_img = findViewById(R.id.merge_img)
        image_maksed = findViewById(R.id.overlay_img)
        stickerView = findViewById(R.id.sticker_view_layout)
        blurBar = findViewById(R.id.my_seekbar)
        blurBar!!.setOnProgressChangedListener(BlurProgressListener(this))

        progressDialog = Dialog(this)
        progressDialog.setContentView(if (dark) R.layout.progress_dialog_dark else R.layout.progress_dialog)
        // Not cancellable, so the user cannot close it during compression or the exit wait; only
        // code dismisses it.
        progressDialog.setCancelable(false)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bottomSheetDialog = BottomSheetDialog(this, R.style.Theme_bottomDialogBox)
        bottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomSheetDialog.setContentView(if (dark) R.layout.exit_dialog_dark else R.layout.exit_dialog)
        // Outside taps do not close the exit sheet; only its buttons do.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.findViewById<Button>(R.id.btnno)!!.setOnClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.findViewById<Button>(R.id.btnyes)!!.setOnClickListener { leaveEditor() }
        if (ApplicationClass.blend_edtr_scr_bck_native) {
            AdLoader.Builder(this, getString(R.string.admob_native_id))
                .forNativeAd(NativeAdLoadedListener(this))
                .withAdListener(NativeAdFailureListener())
                .build().loadAd(ApplicationClass.adRequest)
        }
        if (ApplicationClass.blend_edtr_scr_save_inter) loadInterstitial(R.string.admob_inter_id_blend)
        // With rewarded ads off, the watermark button is hidden, so showRewarded cannot be
        // reached.
        if (ApplicationClass.blend_edtr_scr_rewarded) loadRewarded()
        else findViewById<TextView>(R.id.remove_watermark_btn).visibility = View.GONE

        findViewById<View>(R.id.iv_back_btn_blur).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.iv_save_image).setOnClickListener { saveImage() }
        findViewById<TextView>(R.id.remove_watermark_btn).setOnClickListener { showRewarded() }
        findViewById<View>(R.id.iv_add_text).setOnClickListener { addTextDialog(dark) }
        findViewById<View>(R.id.switch_btn).setOnClickListener { swapPhotos() }
        val stickerList = findViewById<RecyclerView>(R.id.recyclerViewBottomItems)
        stickerList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        stickerList.adapter = ImageBlurAdapter(this, stickers) { _, position ->
            Glide.with(this).load(stickers[position]).into(StickerDrawableTarget(this))
        }
        findViewById<View>(R.id.iv_emojis).setOnClickListener {
            stickerList.visibility = if (stickerList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Runs last, after the progress dialog and the other views it uses exist.
        compressAndLoad()
    }

    /** Compresses both picked photos into the cache (off the main thread), then loads them. */
    private fun compressAndLoad() {
        progressDialog.show()
        // A missing path extra becomes File(""), which then reaches the compressor as it is.
        val file1 = File(intent.getStringExtra("blur_image_path_1") ?: "")
        val file2 = File(intent.getStringExtra("blur_image_path_2") ?: "")
        // SupervisorJob keeps a failure in one compression from cancelling the other, and the
        // handler logs the exception instead of letting it crash.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Log.d("Compressor", "" + e) })
        // lifecycleScope runs on the main thread and is cancelled with the activity, so the dialog
        // and Glide calls below run on main.
        lifecycleScope.launch {
            val first = scope.launch { CompressFileOne(this@ImageBlurEditorActivity, file1).run() }
            // CompressFileTwo is given the first job's completion, whether it succeeded or failed,
            // together with the same scope.
            first.invokeOnCompletion(CompressFileTwo(scope, this@ImageBlurEditorActivity, file2))
            first.join()
            // Waits for every child still running in the scope, so work started after the first
            // job ended is finished before the dialog closes.
            scope.coroutineContext.job.children.forEach { it.join() }
            if (progressDialog.isShowing) progressDialog.dismiss()
            // Photo 1 is the blurred background, photo 2 the sharp one in front; a photo that
            // could not be compressed is loaded from its MediaStore uri.
            if (compressedImageFile1 != null) Glide.with(this@ImageBlurEditorActivity).asBitmap().load(compressedImageFile1).into(BlurredBitmapTarget(this@ImageBlurEditorActivity))
            else Glide.with(this@ImageBlurEditorActivity).asBitmap().load(Uri.parse(intent.getStringExtra("selected_image_uri") ?: "")).into(BlurredBitmapTarget(this@ImageBlurEditorActivity))
            if (compressedImageFile2 != null) Glide.with(this@ImageBlurEditorActivity).asBitmap().load(compressedImageFile2).into(SourceBitmapTarget(this@ImageBlurEditorActivity))
            else Glide.with(this@ImageBlurEditorActivity).asBitmap().load(Uri.parse(intent.getStringExtra("selected_image_uri2") ?: "")).into(SourceBitmapTarget(this@ImageBlurEditorActivity))
        }
    }

    /** Puts the sharp photo behind (blurred) and the blurred one in front. */
    private fun swapPhotos() {
        // Both bitmaps must be set; until then a swap does nothing.
        val back = bitmap_image ?: return
        val front = imgFinalBitmap ?: return
        Glide.with(this).asBitmap().load(back).into(BlurredBitmapTarget(this))
        Glide.with(this).asBitmap().load(front).into(SourceBitmapTarget(this))
        // The blur bar is reset after every swap, whatever position it showed before.
        blurBar!!.progress = 13
    }

    /** Shows [bitmap] blurred by [radius] behind the front photo, first scaled to at most [size] px. */
    fun applyBlurView(bitmap: Bitmap?, radius: Int, size: Int) {
        if (bitmap == null) return
        // Example: a 4000x3000 bitmap with size 500 gives scale 0.125 and a 500x375 copy; a bitmap
        // already within size keeps scale 1.
        val scale = minOf(1f, size.toFloat() / maxOf(bitmap.width, bitmap.height))
        // The maxOf(1, ...) keeps each side at least 1 px, so a size of 0 yields a 1x1 bitmap; a
        // smaller bitmap keeps fewer pixels to blur.
        val small = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true) else bitmap
        blurView!!.setImageBitmap(bitmap_blurring(small, radius))
    }

    /** A blurred copy of [bitmap]: two rounds of horizontal and vertical box blur of [radius] px. */
    fun bitmap_blurring(bitmap: Bitmap?, radius: Int): Bitmap? {
        if (bitmap == null) return null
        val w = bitmap.width
        val h = bitmap.height
        // One Int per pixel, packed as ARGB, in row-major order.
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        // A radius of 0 or below skips blurring and returns an unblurred copy. Two rounds of the
        // same box give each pixel tent-shaped weights instead of flat ones.
        if (radius > 0) repeat(2) {
            // Row pass: h lines of w pixels each, where row l starts at l*w and pixels are 1
            // apart.
            boxBlur(px, h, w, w, 1, radius)
            // Column pass: w lines of h pixels each, where column l starts at l and pixels are w
            // apart.
            boxBlur(px, w, h, 1, w, radius)
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Averages each of [lines] lines of [len] pixels over a window of 2r+1 (edges repeated). */
    private fun boxBlur(px: IntArray, lines: Int, len: Int, lineStep: Int, step: Int, r: Int) {
        // The line is copied first, because results are written back into px and would otherwise
        // feed into later averages.
        val line = IntArray(len)
        val n = 2 * r + 1
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until len) line[i] = px[start + i * step]
            val sum = IntArray(4)
            // Seeds the window for pixel 0, reaching r past each end, with the edge pixel
            // repeated.
            for (k in -r..r) add(sum, line[k.coerceIn(0, len - 1)], 1)
            for (i in 0 until len) {
                // Each channel is the window sum divided by n, truncated. Example with r=1 over 0,
                // 30, 60: the sums are 30, 90 and 150, so the outputs are 10, 30 and 50.
                px[start + i * step] = (sum[0] / n shl 24) or (sum[1] / n shl 16) or (sum[2] / n shl 8) or (sum[3] / n)
                // Adding the pixel entering on the right and removing the one leaving on the left
                // moves the window from i to i+1 at a cost of two updates per pixel.
                add(sum, line[minOf(i + r + 1, len - 1)], 1)
                add(sum, line[maxOf(i - r, 0)], -1)
            }
        }
    }

    private fun add(sum: IntArray, c: Int, sign: Int) {
        // ushr keeps alpha in 0..255 even when the sign bit is set; the other channels are masked
        // with 255.
        sum[0] += sign * (c ushr 24)
        sum[1] += sign * (c shr 16 and 255)
        sum[2] += sign * (c shr 8 and 255)
        sum[3] += sign * (c and 255)
    }

    private fun addTextDialog(dark: Boolean) {
        val dialog = Dialog(this)
        dialog.setContentView(if (dark) R.layout.addtext_dialog_dark else R.layout.addtext_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Reassigned for each new dialog, so it always refers to the text box of the latest
        // dialog.
        editText_add_text = dialog.findViewById(R.id.textarea)
        dialog.findViewById<ColorSeekBar>(R.id.color_seek_bar).setOnColorChangeListener(AddTextColorChangeListener(this))
        dialog.findViewById<Button>(R.id.btn_add_text).setOnClickListener {
            val text = editText_add_text.text.toString()
            // Blank text adds no sticker, but the dialog still closes.
            if (text.isNotBlank()) {
                stickerView!!.addSticker(TextSticker(this).setText(text).setTextColor(editText_add_text.currentTextColor).resizeText(), 1)
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /** Draws the frame (stickers unselected) into Download/NPFDNew, then opens the share screen. */
    private fun saveImage() {
        val frame = findViewById<FrameLayout>(R.id.imageCaptureLayout)
        // Before layout the frame measures 0 by 0, so the tap does nothing.
        if (frame.width == 0 || frame.height == 0) return
        track_events("blend_editor", "save")
        funct = "save"
        // Locked only for the capture and unlocked straight after, so stickers stay editable.
        stickerView!!.setLocked(true)
        Shared.saveViewAsPng(this, frame)
        stickerView!!.setLocked(false)
        // When an interstitial is held, this method starts nothing more and only shows the ad; the
        // share screen starts directly only when none is held.
        if (interstitialAdMain != null) interstitialAdMain!!.show(this)
        else startActivity(Intent(this, ImageShareActivity::class.java))
    }

    private fun loadInterstitial(unit: Int) {
        InterstitialAd.load(this, getString(unit), AdRequest.Builder().build(), InterstitialAdLoadListener(this))
    }

    /** Exit confirmed: an interstitial first when the back flag asks for one (3.8 s to load), then home. */
    private fun leaveEditor() {
        bottomSheetDialog.dismiss()
        funct = "back"
        // With the back flag off, the sheet closes and home starts at once.
        if (!ApplicationClass.blend_edtr_scr_bck_inter) return goHome()
        // A held save interstitial is reused; a new back unit is requested only when none is held.
        if (interstitialAdMain == null) loadInterstitial(R.string.admob_inter_id_back_editors)
        progressDialog.show()
        // A fixed 3800 ms wait, then whatever ad has arrived by then is shown; if none has, home
        // starts.
        Handler().postDelayed({
            if (progressDialog.isShowing) progressDialog.dismiss()
            if (interstitialAdMain != null) interstitialAdMain!!.show(this) else goHome()
        }, 3800)
    }

    private fun goHome() {
        val intent = Intent(applicationContext, HomeScreenActivity::class.java)
        // Clearing the task removes this editor and everything under it, so back from home cannot
        // return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * super is not called; the exit sheet is the only way out.
     */
    override fun onBackPressed() {
        track_events("exit_call", "ImageBlurEditorActivity.kt")
        bottomSheetDialog.show()
    }

    private fun loadRewarded() {
        // Returns at once if an ad is already held or still loading, so at most one request is
        // out.
        if (rewardedInterstitialAd != null || isLoadingAds) return
        isLoadingAds = true
        RewardedInterstitialAd.load(this, getString(R.string.admob_inter_id_blend), AdRequest.Builder().build(), RewardedInterstitialLoadListener(this))
    }

    private fun showRewarded() {
        val ad = rewardedInterstitialAd
        if (ad == null) {
            loadRewarded()
            // With no ad held, a load starts and the no-ads dialog follows 500 ms later, whether
            // that load succeeds or not.
            Handler().postDelayed({ dialog_no_rewarded() }, 500)
            return
        }
        ad.fullScreenContentCallback = RewardedVideoCallback(this)
        // The reward lambda only writes a log line.
        ad.show(this) { Log.d("TAG", "User earned the reward.") }
    }

    fun congrats_dialog() = infoDialog(R.layout.dialog_congrats_unlock, R.layout.dialog_congrats_unlock_dark)

    fun dialog_no_rewarded() = infoDialog(R.layout.dialog_no_ads, R.layout.dialog_no_ads_dark)

    private fun infoDialog(light: Int, dark: Int) {
        // No dialog is opened once the activity is finishing.
        if (isFinishing) return
        // Closes the previous info dialog, so this method shows at most one at a time.
        infoDialog?.dismiss()
        val dialog = Dialog(this)
        dialog.setContentView(if (Utility.getIsDarkMode(applicationContext) == "true") dark else light)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back and outside taps are ignored; only the cross button closes it.
        dialog.setCancelable(false)
        dialog.findViewById<AppCompatImageView>(R.id.btn_cross).setOnClickListener { dialog.dismiss() }
        infoDialog = dialog
        dialog.show()
    }

    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // The asset views are registered before setNativeAd so they are bound to the ad when it is
        // attached.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)
        // Body and call-to-action become INVISIBLE and keep their space when missing, while a
        // missing icon becomes GONE.
        adView.bodyView!!.visibility = if (nativeAd.body == null) View.INVISIBLE else View.VISIBLE
        (adView.bodyView as TextView).text = nativeAd.body
        adView.callToActionView!!.visibility = if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
        (adView.callToActionView as TextView).text = nativeAd.callToAction
        if (nativeAd.icon == null) adView.iconView!!.visibility = View.GONE
        else (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
        adView.setNativeAd(nativeAd)
        // mediaContent must be set, or the !! throws; video callbacks are attached only when there
        // is video.
        val vc = nativeAd.mediaContent!!.videoController
        if (vc.hasVideoContent()) vc.videoLifecycleCallbacks = NativeVideoLifecycleCallback()
    }

    override fun onDestroy() {
        // Releases the native ad, if one is held, before the activity is torn down.
        nativeAd?.destroy()
        super.onDestroy()
    }

    fun track_events(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        // The !! needs mFirebaseAnalytics, which onCreate sets before its first call here.
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }
}
