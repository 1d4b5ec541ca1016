/*
 * Shows single frames grouped by category in a tabbed pager, loaded from two web endpoints.
 * onCreate resets the shared lists and camera selection held in ApplicationClass, builds the
 * progress dialog, and then starts a chain. loadFrameCategories fetches and filters the
 * categories, its response calls loadAllFrames, and that response calls setup_adapter, which binds
 * the category list to the pager and tabs. Both responses keep only entries that are linked to
 * this app's name, have type Single and have status Enable. A network error on either request
 * shows a dialog whose Ok button finishes the activity, and most steps log a Firebase Analytics
 * event through track_events.
 */
package com.selrirex.naturedual.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.selrirex.naturedual.R
import com.selrirex.naturedual.adapter.ItemPagerSingleAdapter
import com.selrirex.naturedual.customTabLayout.TabLayout
import com.selrirex.naturedual.model.FrameCategories
import com.selrirex.naturedual.model.FramesModel
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.selrirex.naturedual.utils.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parsed JSON is kept in fields rather than locals, so the last array and object read by each
 * loader stay on the activity after its loop ends. The filtered results go to lists in
 * ApplicationClass, not to this class.
 */
class SingleFramesActivity : AppCompatActivity() {

    /**
     * Shimmer placeholder that setup_adapter stops three seconds after binding the pager.
     */
    lateinit var container: ShimmerFrameLayout

    /**
     * Created in onCreate before loadFrameCategories runs, because that method shows it and both
     * response paths dismiss it.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Both URLs stay empty until onCreate builds them from the host returned by
     * Utility.get_url_link_new, so no request may be sent before that.
     */
    private var URL_FRAME_CATEGORIES: String = ""
    private var URL_FRAMES: String = ""
    /**
     * Whole category response; jsonObject below holds the entry being read.
     */
    var array: JSONArray? = null

