/*
 * Lets the user pick between two effects editors, then starts the shared one-photo gallery. Both
 * buttons send the same from_intent value; they differ only in what they write to the global
 * ApplicationClass.CLASSNAME, which the gallery reads later, when a photo is tapped.
 */
package com.selrirex.naturedual.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selrirex.naturedual.R
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The effects entry: "Photo effects" (filters, borders, light) and "Overlays & textures" both go on
 * to the one-photo gallery with from_intent=effects; ApplicationClass.CLASSNAME tells the gallery
 * which effects editor to open (NewPhotoEffectsActivity, or EffectsActivityNew for "effects_new").
 */
class PhotoEffectsMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_effects_menu)
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.logEvent("photo_effects_menu", Bundle())
        // Only the stored string "false" switches to the white background with a black heading.
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            findViewById<LinearLayout>(R.id.bg_image).setBackgroundColor(getColor(R.color.white))
            findViewById<TextView>(R.id.heading_name).setTextColor(getColor(R.color.black))
        }
        if (ApplicationClass.pht_efcts_feat_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            findViewById<AdView>(R.id.adView).loadAd(ApplicationClass.adRequest)
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        findViewById<View>(R.id.effects_btn).setOnClickListener { openGallery("effects") }
        findViewById<View>(R.id.textures_btn).setOnClickListener { openGallery("effects_new") }
        findViewById<View>(R.id.iv_back_button).setOnClickListener { onBackPressed() }
    }

    /**
     * CLASSNAME is written before the gallery starts and stays set globally until something
     * overwrites it, so the editor the gallery opens follows the last button pressed here. The
     * value "effects" leads to NewPhotoEffectsActivity because the gallery matches only
     * "effects_new".
     */
    private fun openGallery(editor: String) {
        ApplicationClass.CLASSNAME = editor
        val intent = Intent(applicationContext, PhotoEffectsGalleryActivity::class.java)
        intent.putExtra("from_intent", "effects")
        startActivity(intent)
    }
}
