/*
 * Builds a preview of one or two photos under a frame image, then exports it. onCreate reads the
 * frame, placement and photo paths from the intent, sizes the photo slots for the placement and
 * loads everything with Glide. save captures the rlFrame container once it has been laid out, logs
 * the file name and moves on to ImageShareActivity. Saving and a confirmed exit both pass through
 * showInterstitialThen, which loads a fresh interstitial each time and runs the follow-up action
 * once that ad is dismissed, fails to show or fails to load.
 */
package com.selrirex.naturedual.activities

import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrirex.naturedual.R
import com.selrirex.naturedual.objects.Shared
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import java.io.File

/**
 * The frame editor: shows the picked photo (or, for dual frames, both photos) under the chosen
 * frame, placed as the slider showed them (Left, Right, Center or dual). Save draws the composed
 * view into a PNG in Download/NPFDNew, stores its path as pref bm_share and opens the share
 * screen. Back asks before leaving.
 */
class FramesEditorScreenActivity : AppCompatActivity() {

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    var selected_frame: String = ""
    var image_placement_single_frame: String = ""
    var selected_fragment_type: String = ""
    /**
     * Holds an interstitial only from its load until it is dismissed or fails to show; every
     * callback path sets it back to null.
     */
    var interstitialAdMain: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frames_editor_screen)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this) {}
        if (ApplicationClass.frms_edtr_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            findViewById<AdView>(R.id.adView).loadAd(ApplicationClass.adRequest)
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // The white background and black icons need the exact text "false"; any other value keeps
        // the layout's own colours.
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            findViewById<View>(R.id.bg_main).setBackgroundColor(getColor(R.color.white))
            findViewById<ImageView>(R.id.iv_back_btn).setColorFilter(getColor(R.color.black), PorterDuff.Mode.SRC_IN)
            findViewById<TextView>(R.id.title_text_appname).setTextColor(getColor(R.color.black))
        }

        // toString on a missing extra gives the text "null", so these fields are never null; for
        // the placement that text matches no case and takes the dual branch.
        selected_frame = intent.getStringExtra("selected_frame").toString()
        image_placement_single_frame = intent.getStringExtra("image_placement_single_frame").toString()
        selected_fragment_type = intent.getStringExtra("selected_fragment_type").toString()
        val image1 = intent.getStringExtra("selected_image_uri").toString()
        val image2 = intent.getStringExtra("selected_image_uri2").toString()
        // The item sent is the fragment type and the placement joined by one space.
        track_events("frames_editor_opened", "$selected_fragment_type $image_placement_single_frame")

        val iv1 = findViewById<ImageView>(R.id.iv_image_1)
        val iv2 = findViewById<ImageView>(R.id.iv_image_2)
        val iv3 = findViewById<ImageView>(R.id.iv_image_3)
        // Same placement rules as the slider: the photo's slot gets weight 1.4 of the row.
        when (image_placement_single_frame) {
            "Left" -> { widen(iv1); load(image1, iv1) }
            "Right" -> { widen(iv2); load(image2, iv2) }
            "Center" -> { iv3.visibility = View.VISIBLE; load(image1, iv3) }
            else -> { load(image1, iv1); load(image2, iv2) }
        }
        // The frame string goes to Glide as it is, while photos are first turned into file uris by
        // load.
        Glide.with(this).load(selected_frame).into(findViewById(R.id.frame))

        // The back arrow goes through the same confirmation dialog as the system back action.
        findViewById<View>(R.id.iv_back_btn).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.iv_save_image).setOnClickListener { save() }
    }

    private fun widen(view: ImageView) {
        // With a width of 0 the slot's width comes only from its weight, 1.4 against the row's
        // other weights; the view's earlier params are replaced outright.
        view.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.4f)
    }

    private fun load(path: String, view: ImageView) {
        // The path is read as a local file, not a content uri; centerCrop fills the slot and trims
        // the overflow.
        Glide.with(this).load(Uri.fromFile(File(path))).centerCrop().into(view)
    }

    /** Writes the composed frame view as a PNG, then opens the share screen (after the save interstitial, if on). */
    fun save() {
        val composed = findViewById<View>(R.id.rlFrame)
        // Before layout the view measures 0 by 0 and there is nothing to capture, so the tap does
        // nothing.
        if (composed.width == 0 || composed.height == 0) return
        val file = Shared.saveViewAsPng(this, composed)
        track_events("frames_editor_saved", file.name)
        showInterstitialThen(ApplicationClass.frms_edtr_scr_save_inter) {
            startActivity(Intent(this, ImageShareActivity::class.java))
        }
    }

    /** Runs next after an interstitial when flag is on and one loads; at once when off or on no fill. */
    private fun showInterstitialThen(flag: Boolean, next: () -> Unit) {
        // When the flag is off, next runs at once on the caller's thread, and `return next()`
        // simply returns its Unit.
        if (!flag) return next()
        // No ad is cached between calls, so next waits until this load reports success or failure.
        InterstitialAd.load(this, getString(R.string.admob_inter_id), ApplicationClass.adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialAdMain = interstitialAd
                interstitialAd.fullScreenContentCallback = object : com.google.android.gms.ads.FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() { interstitialAdMain = null; next() }
                    override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) { interstitialAdMain = null; next() }
                }
                // The ad is shown as soon as it loads; next then runs from whichever content
                // callback fires.
                interstitialAd.show(this@FramesEditorScreenActivity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialAdMain = null
                next()
            }
        })
    }

    /**
     * super is not called, so leaving happens only through the dialog's Yes button.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(R.string.are_you_sure_you_want_to_exit)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                track_events("frames_editor_exit", "yes")
                // finish runs only after the exit interstitial has closed or failed, or at once
                // when the flag is off.
                showInterstitialThen(ApplicationClass.frms_edtr_scr_bck_inter) { finish() }
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun track_events(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        // The !! needs onCreate to have set mFirebaseAnalytics first, as it does before its own
        // calls here.
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }
}