    /**
     * Whole frames response and the entry being read, both filled by loadAllFrames.
     */
    var jsonArrayFrames: JSONArray? = null
    var jsonObjectFrames: JSONObject? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_single_frames)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@SingleFramesActivity)
        // The initialization callback is empty, and the banner load below does not wait for it.
        MobileAds.initialize(this@SingleFramesActivity) { initializationStatus: InitializationStatus? -> }

        // A flag in ApplicationClass decides whether the banner is shown and loaded. When the flag
        // is off, the view is taken out of the layout with GONE.
        if (ApplicationClass.single_frms_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // The mode is stored as a string, and only the exact value "false" switches to light
        // colors; any other value leaves the layout as inflated.
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            set_day_mode()
        }
        URL_FRAME_CATEGORIES =
            "https://" + Utility.get_url_link_new(applicationContext) + "/meticode-web-pannel/api/get-single-frames-categories-api.php"
        URL_FRAMES =
            "https://" + Utility.get_url_link_new(applicationContext) + "/meticode-web-pannel/api/get-all-single-frames-api.php"

        // Both lists are shared through ApplicationClass and the loaders only append to them, so
        // without these clears a second visit would add each category and frame again. Any
        // exception here is swallowed and setup continues.
        try {
            ApplicationClass.frameList.clear()
            ApplicationClass.frame_active_catgories.clear()
            ApplicationClass.slected_camera_view_uri = Uri.EMPTY
            ApplicationClass.slected_camera_view_file = File("")
            ApplicationClass.isCameraActivityOpen = false

            track_events("single_frames_editor", "initialized")


        } catch (e: Exception) {
        }
        // Later setters override earlier ones, so the dialog ends up as an indeterminate spinner
        // the user cannot cancel. Only a response or error listener removes it.
        progressDialog = ProgressDialog(this)
        progressDialog.setTitle(getString(R.string.app_name))
        progressDialog.setMessage("Getting Frames Ready ...")
        progressDialog.setCancelable(true)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.progress = 0
        progressDialog.max = 20
        progressDialog.isIndeterminate = true
        progressDialog.setCancelable(false)

        container = findViewById(R.id.shimmer_view_container)

        // Starts the load chain. The adapter is set only after both requests have answered, and
        // until then the shimmer and the dialog are all the user sees.
        loadFrameCategories()

        val ivBackBtn = findViewById<AppCompatImageView>(R.id.iv_back_btn)
        // The button goes through onBackPressed, so a tap logs this event and then
        // single_frames_exit.
        ivBackBtn.setOnClickListener {
            track_events("back_pressed_from_single_frames", "true")
            this@SingleFramesActivity.onBackPressed()
        }


    }

    /**
     * Called only when dark mode is off. It recolors the background, back icon, title and default
     * tab text for a light screen.
     */
    private fun set_day_mode() {

        val bgMain = findViewById<ConstraintLayout>(R.id.bg_main)
        bgMain.setBackgroundColor(getColor(R.color.white))

        val ivBack = findViewById<AppCompatImageView>(R.id.iv_back_btn)
        ivBack.setColorFilter(
            resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN
        )

        val titleAppName = findViewById<TextView>(R.id.title_text_appname)
        titleAppName.setTextColor(getColor(R.color.black))

        val tabs = findViewById<TabLayout>(R.id.tabs)
        tabs.setDefaultTabTextColor(getColor(R.color.black))


    }

    /**
     * Clears the shared camera selection each time the screen comes to the front, so the selection
     * is empty whenever this screen is showing.
     */
    override fun onResume() {
        super.onResume()
        try {
            ApplicationClass.slected_camera_view_uri = Uri.EMPTY
            ApplicationClass.slected_camera_view_file = File("")
            ApplicationClass.isCameraActivityOpen = false
        } catch (e: Exception) {
        }
    }

    /**
     * Category entry currently being read by loadFrameCategories.
     */
    var jsonObject: JSONObject? = null

    /**
     * Category filter value. The frames loop in loadAllFrames compares against the literal
     * "Single" instead of this field.
     */
    var frame_type = "Single"

    /**
     * Runs only from the category response, after success or a JSON error. For example, an entry
     * with linked_app equal to the app name, frame_type "Single" and status "Disable" is skipped.
     * The same entry with status "Enable" becomes a FramesModel appended to
     * ApplicationClass.frameList.
     */
    private fun loadAllFrames() {
        track_events("loading_single_frames", "successfull")
        try {
            val stringRequest = object : StringRequest(
                Request.Method.GET,
                URL_FRAMES,
                Response.Listener { s ->
                    try {

                        jsonArrayFrames =
                            JSONArray(s)
                        Log.d("jsonArrayFrames", "" + jsonArrayFrames)

                        // A missing key or wrong type throws JSONException and ends the loop.
                        // Frames added before that point stay in the list, and the catch below
                        // sets up the adapter with them.
                        for (i in 0 until jsonArrayFrames!!.length()) {
                            jsonObjectFrames = jsonArrayFrames!!.getJSONObject(i)
                            // The three checks nest, so an entry is added only when linked_app
                            // equals this app's name string, frame_type is "Single" and status is
                            // "Enable", all compared case-sensitively.
                            if (getString(R.string.app_name) == jsonObjectFrames!!.getString("linked_app")) {
                                if (jsonObjectFrames!!.getString("frame_type") == "Single") {
                                    if (jsonObjectFrames!!.getString("status") == "Enable") {
                                        ApplicationClass.frameList.add(
                                            FramesModel(
                                                jsonObjectFrames!!.getInt("id"),
                                                jsonObjectFrames!!.getInt("frame_id"),
                                                jsonObjectFrames!!.getString("frame_category"),
                                                jsonObjectFrames!!.getString("frame_type"),
                                                jsonObjectFrames!!.getString("frame_link"),
                                                jsonObjectFrames!!.getString("frame_placement"),
                                                jsonObjectFrames!!.getString("linked_app"),
                                                jsonObjectFrames!!.getString("status")
                                            )
                                        )
                                    }
                                }
                            }

                        }
                        // Volley delivers responses on the main thread, so this block runs at
                        // once. The dialog is dismissed before the pager is bound, and the caught
                        // exceptions from either step are swallowed.
                        runOnUiThread {
                            try {
                                if (progressDialog.isShowing) progressDialog.dismiss()
                                setup_adapter()
                            } catch (e: IllegalArgumentException) {
                            } catch (e: IllegalStateException) {
                            }
                        }
                    } catch (e: JSONException) {
                        // On a parse error the frames added so far are kept and the adapter is
                        // still set up, here without runOnUiThread since the listener already runs
                        // on the main thread.
                        e.printStackTrace()
                        if (progressDialog.isShowing) progressDialog.dismiss()
                        setup_adapter()
                    }
                },
                Response.ErrorListener {
                    // The Ok button finishes the activity. Because the dialog is cancelable,
                    // dismissing it another way leaves the activity open with no pager content.
                    runOnUiThread {
                        try {
                            track_events("loading_single_frames", "failed")
                            try {
                                if (progressDialog.isShowing) progressDialog.dismiss()
                            } catch (e: IllegalArgumentException) {
                            }

                            val builder = AlertDialog.Builder(this@SingleFramesActivity)
                            builder.setTitle(getString(R.string.app_name))
                            builder.setCancelable(true)
                            builder.setMessage("There is network problem, no internet connectivity found. Please try again later.")
                            builder.setPositiveButton("Ok") { dialog, id ->
                                dialog.dismiss()
                                finish()
                            }
                            val alert = builder.create()
                            alert.show()
                        } catch (e: IllegalStateException) {
                        } catch (e: WindowManager.BadTokenException) {
                        }
                    }
                }
            ) {

            }
            // An OutOfMemoryError while creating the queue is caught here, and in that case the
            // frames are not requested.
            try {
                val requestQueue = Volley.newRequestQueue(this)
                // Each call creates its own request queue, stopped once its request has finished.
                requestQueue.addRequestFinishedListener<String> { requestQueue.stop() }
                requestQueue.add(stringRequest)
            } catch (e: OutOfMemoryError) {

            }
        } catch (e: Exception) {

        }
    }

    /**
     * First step of the chain, called once from onCreate. Dismissing before show leaves one
     * showing dialog while both requests run.
     */
    private fun loadFrameCategories() {
        try {
            runOnUiThread {
                try {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                    progressDialog.show()
                } catch (e: IllegalArgumentException) {
                }
            }

            val stringRequest = object : StringRequest(
                Request.Method.GET,
                URL_FRAME_CATEGORIES,
                Response.Listener { s ->
                    try {
                        track_events("loading_single_frames_categories", "successfull")
                        // A body that cannot be parsed throws here, before any category is added,
                        // and the catch still requests the frames.
                        array = JSONArray(s)

                        for (i in 0 until array!!.length()) {
                            jsonObject = array!!.getJSONObject(i)
                            if (getString(R.string.app_name) == jsonObject!!.getString("linked_app")) {
                                // With frame_type "Single", an entry of another type is skipped
                                // even if it is enabled and linked to this app.
                                if (frame_type == jsonObject!!.getString("frame_type")) {
                                    if (jsonObject!!.getString("status") == "Enable") {
                                        ApplicationClass.frame_active_catgories.add(
                                            FrameCategories(
                                                jsonObject!!.getInt("id"),
                                                jsonObject!!.getString("frame_category"),
                                                jsonObject!!.getString("frame_type"),
                                                jsonObject!!.getString("status"),
                                                jsonObject!!.getString("linked_app")
                                            )
                                        )
                                    }
                                }
                            }

                        }
                        // Frames are requested once the categories are read. On a JSON error the
                        // categories read so far are kept and the frames are requested as well.
                        loadAllFrames()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loadAllFrames()
                    }
                },
                Response.ErrorListener {
                    // Handled the same way as the frames error: the frames request is never sent,
                    // and Ok finishes the activity.
                    runOnUiThread {
                        try {
                            track_events("loading_single_frames_categories", "failed")
                            try {
                                if (progressDialog.isShowing) progressDialog.dismiss()
                            } catch (e: IllegalArgumentException) {
                            }

                            val builder = AlertDialog.Builder(this@SingleFramesActivity)
                            builder.setTitle(getString(R.string.app_name))
                            builder.setCancelable(true)
                            builder.setMessage("There is network problem, no internet connectivity found. Please try again later.")
                            builder.setPositiveButton("Ok") { dialog, id ->
                                dialog.dismiss()
                                finish()
                            }
                            val alert = builder.create()
                            alert.show()
                        } catch (e: IllegalStateException) {
                        } catch (e: WindowManager.BadTokenException) {
                        }
                    }
                }
            ) {

            }

            val requestQueue = Volley.newRequestQueue(this)
            // As in loadAllFrames, the queue stops itself once its only request finishes.
            requestQueue.addRequestFinishedListener<String> { requestQueue.stop() }
            requestQueue.add(stringRequest)
        } catch (e: Exception) {

        }
    }

    /**
     * Called from the frames response after success or a JSON error. The adapter receives the
     * category list from ApplicationClass. If its constructor throws one of the caught exceptions,
     * adapter keeps its earlier value, null on the first call, and that value is still given to
     * the pager.
     */
    fun setup_adapter() {
        track_events("setting_single_frames_view", "true")
        try {
            try {
                adapter = ItemPagerSingleAdapter(
                    this.supportFragmentManager,
                    this,
                    ApplicationClass.frame_active_catgories
                )
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalStateException) {
            } catch (e: IndexOutOfBoundsException) {
            }

            try {
                findViewById<ViewPager>(R.id.pager_category_single).setOffscreenPageLimit(1)
                findViewById<ViewPager>(R.id.pager_category_single).setAdapter(adapter)
                findViewById<TabLayout>(R.id.tabs).setViewPager(findViewById<ViewPager>(R.id.pager_category_single))
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalStateException) {
            } catch (e: IndexOutOfBoundsException) {
            }

            // Handler() takes the current thread's looper, here the main one. The shimmer stops
            // three seconds later whether or not the pages have been drawn.
            val handler = Handler()
            handler.postDelayed({
                runOnUiThread {
                    container.hideShimmer()
                }
            }, 3000)


        } catch (e: Exception) {

        }
    }

    var adapter: ItemPagerSingleAdapter? = null
    /**
     * Logs an event named log_name with clicked_item as its ITEM_ID parameter. For example,
     * track_events("loading_single_frames", "failed") logs event loading_single_frames with item
     * id failed. The !! throws if this is called before onCreate sets mFirebaseAnalytics.
     */
    fun track_events(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item
        )
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }

    /**
     * Called from onCreate only when the banner flag is set. It loads the ad request shared
     * through ApplicationClass into the AdView and logs that the banner was initialized.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@SingleFramesActivity)
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(ApplicationClass.adRequest)
        track_events("single_frames_banner_initialized", "successfull")
    }

    /**
     * The back press opens HomeScreenActivity through an intent. super.onBackPressed is not called
     * here; CLEAR_TASK removes this activity with the rest of the task.
     */
    override fun onBackPressed() {
        track_events("single_frames_exit", "back_pressed")
        val intent = Intent(applicationContext, HomeScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
