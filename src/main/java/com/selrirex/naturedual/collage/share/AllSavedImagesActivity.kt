/*
 * Shows the images saved in the app's folder on external storage as a grid, with an optional
 * banner ad and analytics events. onCreate sets the layout, starts ads, and applies day colours
 * unless dark mode is on. It then scans the folder from the last listed file to the first into the
 * static IMAGEALLARY list, which the adapter was handed. The empty-state view is toggled from
 * SavedFilesAdapter.imagegallary, a different list, at create, at the start of scanning and on
 * resume.
 */
package com.selrirex.naturedual.collage.share

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.naturedual.R
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.ArrayList

class AllSavedImagesActivity : AppCompatActivity() {
    private lateinit var grid_crea: GridView
    private var backButton: ImageView? = null
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * Sets mFirebaseAnalytics itself because track_events needs it before the first event is
     * logged.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val mAdView = findViewById<AdView?>(R.id.adView)
        mAdView.loadAd(ApplicationClass.adRequest)
        track_events("all_saved_images_screen_banner", "banner initialized")
    }

    /**
     * Logs log_name as the event name with clicked_item as ITEM_ID. If mFirebaseAnalytics has not
     * been set yet, the lateinit access throws.
     */
    fun track_events(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics.logEvent(log_name, bundle)
    }

    var savedFilesAdapter: SavedFilesAdapter? = null

    /**
     * Applies white backgrounds and black text and icon tint in place of the layout's own colours.
     */
    private fun set_day_mode() {
        findViewById<ConstraintLayout>(R.id.bg_main).setBackgroundColor(getColor(R.color.white))
        findViewById<AppCompatImageView>(R.id.back_click_iv).setColorFilter(
            resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<TextView>(R.id.title_text_appname).setTextColor(getColor(R.color.black))
        findViewById<TextView>(R.id.text_noimage).setTextColor(getColor(R.color.black))
        findViewById<RelativeLayout>(R.id.relative_layout).setBackgroundColor(getColor(R.color.white))
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_saved_images)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {}
        })
        if (ApplicationClass.my_saved_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // Only the exact string "false" switches to day mode. Any other value keeps the layout's
        // colours.
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            set_day_mode()
        }
        track_events("saved_images_editor", "initialized")
        // This reads the adapter's static imagegallary, not IMAGEALLARY, and runs before any
        // scanning.
        if (SavedFilesAdapter.imagegallary.size == 0) findViewById<View>(R.id.no_images_linear_layout).visibility =
            View.VISIBLE else findViewById<View>(R.id.no_images_linear_layout).visibility =
            View.GONE
        grid_crea = findViewById(R.id.grid_crea)
        // The adapter is given the same IMAGEALLARY object that is cleared and refilled next. The
        // list is static, so clearing stops entries from a previous creation piling up.
        savedFilesAdapter = SavedFilesAdapter(this, IMAGEALLARY)
        IMAGEALLARY.clear()
        // listFiles returns null for a missing or unreadable folder, and listAllImages then adds
        // nothing.
        listAllImages(File(Environment.getExternalStorageDirectory().path + "/" + ApplicationClass.app_name))
        grid_crea.adapter = savedFilesAdapter
        backButton = findViewById(R.id.back_button)
        backButton!!.setOnClickListener(BackClickListener())
    }

    /**
     * Only the folder's direct entries are checked, with no recursion.
     */
    private fun listAllImages(filepath: File) {
        val files = filepath.listFiles()
        if (SavedFilesAdapter.imagegallary.size == 0) findViewById<View>(R.id.no_images_linear_layout).visibility =
            View.VISIBLE else findViewById<View>(R.id.no_images_linear_layout).visibility =
            View.GONE
        if (files != null) {
            // Walks the array from the end, so files are added in reverse listing order.
            for (i in files.indices.reversed()) {
                val txt = files[i].toString()
                val tempFile = File(txt)
                Log.d("" + tempFile.length(), "" + tempFile.length())
                // Keeps files over 1024 bytes whose path contains .jpg, .png or .jpeg anywhere,
                // case-sensitively. A 2048-byte "a.jpg.tmp" is kept, and a 500-byte "b.png" is
                // skipped. The .jpeg test is separate because ".jpeg" does not contain ".jpg".
                if (tempFile.length() > 1024) if (tempFile.toString()
                        .contains(".jpg")
                ) IMAGEALLARY.add(txt) else if (tempFile.toString()
                        .contains(".png")
                ) IMAGEALLARY.add(txt) else if (tempFile.toString()
                        .contains(".jpeg")
                ) IMAGEALLARY.add(txt)
                println(txt)
            }
        }
    }

    /**
     * Runs the base class's back handling, then calls finish so the screen closes.
     */
    inner class BackClickListener : View.OnClickListener {
        public override fun onClick(view: View) {
            super@AllSavedImagesActivity.onBackPressed()
            finish()
        }
    }

    /**
     * The empty-state check is repeated each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        if (SavedFilesAdapter.imagegallary.size == 0) findViewById<View>(R.id.no_images_linear_layout).visibility =
            View.VISIBLE else findViewById<View>(R.id.no_images_linear_layout).visibility =
            View.GONE
    }

    companion object {
        var pos: Int = 0
        /**
         * Static list of saved image paths that outlives any one activity instance.
         */
        var IMAGEALLARY: ArrayList<String> = ArrayList<String>()
    }
}
