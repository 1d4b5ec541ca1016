/*
 * Loads a photo from the path in the "photo_id_list" extra and shows it under an inner MirrorView
 * canvas. It also hosts the effects fragment, which sends back filtered bitmaps and frame choices
 * through listeners. MirrorView turns the mulX:mulY ratio and the screen size into twenty split
 * layouts built from shared mirror matrices and rectangles, and touch drags move the source region
 * of the current layout. On first open, overlay and then texture link lists are fetched into
 * ApplicationClass lists. Saving reads the capture layout's drawing cache in the Save task, writes
 * a PNG under Downloads and opens the share screen.
 */
package com.selrirex.naturedual.collage.activities

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.PhotoEffectsGalleryActivity
import com.selrirex.naturedual.collage.fragments.FragmentPhotoEffectsClass
import com.selrirex.naturedual.collage.fragments.FragmentTypefaces
import com.selrirex.naturedual.collage.share.ImageShareActivity
import com.selrirex.naturedual.collage.texts.CustomizedLayoutRelativeView
import com.selrirex.naturedual.collage.texts.SerializableTVClass
import com.selrirex.naturedual.collage.utils.AllMirrorEffectsImageClass
import com.selrirex.naturedual.collage.utils.ArraysCreator
import com.selrirex.naturedual.objects.ShareImageDataClass
import com.selrirex.naturedual.objects.Shared
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.facebook.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The inner MirrorView, Save and listener lambdas read these fields directly, so bitmaps, screen
 * size and mirror matrices live on the activity rather than in the view.
 */
class EffectsActivityNew : AppCompatActivity() {
    var MIRROR_BUTTON_SIZE = 15
    var RATIO_BUTTON_SIZE = 11
    private var slideLeftIn //sliding animations
            : Animation? = null
    private var slideLeftOut: Animation? = null
    private var slideRightIn: Animation? = null
    private var slideRightOut: Animation? = null
    var tabButtonList: Array<View?>? = null
    var mirrorButtonArray: Array<ImageView?>? = null
    var ratioButtonArray: Array<Button?>? = null
    var viewFlipper //animations
            : ViewFlipper? = null
    /**
     * Decoded once in onCreate at half resolution. MirrorView's source-rect math reads its size,
     * and it stays the preview image until the effects fragment delivers filterBitmap.
     */
    var sourceBitmap: Bitmap? = null
    /**
     * Set by the effects fragment's bitmap-ready listener. Whenever it is non-null, onDraw and
     * saveBitmap put it into edit_image_view instead of sourceBitmap.
     */
    var filterBitmap: Bitmap? = null
    var mirrorView //mirror drawing view
            : MirrorView? = null
    /**
     * Filled in onCreate. MirrorView uses these to size its layouts, to decide which half of the
     * screen a touch started in and to size the bands that mask text outside the picture.
     */
    var screenHeightPixels = 0
    var screenWidthPixels = 0
    var mainLayout //main layout
            : RelativeLayout? = null
    /**
     * Stays -1 until setTabBg first records a tab.
     */
    var currentSelectedTabIndex = -1
    /**
     * Added to the computed top of every layout in createRectX, createRectY and createRectXY, so
     * it shifts all of them down by this many pixels; at 0 they are centred vertically.
     */
    var initialYPos = 0
    var matrixMirror1 = Matrix() //for 4 images mirror1 mirror2 are to flip left to right and top to bottom
    var matrixMirror2 = Matrix()
    var matrixMirror3 = Matrix()
    /**
     * createMatrix never rebuilds this one, so within this file it keeps the identity value a new
     * Matrix starts with; modes in slots 8 and 9 (modeX12, modeX13) use it.
     */
    var matrixMirror4 = Matrix()
    var effectFragment //photo effects fragment
            : FragmentPhotoEffectsClass? = null
    var fragmentTypefaces //fragment to select font for text
            : FragmentTypefaces? = null

    var isSaved = false
    /**
     * Controls whether onDraw draws the text items and their masking bands. It is saved and
     * restored under show_text, while saveBitmap draws the text list whether or not this is set.
     */
    var showText = false

    /**
     * Width and height terms of the output shape. The layout math uses only their quotient, so 16
     * and 16 give a square total area in all three layouts, e.g. 1080 by 1080 on a 1080-wide
     * screen.
     */
    var mulX: Float = 16.0f
    var mulY: Float = 16.0f
    var canvasText: CustomizedLayoutRelativeView? = null
    private var adView: AdView? = null
    /**
     * Each font pick adds the styled text to canvasText and then removes fragmentTypefaces, so the
     * picker closes after one choice. fragmentTypefaces must already be set when a pick arrives.
     */
    var fontChoosedListener: FragmentTypefaces.FontChoosedListener = //adds the chosen text to the canvas
        FragmentTypefaces.FontChoosedListener { stvc ->
            canvasText!!.addTextView(stvc)

            val tr = supportFragmentManager.beginTransaction() //Delete font fragment once clicked on font
            tr.remove(fragmentTypefaces!!).commit()
        }
    var alertDialog: AlertDialog? = null
    /**
     * Scratch fields shared by both network loaders. Each loader clears them before sending its
     * request, and load_textures is only started from inside the overlay response after that loop
     * has finished with them.
     */
    var array: JSONArray? = null //array to store database images
    var jsonObject: JSONObject? = null //json object hold every item from database (row)

    /**
     * Both stay empty until onCreate builds them, so neither loader may run before those
     * assignments.
     */
    private var URL_OVERLAYS = "" //database call for overlays
    private var URL_TEXTURES = "" //database call for textures

    private var mFirebaseAnalytics //firebase event variable
            : FirebaseAnalytics? = null
    /**
     * Queues a Volley GET for the overlay list. The response is parsed as a JSON array, rows are
     * kept only when their linked_app equals this app's app_name string, and each kept row's
     * frame_link is appended to ApplicationClass.overlayDrawableList. The effects fragment is then
     * asked to rebind its lists, and textures are requested next if their list is still empty. A
     * network error shows a dialog whose OK button finishes the activity.
     */
    private fun load_overlays() //This allows you to send a request to your web server using a URL.
    {
        array = null
        jsonObject = null
        try {
            val stringRequest = StringRequest(
                Request.Method.GET, URL_OVERLAYS, //get request is made on server
                { response ->
                    try {
                        array =
                            JSONArray(response) //fill the json array with response coming from server
                        val len = array!!.length()
                        for (i in 0..<len) //iterate through response
                        {
                            // getString throws JSONException when a row lacks linked_app or
                            // frame_link. The catch below then ends the whole loop: links appended
                            // before that row stay in the shared list, and neither bindPanelLists
                            // nor load_textures runs.
                            jsonObject =
                                array!!.getJSONObject(i) //fill the json object with single rows from array
                            if (getString(R.string.app_name) == jsonObject!!.getString("linked_app"))
                            {
                                ApplicationClass.overlayDrawableList.add(jsonObject!!.getString("frame_link")) //add link to the list
                            }
                        }
                        // Runs only after the whole array has been read, so the fragment rebinds
                        // once with every new link; the ?. call skips it while effectFragment is
                        // still null.
                        effectFragment?.bindPanelLists() //the lists show the overlays just fetched
                        try {
                            // This is the only call to load_textures, so textures are fetched only
                            // after an overlay response parses, and only while the texture list is
                            // empty.
                            if (ApplicationClass.textureResources
                                    .isEmpty()
                            )  //similar call to load textures from server
                            {
                                load_textures()
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, //if network error
                { error: VolleyError? ->
                    runOnUiThread {
                        // The error may arrive after the activity has gone away. Building or
                        // showing a dialog then throws IllegalStateException or BadTokenException,
                        // and both are swallowed so the error path cannot crash.
                        try {
                            val alertDialog = AlertDialog.Builder(this@EffectsActivityNew)
                            alertDialog.setTitle(getString(R.string.app_name))
                            alertDialog.setCancelable(true)
                            alertDialog.setMessage("There is network problem, no internet connectivity found. Please try again later.")
                            alertDialog.setPositiveButton(
                                "Ok"
                            ) { dialog: DialogInterface?, which: Int ->
                                dialog!!.dismiss()
                                finish()
                            }
                            val alert11 = alertDialog.create()
                            alert11.show()
                        } catch (ignored: IllegalStateException) {
                        } catch (ignored: WindowManager.BadTokenException) {
                        }
                    }
                }
            )
            //request stringRequest is added in queue
            val requestQueue = Volley.newRequestQueue(this)
            // A new request queue is made on every call. The request runs asynchronously, so this
            // method returns before any list is filled.
            requestQueue.add(stringRequest)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Same request, filtering and error dialog as load_overlays, but kept frame_link values go to
     * ApplicationClass.textureResources and no further request is chained after the loop.
     */
    private fun load_textures() {
        array = null
        jsonObject = null
        try {
            val stringRequest = StringRequest(
                Request.Method.GET, URL_TEXTURES,
                { response ->
                    try {
                        array = JSONArray(response)
                        val len = array!!.length()
                        for (i in 0..<len) {

                            jsonObject = array!!.getJSONObject(i)
                            if (getString(R.string.app_name) == jsonObject!!.getString("linked_app")) {
                                ApplicationClass.textureResources
                                    .add(jsonObject!!.getString("frame_link"))
                            }
                        }
                        effectFragment?.bindPanelLists()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                { error: VolleyError? ->
                    runOnUiThread {
                        try {
                            val alertDialog = AlertDialog.Builder(this@EffectsActivityNew)
                            alertDialog.setTitle(getString(R.string.app_name))
                            alertDialog.setCancelable(true)
                            alertDialog.setMessage("There is network problem, no internet connectivity found. Please try again later.")
                            alertDialog.setPositiveButton(
                                "Ok"
                            ) { dialog: DialogInterface?, which: Int ->
                                dialog!!.dismiss()
                                finish()
                            }
                            val alert11 = alertDialog.create()
                            alert11.show()
                        } catch (ignored: IllegalStateException) {
                        } catch (ignored: WindowManager.BadTokenException) {
                        }
                    }
                }
            )
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(stringRequest)
        } catch (ignored: Exception) {
        }
    }

    //firebase tracking of events
    fun track_events(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        // mFirebaseAnalytics is only assigned in onCreate, so this must not be called before that
        // point or the !! throws. The item id is stored as the string form of clicked_item.
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }

    /**
     * Builds the screen in an order the rest relies on: decode the photo, measure the screen,
     * build MirrorView (whose init reads sourceBitmap and the screen size), inflate the layout,
     * set up analytics and URLs, start the one-time downloads, then add the view, the fragment and
     * the first tab.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //get image passed from gallery
        // inSampleSize 2 decodes at half width and half height, so a quarter of the pixels. For
        // example, a 4000x3000 file loads as 2000x1500.
        val options = BitmapFactory.Options()
        options.inSampleSize = 2
        // The path comes from the photo_id_list extra. A missing extra or an unreadable file makes
        // decodeFile return null.
        sourceBitmap = BitmapFactory.decodeFile(intent.getStringExtra("photo_id_list"), options)
        // Leaving before MirrorView is created matters here, because MirrorView's init
        // dereferences sourceBitmap with !! and would throw on null.
        if (sourceBitmap == null) {
            val t = Toast.makeText(
                this,
                "Could not load the photo, please use another image.",
                Toast.LENGTH_LONG
            )
            // Halving the toast's default offsets moves it closer to the exact centre set by the
            // gravity.
            t.setGravity(Gravity.CENTER, t.xOffset / 2, t.yOffset / 2)
            t.show()
            this.finish()
            return
        }

        //getting screen width/height
        val dm = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(dm)
        screenHeightPixels = dm.heightPixels
        screenWidthPixels = dm.widthPixels

        val display = windowManager.defaultDisplay
        val width = display.width //getting width of screen purely
        val height = display.height

        // If the metrics report zero or less, the display's own width and height are used instead,
        // so MirrorView is never laid out for a zero-sized screen.
        if (screenWidthPixels <= 0) {
            screenWidthPixels = width
        }
        if (screenHeightPixels <= 0) {
            screenHeightPixels = height
        }

        // Created before setContentView and only added to mainLayout afterwards. It is sized to
        // the full screen, not to the capture layout that holds it.
        mirrorView = MirrorView(this, screenWidthPixels, screenHeightPixels)
        setContentView(R.layout.activity_effects_new)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        track_events("photo_effects_editor_screen_opens", "true")
        // These must be set before load_overlays below, which reads URL_OVERLAYS when it builds
        // its request.
        URL_OVERLAYS =
            "https://" + Utility.get_url_link_new(applicationContext) + "/example-web-pannel/api/overlays.php" //prefix of database url
        URL_TEXTURES =
            "https://" + Utility.get_url_link_new(applicationContext) + "/example-web-pannel/api/textures.php"

        try {
            // The check is on ApplicationClass's list, not on this activity, so a list filled
            // during an earlier visit skips the request entirely.
            if (ApplicationClass.overlayDrawableList
                    .isEmpty()
            ) //to load images from database server just once
            {
                load_overlays()
            }
        } catch (ignored: Exception) {
        }

        mainLayout = findViewById(R.id.imageCaptureLayout) //image preview view
        // The view is added after the layout's existing children, so it draws above them until the
        // flipper, the footer and the save button are brought to front below.
        mainLayout!!.addView(mirrorView) //mirrorview canvas added


        viewFlipper = findViewById(R.id.mirror_view_flipper)
        viewFlipper!!.bringToFront() //layout on top of other layouts of page

        findViewById<View>(R.id.mirror_footer).bringToFront()

        // Despite their names, slideLeftOut and slideRightIn are the fade animations.
        // setSelectedTab uses exactly that fading pair.
        slideLeftIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left)
        slideLeftOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
        slideRightIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        slideRightOut = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right)

        this.findViewById<View>(R.id.button_save_mirror_image).bringToFront()

        addEffectFragment() //photo effects fragments to show

        // INDEX_MIRROR_ADJUSTMENT is the only index that makes setSelectedTab change the flipper,
        // which it moves to child INDEX_MIRROR_EFFECT.
        setSelectedTab(INDEX_MIRROR_ADJUSTMENT) //adjustment tabs and buttons to show/ to change selected tab

        // The preference is compared as a string, so only the exact value "false" switches to the
        // light colours.
        if (Utility.getIsDarkMode(applicationContext) == "false")    // if light mode of apps is set, separate theme is set
        {
            set_day_mode()
        }
    }

    /**
     * Reuses the fragment found by tag after the activity is recreated, or adds a new one. Either
     * way it receives sourceBitmap and then gets the two listeners that tie it to this activity.
     * The outer null check makes repeat calls in the same instance do nothing, so the listeners
     * are attached once per instance.
     */
    fun addEffectFragment() {
        if (effectFragment == null) {
            effectFragment =
                supportFragmentManager.findFragmentByTag("MY_EFFECT_FRAGMENT") as FragmentPhotoEffectsClass?
            if (effectFragment == null) {
                effectFragment = FragmentPhotoEffectsClass()
                Log.e(TAG, "EffectFragment == null")
                effectFragment!!.setBitmap(sourceBitmap)
                // Passing the intent extras on gives the new fragment the same data the activity
                // was started with, including photo_id_list.
                effectFragment!!.arguments = intent.extras
                val tr = supportFragmentManager.beginTransaction() //new fragment is added to its container and committed
                tr.add(
                    R.id.mirror_effect_fragment_container,
                    effectFragment!!,
                    "MY_EFFECT_FRAGMENT"
                )
                    .commit()
            } else {
                effectFragment!!.setBitmap(sourceBitmap)
                // A fragment restored by tag is sent back to the INDEX_MIRROR tab.
                effectFragment!!.selectedTabIndex = INDEX_MIRROR
            }
            // These lambdas only touch mirrorView when the fragment calls them, and onCreate has
            // already created mirrorView by the time this method runs.
            effectFragment!!.setBitmapReadyListener { bm: Bitmap? ->
                filterBitmap = bm //set user choice when bitmap is ready
                // postInvalidate can be called from any thread. The redraw then reaches onDraw,
                // which pushes the new filterBitmap into edit_image_view.
                mirrorView!!.postInvalidate()
            }
            effectFragment!!.setBorderIndexChangedListener { value: Int ->
                mirrorView!!.setFrame(value) //set frame when changed
            }
        }
    }

    /**
     * The keys show_text and text_data are read back by onRestoreInstanceState, so they must
     * change together.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("show_text", showText)
        outState.putSerializable("text_data", this.serializableTVClassLists)
        //getting fragment typefaces status
        if (this.fragmentTypefaces != null) {
            // Only a visible font picker is removed, and it is removed before super saves the
            // state.
            if (this.fragmentTypefaces!!.isVisible) {
                val tr = supportFragmentManager.beginTransaction() //removing found fragment
                tr.remove(this.fragmentTypefaces!!).commit()
            }
        }

        super.onSaveInstanceState(outState)
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        showText = savedInstanceState.getBoolean("show_text")
        this.serializableTVClassLists =
            savedInstanceState.getSerializable("text_data") as ArrayList<SerializableTVClass?>?
        if (this.serializableTVClassLists == null) //creating list if it is not created
        {
            this.serializableTVClassLists = ArrayList<SerializableTVClass?>()
        }
    }


    fun myClickHandler(v: View) {
        val id = v.id
        // Every click clears drawSavedImage first, whichever button it came from.
        mirrorView!!.drawSavedImage = false

        // Save and back are handled here; the ids closeScreen and button_mirror_sticker are
        // ignored, and every other id is forwarded to the effects fragment.
        if (id == R.id.button_save_mirror_image) //save image
        {
            track_events("photo_effects_img_saved", "true")
            // isSaved is set before the save task runs. From then on exitDialog skips the discard
            // prompt, even if the write later fails.
            isSaved = true
            val view: View = findViewById<RelativeLayout>(R.id.imageCaptureLayout)
            // Save reads the capture layout's drawing cache in its constructor, here on the UI
            // thread, before execute moves the file writing to a background thread.
            this.Save(view, this).execute()//saving image to device
        } else if (id == R.id.mirror_button_back) {
            onBackPressed()
        } else if (id != R.id.closeScreen && id != R.id.button_mirror_sticker) {
            effectFragment!!.myClickHandler(id)

            when (id) {
                R.id.button_lib_cancel, R.id.button_lib_ok -> {
                    clearFxAndFrame()
                }

                else -> {}
            }
        }
    }

    private fun clearFxAndFrame() {
        effectFragment!!.selectedTabIndex
    }

    /**
     * Only INDEX_MIRROR_ADJUSTMENT changes the flipper: it switches to child INDEX_MIRROR_EFFECT
     * (3) with the fade pair, unless that child is already shown, so repeated calls do not replay
     * the animation. For any index the tab background state is recorded as
     * INDEX_MIRROR_ADJUSTMENT.
     */
    fun setSelectedTab(index: Int) {
        setTabBg(INDEX_MIRROR_ADJUSTMENT)

        val currentChild = viewFlipper!!.getDisplayedChild()

        if (index == INDEX_MIRROR_ADJUSTMENT) {
            setTabBg(INDEX_MIRROR_ADJUSTMENT)
            if (currentChild != INDEX_MIRROR_EFFECT) {
                viewFlipper!!.inAnimation = slideRightIn
                viewFlipper!!.outAnimation = slideLeftOut
                viewFlipper!!.displayedChild = INDEX_MIRROR_EFFECT
            }
        }
    }

    /**
     * Text items drawn by onDraw and saveBitmap; each entry's imageSaveMatrix, message, position
     * and paint are used as they are. The list is saved and restored with the instance state under
     * text_data.
     */
    var serializableTVClassLists: ArrayList<SerializableTVClass?>? = ArrayList<SerializableTVClass?>()


    /**
     * Overrides the layout's colours for light mode: white backgrounds for the screen and header,
     * black heading text and a black SRC_IN tint on the back icon.
     */
    private fun set_day_mode() {
        findViewById<RelativeLayout>(R.id.layout_mirror_activity).setBackgroundColor(
            this.getColor(
                R.color.white
            )
        )
        findViewById<TextView>(R.id.heading_name).setTextColor(this.getColor(R.color.black))
        findViewById<LinearLayout>(R.id.mirror_header).setBackgroundColor(this.getColor(R.color.white))
        findViewById<ImageView>(R.id.iv_back_button).setColorFilter(
            resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Records the selected tab and creates tabButtonList with TAB_SIZE empty slots the first time
     * it is needed.
     */
    private fun setTabBg(selectedIndex: Int) {
        currentSelectedTabIndex = selectedIndex

        if (this.tabButtonList == null) {
            this.tabButtonList = arrayOfNulls<View>(TAB_SIZE)
        }

        var i = 0
        while (i < this@EffectsActivityNew.tabButtonList!!.size) {
            i++
        }
    }


    /**
     * Back never closes the screen directly; exitDialog decides whether to ask first.
     */
    override fun onBackPressed() {
        exitDialog()
    }


    /**
     * After a save, goes straight to PhotoEffectsGalleryActivity with from_intent set to
     * "effects". Otherwise it shows a confirmation dialog themed by the dark-mode setting, and
     * only its yes button opens that gallery.
     */
    fun exitDialog() {
        if (isSaved) {
            val intent = Intent(applicationContext, PhotoEffectsGalleryActivity::class.java)
            intent.putExtra("from_intent", "effects")
            startActivity(intent)
        } else {
            try {
                runOnUiThread {
                    val d = Dialog(this@EffectsActivityNew)
                    d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    if (Utility.getIsDarkMode(applicationContext) == "true") {
                        d.setContentView(R.layout.exit_dialog_dark)
                    } else {
                        d.setContentView(R.layout.exit_dialog)
                    }

                    d.setCancelable(true)
                    // Back can cancel the dialog, but a touch outside it cannot.
                    d.setCanceledOnTouchOutside(false)

                    val textView = d.findViewById<TextView>(R.id.text)
                    textView.text = getString(R.string.exit_without_saving)

                    val no = d.findViewById<AppCompatButton>(R.id.btnno)
                    val yes = d.findViewById<AppCompatButton>(R.id.btnyes)

                    no.setOnClickListener { v ->
                        try {
                            // The isShowing checks avoid dismissing a dialog that is not on
                            // screen; IllegalArgumentException from a window that has already gone
                            // is swallowed.
                            if (d.isShowing) {
                                d.dismiss()
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }

                    yes.setOnClickListener { v ->
                        try {
                            if (d.isShowing) {
                                d.dismiss()
                            }
                            val intent =
                                Intent(applicationContext, PhotoEffectsGalleryActivity::class.java)
                            intent.putExtra("from_intent", "effects")
                            startActivity(intent)
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }

                    this@EffectsActivityNew.runOnUiThread(Runnable {
                        try {
                            if (d.isShowing) {
                                d.dismiss()
                            }
                            d.show()
                        } catch (ignored: IllegalArgumentException) {
                        }
                    })
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }


    //custom class that extends View
    inner class MirrorView(context: Context, screenWidth: Int, screenHeight: Int) : View(context) {
        /**
         * createMatrix keeps this reset to the identity, and onDraw sets it on the canvas so the
         * 3D layer, the masking bands and the frame are drawn in plain view coordinates.
         */
        val identityMatrix: Matrix = Matrix() //unit matrix

        var m1 //matrices for drawing images 3 times
                : Matrix = Matrix()
        var m2: Matrix = Matrix()
        var m3: Matrix = Matrix()

        var frameBitmap: Bitmap? = null //curent border to be drawn
        var d3Bitmap: Bitmap? = null

        var oldX: Float = 0f
        var oldY: Float = 0f
        var isTouchStartedLeft: Boolean =
            false //touch began in the left half of the screen
        var isTouchStartedTop: Boolean = false //touch began in the top half of the screen
        var isVerticle: Boolean = false
        var currentModeIndex: Int = 0 //index into allMirrorEffectsImageClassList
        var drawSavedImage: Boolean = false
        var d3Mode: Boolean = false

        var modeX: AllMirrorEffectsImageClass? = null
        var modeX2: AllMirrorEffectsImageClass? = null
        var modeX3: AllMirrorEffectsImageClass? = null

        var modeX4: AllMirrorEffectsImageClass? = null
        var modeX5: AllMirrorEffectsImageClass? = null
        var modeX6: AllMirrorEffectsImageClass? = null
        var modeX7: AllMirrorEffectsImageClass? = null

        var modeX8: AllMirrorEffectsImageClass? = null
        var modeX9: AllMirrorEffectsImageClass? = null
        var modeX10: AllMirrorEffectsImageClass? = null
        var modeX11: AllMirrorEffectsImageClass? = null

        var modeX12: AllMirrorEffectsImageClass? = null
        var modeX13: AllMirrorEffectsImageClass? = null
        var modeX14: AllMirrorEffectsImageClass? = null
        var modeX15: AllMirrorEffectsImageClass? = null

        var modeX16: AllMirrorEffectsImageClass? = null
        var modeX17: AllMirrorEffectsImageClass? = null
        var modeX18: AllMirrorEffectsImageClass? = null
        var modeX19: AllMirrorEffectsImageClass? = null
        var modeX20: AllMirrorEffectsImageClass? = null

        var tMode3: Int = 0 //touch mode for the 4 part split
        var tMode1: Int = 0 //touch mode for horizontal splits
        var tMode2: Int = 0 //touch mode for vertical splits

        /**
         * Twenty slots, and createModes fills all of them. currentModeIndex must stay within
         * 0..19, because every draw and touch path indexes this array and dereferences the entry
         * with !!.
         */
        var allMirrorEffectsImageClassList: Array<AllMirrorEffectsImageClass?> =
            arrayOfNulls<AllMirrorEffectsImageClass>(20)

        var framePaint: Paint = Paint()
        var srcRect1: RectF? = null //source rectf for horizontal
        var destRect1X: RectF? = null
        var destRect2X: RectF? = null
        var srcRectPaper: RectF? = null
        var dstRectPaper1: RectF? = null
        var dstRectPaper2: RectF? = null
        var dstRectPaper3: RectF? = null
        var dstRectPaper4: RectF? = null
        var totalArea1: RectF? = null

        var srcRect2: RectF? = null //for verticle
        var destRect1Y: RectF? = null
        var destRect2Y: RectF? = null
        var totalArea2: RectF? = null

        var destRect1: RectF? = null //when rect will be 4 corners
        var destRect2: RectF? = null
        var destRect3: RectF? = null
        var destRect4: RectF? = null
        var srcRect3: RectF? = null
        var totalArea3: RectF? = null

        /**
         * Holds the resource id R.color.bg, not a resolved colour value. textRectPaint gets the
         * resolved colour in init instead.
         */
        var defaultColor: Int = R.color.bg

        /**
         * Paints the four bands that onDraw lays over everything outside the current total area
         * when text is shown.
         */
        var textRectPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

        /**
         * Read afresh on every access, so after reset replaces the modes it returns the new object
         * in slot currentModeIndex.
         */
        val currentAllMirrorEffectsImageClass: AllMirrorEffectsImageClass?
            get() = this.allMirrorEffectsImageClassList[currentModeIndex]

        /**
         * Copied from sourceBitmap in init and not updated later. The source-rect math and the
         * drag clamps in moveGrid both measure against these values.
         */
        var sourceWidth: Int = 0
        var sourceHeight: Int = 0
        var textMatrix: Matrix = Matrix()

        /**
         * Order matters here. The source size must be known before the createRect calls compute
         * source rectangles, and createModes must come last because it reads the tMode values and
         * the rectangles those calls set.
         */
        init {
            sourceWidth = sourceBitmap!!.width //size of the source bitmap

            sourceHeight = sourceBitmap!!.height
            createMatrix(screenWidth, screenHeight) //creation of matrices
            createRectX(screenWidth, screenHeight)
            createRectY(screenWidth, screenHeight)
            createRectXY(screenWidth, screenHeight)

            createModes()
            framePaint.setAntiAlias(true)
            framePaint.setFilterBitmap(true)
            framePaint.setDither(true)
            textRectPaint.color = resources.getColor(R.color.bg)
        }


        /**
         * Recomputes matrices, rectangles and all twenty modes for a new target size. Every mode
         * object is replaced, so a source rect moved by dragging is lost unless the caller saves
         * and restores it, as saveBitmap does. createNew only decides whether a redraw is
         * requested.
         */
        fun reset(screenWidth: Int, screenHeight: Int, createNew: Boolean) {
            Log.e("nccbdhcdhcbh", "reset")
            createMatrix(screenWidth, screenHeight)
            createRectX(screenWidth, screenHeight)
            createRectY(screenWidth, screenHeight)
            createRectXY(screenWidth, screenHeight)

            createModes()

            if (createNew) {
                postInvalidate()
            }
        }

        /**
         * Renders the current mode at an enlarged size into an off-screen bitmap. When saveTosd is
         * true it writes that bitmap as a JPEG under Downloads and returns the path; otherwise it
         * returns null. The modes are rebuilt for the enlarged size and then rebuilt again for
         * origWidth by origHeight before returning.
         */
        fun saveBitmap(
            saveTosd: Boolean,
            origWidth: Int,
            origHeight: Int
        ): String? { //save bitmap to path

            val total = com.selrirex.naturedual.collage.collage.Utility.maxSizeForSave().toFloat()
            // scale makes the shorter side reach maxSizeForSave. For example, with origWidth 1080,
            // origHeight 1920 and a limit of 2160, scale = 2160 / 1080 = 2, and the target is 2160
            // by 3840.
            var scale = total / Math.min(origWidth, origHeight).toFloat()
            Log.e(TAG, "upperScale" + total)
            val newWidth: Int
            val newHeight: Int
            Log.e("nccbdhcdhcbh", "saveBitmap")
            // When the shape is taller than wide, scale is also divided by mulY. With equal terms
            // such as 16 and 16 this branch is skipped.
            if (mulY > mulX) {
                scale = 1.0f * scale / mulY
            }
            // A scale of zero or below, for example from a limit of zero, falls back to 1 so the
            // computed sizes stay positive.
            if (scale <= 0) {
                scale = 1.0f
            }

            Log.e(TAG, "scale" + scale)
            newWidth = Math.round(origWidth * scale)
            newHeight = Math.round(origHeight * scale)
            // The dragged source rect is read before reset, because reset builds fresh modes with
            // centred source rects. It is put back on the rebuilt mode after the enlargement and
            // again after the final reset.
            val currentAllMirrorEffectsImageClass =
                allMirrorEffectsImageClassList[currentModeIndex]
            val currentRect = currentAllMirrorEffectsImageClass!!.getSrcRect()
            reset(newWidth, newHeight, false)

            var bitmapWidth = Math.round(this@EffectsActivityNew.mirrorView!!.currentAllMirrorEffectsImageClass!!.rectTotalArea
                .width())
            var bitmapHeight =
                Math.round(this@EffectsActivityNew.mirrorView!!.currentAllMirrorEffectsImageClass!!.rectTotalArea
                    .height())
            // Odd sizes are rounded down to even, e.g. 2161 becomes 2160.
            if (bitmapWidth % 2 == 1) {
                bitmapWidth -= 1
            }
            if (bitmapHeight % 2 == 1) {
                bitmapHeight -= 1
            }
            val tempBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(tempBitmap)
            val shiftMatrix = Matrix()
            shiftMatrix.reset()
            Log.e(TAG, "btmWidth " + bitmapWidth)
            Log.e(TAG, "btmHeight " + bitmapHeight)
            // dx and dy move the picture area to the bitmap's origin. Continuing the example for
            // mode 0 with equal ratio terms, the rebuilt area is (0, 840, 2160, 3000), so
            // bitmapWidth and bitmapHeight are 2160, dx = -(2160 - 2160) / 2 = 0 and dy = -(3840 -
            // 2160) / 2 = -840.
            val dx = -(newWidth - bitmapWidth) / 2f
            val dy = -(newHeight - bitmapHeight) / 2f
            shiftMatrix.postTranslate(dx, dy)
            allMirrorEffectsImageClassList[currentModeIndex]!!.setSrcRect(
                currentRect
            )
            if (filterBitmap == null) {
                this@EffectsActivityNew.findViewById<ImageView>(R.id.edit_image_view).setImageBitmap(sourceBitmap)
            } else {
                this@EffectsActivityNew.findViewById<ImageView>(R.id.edit_image_view).setImageBitmap(filterBitmap)
            }

            // The temporary bitmap receives, in this order, the 3D layer, each text item and the
            // frame, each placed over the current mode's total area shifted by dx and dy.
            if (d3Mode && d3Bitmap != null) {
                if (!d3Bitmap!!.isRecycled()) {
                    canvas.setMatrix(shiftMatrix)
                    canvas.drawBitmap(
                        d3Bitmap!!,
                        null,
                        allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea,
                        framePaint
                    )
                }
            }
            if (serializableTVClassLists != null) {
                for (i in serializableTVClassLists!!.indices) {
                    val matrix = Matrix()
                    matrix.set(serializableTVClassLists!!.get(i)!!.imageSaveMatrix)
                    // Each text matrix is scaled by scale and then shifted by dx and dy, so the
                    // text lines up with the enlarged and shifted layers.
                    matrix.postScale(scale, scale)
                    matrix.postTranslate(dx, dy)
                    canvas.setMatrix(matrix)
                    canvas.drawText(
                        serializableTVClassLists!!.get(i)!!.message,
                        serializableTVClassLists!!.get(i)!!.xPos,
                        serializableTVClassLists!!.get(i)!!.yPos,
                        serializableTVClassLists!!.get(i)!!.textPaint
                    )
                }
            }

            if (frameBitmap != null) {
                if (!frameBitmap!!.isRecycled()) {
                    canvas.setMatrix(shiftMatrix)
                    canvas.drawBitmap(
                        frameBitmap!!,
                        null,
                        allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea,
                        framePaint
                    )
                }
            }

            var resultFile: String? = null
            if (saveTosd) {
                // The file name is the current time in milliseconds, so each save gets a new file
                // in the app folder under Downloads.
                val fs = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString() + "/" + "NPFDNew" + "/" +
                            System.currentTimeMillis().toString() + ".jpg"
                )

                resultFile = fs.toString()
                // mkdirs creates the folder and any missing parents, and its result is not
                // checked. A failed write is only printed, and resultFile is still returned.
                fs.parentFile.mkdirs()
                try {
                    val out = FileOutputStream(resultFile)
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    out.flush()
                    out.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // The temporary bitmap is recycled after compressing. The modes are then rebuilt at
            // the original size and the saved source rect is applied once more, so the view ends
            // as it was before the save.
            tempBitmap.recycle()
            reset(origWidth, origHeight, false)
            allMirrorEffectsImageClassList[currentModeIndex]!!.setSrcRect(currentRect)
            return resultFile
        }

        /**
         * The value is not range-checked, so callers must pass one of the slot numbers 0..19 that
         * createModes fills.
         */
        fun setCurrentMode(mode: Int) {
            this.currentModeIndex = mode
        }

        /**
         * Builds twenty mode objects from the rectangles and matrices made by the three createRect
         * calls, then stores them in the fixed slots below. The first argument, 2 or 4, is the
         * number of parts, and the touch mode argument decides how moveGrid moves the source rect.
         */
        private fun createModes() {
            Log.e("nccbdhcdhcbh", "reset")
            modeX = AllMirrorEffectsImageClass(
                4, srcRect3, destRect1, destRect1,
                destRect3, destRect3, matrixMirror1, identityMatrix, matrixMirror1, tMode3, totalArea3
            )
            modeX2 = AllMirrorEffectsImageClass(
                4, srcRect3, destRect1, destRect4,
                destRect1, destRect4, matrixMirror1, matrixMirror1, identityMatrix, tMode3, totalArea3
            )
            modeX3 = AllMirrorEffectsImageClass(
                4, srcRect3, destRect3, destRect2,
                destRect3, destRect2, matrixMirror1, matrixMirror1, identityMatrix, tMode3, totalArea3
            )

            modeX8 = AllMirrorEffectsImageClass(
                4, srcRect3, destRect1, destRect1,
                destRect1, destRect1, matrixMirror1, matrixMirror2, matrixMirror3, tMode3, totalArea3
            )
            // The derived touch modes depend on which way the source crop was fitted. When
            // createRectXY sets tMode3 = 1, m3nd = 4, m3rd = 1 and m4th = 4; with tMode3 = 0 they
            // are 0, 3 and 3.
            val m3nd = if (tMode3 == 0) 0 else 4
            modeX9 = AllMirrorEffectsImageClass(
                4, srcRect3, destRect2, destRect2,
                destRect2, destRect2, matrixMirror1, matrixMirror2, matrixMirror3, m3nd, totalArea3
            )
            val m3rd = if (tMode3 == 1) 1 else 3
            modeX10 = AllMirrorEffectsImageClass(
                4, srcRect3, destRect3, destRect3,
                destRect3, destRect3, matrixMirror1, matrixMirror2, matrixMirror3, m3rd, totalArea3
            )
            val m4th = if (tMode3 == 0) 3 else 4
            modeX11 = AllMirrorEffectsImageClass(
                4, srcRect3, destRect4, destRect4,
                destRect4, destRect4, matrixMirror1, matrixMirror2, matrixMirror3, m4th, totalArea3
            )


            modeX4 = AllMirrorEffectsImageClass(
                2, srcRect1, destRect1X, destRect1X, matrixMirror1,
                tMode1, totalArea1
            )
            // m1nd follows tMode1 when that is 0 or 5 and is 4 otherwise. createRectX only sets 1
            // or 5, so here it ends up 4 or 5.
            var m1nd = 4
            if (tMode1 == 0) {
                m1nd = 0
            } else if (tMode1 == 5) {
                m1nd = 5
            }
            modeX5 = AllMirrorEffectsImageClass(
                2, srcRect1, destRect2X, destRect2X, matrixMirror1,
                m1nd, totalArea1
            )

            modeX6 = AllMirrorEffectsImageClass(
                2, srcRect2, destRect1Y, destRect1Y, matrixMirror2,
                tMode2, totalArea2
            )
            // m2nd follows tMode2 when that is 1 or 6 and is 3 otherwise. createRectY only sets 0
            // or 6, so here it ends up 3 or 6.
            var m2nd = 3
            if (tMode2 == 1) {
                m2nd = 1
            } else if (tMode2 == 6) {
                m2nd = 6
            }
            modeX7 = AllMirrorEffectsImageClass(
                2, srcRect2, destRect2Y, destRect2Y, matrixMirror2,
                m2nd, totalArea2
            )

            modeX12 = AllMirrorEffectsImageClass(
                2, srcRect1, destRect1X, destRect2X, matrixMirror4,
                tMode1, totalArea1
            )
            modeX13 = AllMirrorEffectsImageClass(
                2, srcRect2, destRect1Y, destRect2Y, matrixMirror4,
                tMode2, totalArea2
            )

            modeX14 = AllMirrorEffectsImageClass(
                2, srcRect1, destRect1X, destRect1X, matrixMirror3,
                tMode1, totalArea1
            )
            modeX15 = AllMirrorEffectsImageClass(
                2, srcRect2, destRect1Y, destRect1Y, matrixMirror3,
                tMode2, totalArea2
            )
            // The paper modes place the left half of srcRect1 into the four quarter-width strips
            // dstRectPaper1..4, in the orders and with the matrices given in each call, and they
            // share tMode1 and totalArea1 with the horizontal layout.
            modeX16 = AllMirrorEffectsImageClass(
                4,
                srcRectPaper,
                dstRectPaper1,
                dstRectPaper2,
                dstRectPaper3,
                dstRectPaper4,
                matrixMirror1,
                matrixMirror1,
                identityMatrix,
                tMode1,
                totalArea1
            )
            modeX17 = AllMirrorEffectsImageClass(
                4, srcRectPaper, dstRectPaper1,
                dstRectPaper3, dstRectPaper3, dstRectPaper1, identityMatrix, matrixMirror1, matrixMirror1, tMode1, totalArea1
            )
            modeX18 = AllMirrorEffectsImageClass(
                4, srcRectPaper, dstRectPaper2,
                dstRectPaper4, dstRectPaper2, dstRectPaper4, identityMatrix, matrixMirror1, matrixMirror1, tMode1, totalArea1
            )
            modeX19 = AllMirrorEffectsImageClass(
                4, srcRectPaper, dstRectPaper1,
                dstRectPaper2, dstRectPaper2, dstRectPaper1, identityMatrix, matrixMirror1, matrixMirror1, tMode1, totalArea1
            )
            modeX20 = AllMirrorEffectsImageClass(
                4, srcRectPaper, dstRectPaper4,
                dstRectPaper3, dstRectPaper3, dstRectPaper4, identityMatrix, matrixMirror1, matrixMirror1, tMode1, totalArea1
            )

            // Slot numbers are the mode indices used by setCurrentMode.
            allMirrorEffectsImageClassList[0] = modeX4
            allMirrorEffectsImageClassList[1] = modeX5

            allMirrorEffectsImageClassList[2] = modeX6
            allMirrorEffectsImageClassList[3] = modeX7


            allMirrorEffectsImageClassList[4] = modeX8
            allMirrorEffectsImageClassList[5] = modeX9

            allMirrorEffectsImageClassList[6] = modeX10
            allMirrorEffectsImageClassList[7] = modeX11

            allMirrorEffectsImageClassList[8] = modeX12
            allMirrorEffectsImageClassList[9] = modeX13

            allMirrorEffectsImageClassList[10] = modeX14
            allMirrorEffectsImageClassList[11] = modeX15

            allMirrorEffectsImageClassList[12] = modeX
            allMirrorEffectsImageClassList[13] = modeX2
            allMirrorEffectsImageClassList[14] = modeX3
            allMirrorEffectsImageClassList[15] = modeX16

            allMirrorEffectsImageClassList[16] = modeX17
            allMirrorEffectsImageClassList[17] = modeX18
            allMirrorEffectsImageClassList[18] = modeX19
            allMirrorEffectsImageClassList[19] = modeX20
        }


        /**
         * Turns the drawing cache on only long enough to build it and make a Bitmap from it; the
         * Bitmap is created before the cache is switched off again.
         */
        val bitmap: Bitmap
            get() {
                isDrawingCacheEnabled = true
                buildDrawingCache()
                val bitmap = Bitmap.createBitmap(getDrawingCache())
                isDrawingCacheEnabled = false
                return bitmap
            }

        /**
         * Recycles the current frame first. Index 0 means no frame and only requests a redraw; any
         * other index decodes that entry of ArraysCreator.borderResources, so it must be a valid
         * index there.
         */
        fun setFrame(borderIndex: Int) {
            Log.e("nccbdhcdhcbh", "setFrame")
            if (frameBitmap != null) {
                if (!frameBitmap!!.isRecycled()) {
                    frameBitmap!!.recycle()
                    frameBitmap = null
                }
            }
            if (borderIndex == 0) {
                postInvalidate()
                return
            }
            frameBitmap =
                BitmapFactory.decodeResource(getResources(), ArraysCreator.borderResources[borderIndex])
            postInvalidate()
        }

        /**
         * Rebuilds the shared mirror matrices in place for a target of screenWidth by
         * screenHeight. matrixMirror1 maps x to screenWidth - x, so with a width of 1080 a point
         * at x = 100 lands at 980; matrixMirror2 does the same for y with the height, and
         * matrixMirror3 does both.
         */
        private fun createMatrix(screenWidth: Int, screenHeight: Int) { //creating mirrors for original bitmap
            Log.e("nccbdhcdhcbh", "createMatrix")
            identityMatrix.reset()
            matrixMirror1.reset()
            matrixMirror1.postScale(-1f, 1f)
            matrixMirror1.postTranslate(screenWidth.toFloat(), 0f)

            matrixMirror2.reset()
            matrixMirror2.postScale(1f, -1f)
            matrixMirror2.postTranslate(0f, screenHeight.toFloat())

            matrixMirror3.reset()
            matrixMirror3.postScale(-1f, -1f)
            matrixMirror3.postTranslate(screenWidth.toFloat(), screenHeight.toFloat())
        }

        /**
         * Fits two side-by-side parts whose combined shape is mulX:mulY into the target, centred
         * vertically, and crops the source to one part's shape. At 1080 by 1920 with equal terms,
         * actualH = 1080, and the parts are (0, 420, 540, 1500) and (540, 420, 1080, 1500). A 2000
         * by 1500 source is then cropped to x 625..1375, a 750 by 1500 strip with the same 1:2
         * shape as each part.
         */
        private fun createRectX(screenWidth: Int, screenHeight: Int) { //for horizontal , both left part and right parts as one rect
            Log.e("nccbdhcdhcbh", "createRectX")

            val screenW = screenWidth.toFloat()
            var actualH = mulY / mulX * screenW //height of both parts
            val halfW = screenW / 2f
            val screenH = screenHeight.toFloat()
            val partW: Float //width of one part
            val left: Float
            // When the full-width height would not fit, the height is capped at the target height,
            // and the pair is narrowed and centred horizontally.
            if (actualH > screenH) {
                partW = mulX / mulY * screenH / 2f
                left = halfW - partW
                actualH = screenH
            } else {
                partW = halfW
                left = 0f
            }
            val top = initialYPos + (screenH - actualH) / 2f
            val mid = partW + left
            val bottom = actualH + top

            destRect1X = RectF(left, top, mid, bottom) //(left,top,right bottom
            val right = partW + mid
            destRect2X = RectF(mid, top, right, bottom)

            totalArea1 = RectF(left, top, right, bottom)
            tMode1 = 1

            //source rect//////
            var sourceLeft = 0f
            var sourceTop = 0f
            var sourceRight = sourceWidth.toFloat()
            var sourceBottom = sourceHeight.toFloat()

            // Comparing cross products avoids a division. The test is true when the source is at
            // least as wide as one part's shape, so it is cropped left and right and tMode1 stays
            // 1; otherwise it is cropped top and bottom and tMode1 becomes 5.
            if (mulX * sourceHeight <= mulY * 2f * sourceWidth) {
                sourceLeft = (sourceWidth - mulX / mulY * sourceHeight / 2f) / 2f
                sourceRight = mulX / mulY * sourceHeight / 2f + sourceLeft
            } else {
                sourceTop = (sourceHeight - sourceWidth * 2 * (mulY / mulX)) / 2f
                sourceBottom = sourceWidth * 2 * (mulY / mulX) + sourceTop
                tMode1 = 5
            }

            srcRect1 = RectF(sourceLeft, sourceTop, sourceRight, sourceBottom)

            //for paper//////
            srcRectPaper = RectF(
                sourceLeft, sourceTop,
                (sourceRight - sourceLeft) / 2f + sourceLeft, sourceBottom
            )

            // Each paper strip is a quarter of the total width. In the example above paperW = 270,
            // so the strips start at x 0, 270, 540 and 810.
            val paperW = partW / 2f
            dstRectPaper1 = RectF(left, top, paperW + left, bottom)
            dstRectPaper2 = RectF(
                dstRectPaper1!!.right,
                top,
                paperW + dstRectPaper1!!.right,
                bottom
            )
            dstRectPaper3 = RectF(
                dstRectPaper2!!.right,
                top,
                paperW + dstRectPaper2!!.right,
                bottom
            )
            dstRectPaper4 = RectF(
                dstRectPaper3!!.right,
                top,
                paperW + dstRectPaper3!!.right,
                bottom
            )
        }

        /**
         * Stacks two parts vertically over the full width when they fit. At 1080 by 1920 with
         * equal terms, partH = 540, and the parts are (0, 420, 1080, 960) and (0, 960, 1080,
         * 1500). A 2000 by 1500 source is cropped to y 250..1250, a 2:1 band like each part.
         * tMode2 is 0 for such a top-and-bottom crop and 6 for a side crop.
         */
        private fun createRectY(screenWidth: Int, screenHeight: Int) { //for verticle top and bottom as one rect
            Log.e("nccbdhcdhcbh", "createRectY")

            val screenW = screenWidth.toFloat()
            var partH = mulY / mulX * screenW / 2f //height of one part
            val screenH = screenHeight.toFloat()
            val partW: Float
            val left: Float
            if (partH > screenH) {
                partW = mulX / mulY * screenH / 2f
                left = screenW / 2f - partW
                partH = screenH
            } else {
                partW = screenW
                left = 0f
            }
            val top = initialYPos + (screenH - partH * 2f) / 2f
            val right = partW + left
            val mid = partH + top
            destRect1Y = RectF(left, top, right, mid)

            val bottom = partH + mid
            destRect2Y = RectF(left, mid, right, bottom)
            totalArea2 = RectF(left, top, right, bottom)
            //////source rect//////
            var sourceLeft = 0f
            val sourceTop: Float
            var sourceRight = sourceWidth.toFloat()
            var sourceBottom = sourceHeight.toFloat()
            tMode2 = 0
            if (mulX * 2f * sourceHeight > mulY * sourceWidth) {
                sourceTop = (sourceHeight - mulY / mulX * sourceWidth / 2f) / 2f
                sourceBottom = mulY / mulX * sourceWidth / 2f + sourceTop
            } else {
                sourceLeft = (sourceWidth - sourceHeight * 2 * (mulX / mulY)) / 2f
                sourceRight = sourceHeight * 2 * (mulX / mulY) + sourceLeft
                tMode2 = 6
                sourceTop = 0f
            }

            srcRect2 =
                RectF(sourceLeft, sourceTop, sourceRight, sourceBottom)
            //////source rect//////
        }

        /**
         * Lays out a two-by-two grid of equal parts. At 1080 by 1920 with equal terms each part is
         * a 540 square, and the grid spans (0, 420, 1080, 1500). A 2000 by 1500 source is cropped
         * to x 250..1750, a 1500 square. tMode3 is 1 for a side crop and 0 for a top-and-bottom
         * crop.
         */
        private fun createRectXY(screenWidth: Int, screenHeight: Int) { //4 times repeated rect
            Log.e("nccbdhcdhcbh", "createRectXY")

            val screenW = screenWidth.toFloat()
            var partH = mulY / mulX * screenW / 2f //height of one part
            val halfW = screenW / 2f
            val screenH = screenHeight.toFloat()
            val partW: Float
            val left: Float
            if (partH > screenH) {
                partW = mulX / mulY * screenH / 2f
                left = halfW - partW
                partH = screenH
            } else {
                partW = halfW
                left = 0f
            }
            val top = initialYPos + (screenH - partH * 2f) / 2f
            val midX = partW + left
            val midY = partH + top

            destRect1 = RectF(left, top, midX, midY)
            val right = partW + midX
            destRect2 = RectF(midX, top, right, midY)
            val bottom = partH + midY
            destRect3 = RectF(left, midY, midX, bottom)
            destRect4 = RectF(midX, midY, right, bottom)

            totalArea3 = RectF(left, top, right, bottom)

            //Original image part
            var sourceLeft = 0f
            var sourceTop = 0f
            var sourceRight = sourceWidth.toFloat()
            var sourceBottom = sourceHeight.toFloat()
            if (mulX * sourceHeight <= mulY * sourceWidth) {
                sourceLeft = (sourceWidth - mulX / mulY * sourceHeight) / 2f
                sourceRight = mulX / mulY * sourceHeight + sourceLeft
                tMode3 = 1
            } else {
                sourceTop = (sourceHeight - sourceWidth * (mulY / mulX)) / 2f
                sourceBottom = sourceTop + sourceWidth * (mulY / mulX)
                tMode3 = 0
            }


            srcRect3 = RectF(sourceLeft, sourceTop, sourceRight, sourceBottom)
            //Original image part
        }

        public override fun onDraw(canvas: Canvas) { // updates the preview image and draws the 3d layer, texts and frame on top
            Log.e("nccbdhcdhcbh", "onDraw")
            // edit_image_view is refreshed on every draw, so a new filterBitmap from the effects
            // fragment shows after the next invalidate.
            if (filterBitmap == null) {
                this@EffectsActivityNew.findViewById<ImageView>(R.id.edit_image_view).setImageBitmap(sourceBitmap)
            } else {
                this@EffectsActivityNew.findViewById<ImageView>(R.id.edit_image_view).setImageBitmap(filterBitmap)
            }

            if (d3Mode && d3Bitmap != null) {
                if (!d3Bitmap!!.isRecycled()) {
                    canvas.setMatrix(identityMatrix)
                    canvas.drawBitmap(
                        d3Bitmap!!,
                        null,
                        allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea,
                        framePaint
                    )
                }
            }

            // After each text item, four bands in textRectPaint cover everything outside the
            // current total area and hide text that runs past the picture. With an area of (0,
            // 420, 1080, 1500) on a 1080 by 1920 screen, the left and right bands are empty, and
            // the top and bottom bands cover y 0..420 and 1500..1920.
            if (showText) {
                for (i in serializableTVClassLists!!.indices) {
                    textMatrix.set(serializableTVClassLists!!.get(i)!!.imageSaveMatrix)
                    textMatrix.postConcat(identityMatrix)
                    canvas.setMatrix(textMatrix)
                    canvas.drawText(
                        serializableTVClassLists!!.get(i)!!.message,
                        serializableTVClassLists!!.get(i)!!.xPos,
                        serializableTVClassLists!!.get(i)!!.yPos,
                        serializableTVClassLists!!.get(i)!!.textPaint
                    )
                    // Switching back to the identity before the bands keeps them in view
                    // coordinates rather than in the text's matrix.
                    canvas.setMatrix(identityMatrix)

                    canvas.drawRect(
                        0f, 0f,
                        allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea.left,
                        screenHeightPixels.toFloat(), textRectPaint
                    )

                    canvas.drawRect(
                        0f, 0f, screenWidthPixels.toFloat(),
                        allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea.top,
                        textRectPaint
                    )

                    canvas.drawRect(
                        allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea.right, 0f,
                        screenWidthPixels.toFloat(), screenHeightPixels.toFloat(), textRectPaint
                    )

                    canvas.drawRect(
                        0f, allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea.bottom,
                        screenWidthPixels.toFloat(), screenHeightPixels.toFloat(), textRectPaint
                    )
                }
            }


            // The frame is drawn last, over the 3D layer, the text and the bands, and is stretched
            // to the current total area.
            if (frameBitmap != null) {
                if (!frameBitmap!!.isRecycled()) {
                    canvas.setMatrix(identityMatrix)
                    canvas.drawBitmap(
                        frameBitmap!!,
                        null,
                        allMirrorEffectsImageClassList[currentModeIndex]!!.rectTotalArea,
                        framePaint
                    )
                }
            }

            super.onDraw(canvas)
        }

        private fun drawMode( //send bitmap and all 4 times for drawing
            canvas: Canvas, bm: Bitmap?,
            mode: AllMirrorEffectsImageClass?, shiftMatrix: Matrix
        ) {
            Log.e("nccbdhcdhcbh", "drawMode")
            canvas.setMatrix(shiftMatrix)
            canvas.drawBitmap(
                bm!!,
                mode!!.getDrawBitmapSrc(),
                mode.rect1,
                framePaint
            )

            m1.set(mode.matrix1)
            m1.postConcat(shiftMatrix)
            canvas.setMatrix(m1)
            if (!bm.isRecycled()) {
                canvas.drawBitmap(
                    bm,
                    mode.getDrawBitmapSrc(),
                    mode.rect2,
                    framePaint
                )
            }

            if (mode.count == 4) {
                m2.set(mode.matrix2)
                m2.postConcat(shiftMatrix)
                canvas.setMatrix(m2)

                if (!bm.isRecycled()) {
                    canvas.drawBitmap(
                        bm,
                        mode.getDrawBitmapSrc(),
                        mode.rect3,
                        framePaint
                    )
                }
                m3.set(mode.matrix3)
                m3.postConcat(shiftMatrix)
                canvas.setMatrix(m3)

                if (!bm.isRecycled()) {
                    canvas.drawBitmap(
                        bm,
                        mode.getDrawBitmapSrc(),
                        mode.rect4,
                        framePaint
                    )
                }
            }
        }


        /**
         * Down records which half of the screen the touch started in. Each move shifts the current
         * mode's source rect by the change since the last event and tells the mode to update, and
         * every event requests a redraw. It returns true so the view keeps getting the rest of the
         * gesture.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.getX()
            val y = event.getY()
            val action = event.getAction()
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // The halves use integer division of the screen size, e.g. 1080 / 2 = 540.
                    isTouchStartedLeft = x < screenWidthPixels / 2
                    isTouchStartedTop = y < screenHeightPixels / 2
                    oldX = x
                    oldY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    val currentAllMirrorEffectsImageClass =
                        allMirrorEffectsImageClassList[currentModeIndex]
                    val currentRect = currentAllMirrorEffectsImageClass!!.getSrcRect()
                    // moveGrid changes the RectF it is given in place; updateBitmapSrc is then
                    // called on the same mode.
                    moveGrid(currentRect, x - oldX, y - oldY)
                    allMirrorEffectsImageClassList.get(currentModeIndex)!!.updateBitmapSrc()
                    oldX = x
                    oldY = y
                }

                MotionEvent.ACTION_UP -> {}
            }
            postInvalidate()
            return true
        }

        //shifts the source rect of the current mode, clamped to the bitmap bounds
        fun moveGrid(
            srcRect: RectF,
            x: Float,
            y: Float
        ) {
            // Touch modes 1, 4 and 6 move the rect sideways, and 0, 3 and 5 move it up and down.
            // Modes 3 and 4 reverse the drag, and a touch started in the top or left half reverses
            // it again except in modes 5 and 6. So in mode 4 a touch started on the left moves
            // with the finger, while one started on the right moves against it.
            var dx = x
            var dy = y
            if ((allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 1) && (allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 4) && (allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 6)) {
                // modes 0, 3 and 5 move vertically, all other modes are ignored
                if ((allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 0) && (allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 3) && (allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 5)) {
                    return
                }
                if (allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode == 3) {
                    dy *= -1f
                }

                if (isTouchStartedTop) {
                    if ((allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 5)) {
                        dy *= -1f
                    }
                }
                // Clamped at the top so the rect never starts above row 0. Its height does not
                // change, because top and bottom always move by the same dy.
                if (srcRect.top + dy < 0) {
                    dy = -srcRect.top
                }
                // Same clamp at the bottom edge. For example, with sourceHeight = 800, bottom = 790
                // and dy = 25, dy becomes 10.
                if ((srcRect.bottom + dy >= sourceHeight)) {
                    dy = sourceHeight - srcRect.bottom
                }

                srcRect.top += dy
                srcRect.bottom += dy
                return
            }

            // modes 1, 4 and 6 move horizontally
            if ((allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode == 4)) {
                dx *= -1f
            }

            if (isTouchStartedLeft) {
                if ((allMirrorEffectsImageClassList[currentModeIndex]!!.touchMode != 6)) {
                    dx *= -1f
                }
            }
            // Clamps dx so the rect stays within 0..sourceWidth and its width never changes.
            if (srcRect.left + dx < 0) {
                dx = -srcRect.left
            }
            // For example, with sourceWidth 2000 and a rect from 625 to 1375, a drag of 700 is cut
            // to 625, and the rect ends at 1250..2000.
            if ((srcRect.right + dx >= sourceWidth)) {
                dx = sourceWidth - srcRect.right
            }


            srcRect.left += dx
            srcRect.right += dx
        }
    }

    /**
     * Connects on construction. The scan starts only once the connection is up, and the connection
     * is closed when the scan reports back, so the object needs no further calls.
     */
    inner class MyMediaScannerConnectionClient //scans a saved file into the media store
        (ctx: Context?, file: File, private var mMimetype: String?) :
        MediaScannerConnection.MediaScannerConnectionClient {
        private val mFilename: String
        private val mConn: MediaScannerConnection

        init {
            mFilename = file.getAbsolutePath()
            mConn = MediaScannerConnection(ctx, this)
            mConn.connect()
        }

        override fun onMediaScannerConnected() {
            mConn.scanFile(mFilename, mMimetype)
        }

        override fun onScanCompleted(path: String, uri: Uri?) {
            mConn.disconnect()
        }
    }

    private inner class SaveImageTask : AsyncTask<Any?, Any?, Any?>() { //process images without ui blocking using async task
        var resultPath: String? = null
        var progressDialog: ProgressDialog? = null

        protected override fun doInBackground(vararg args: Any?): Any? {
            resultPath = mirrorView!!.saveBitmap(
                true,
                screenWidthPixels,
                screenHeightPixels
            )
            return null
        }

        protected override fun onPreExecute() {
            progressDialog = ProgressDialog(this@EffectsActivityNew)
            progressDialog!!.setMessage("Saving image ...")
            progressDialog!!.show()
        }

        protected override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)
            if (progressDialog != null) {
                if (progressDialog!!.isShowing()) {
                    progressDialog!!.cancel()
                }
            }
            if (resultPath != null) {
                val intent = Intent(this@EffectsActivityNew, ImageShareActivity::class.java)
                intent.putExtra("imagePath", resultPath)
                startActivity(intent)
            }
            MyMediaScannerConnectionClient(
                getApplicationContext(),
                File(resultPath),
                null
            )
        }
    }

    /**
     * The drawing cache is switched on and read in the constructor, which runs on the UI thread
     * from myClickHandler; the file work happens later in doInBackground.
     */
    inner class Save(private val imageView: View, //save method
                     var context: Context
    ) : AsyncTask<Void?, Void?, String?>() {
        private val imageToSave: Bitmap
        private var fileTosave: File? = null

        init {
            imageView.setDrawingCacheEnabled(true)
            // imageToSave refers to the bitmap that getDrawingCache returns for the view.
            imageToSave = imageView.getDrawingCache()
        }

        override fun onPreExecute() {
        }

        override fun doInBackground(vararg args: Void?): String? {
            val file =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew")
            // mkdir creates only the last folder, so this needs the Downloads directory to exist
            // already.
            if (!file.exists()) {
                file.mkdir()
            }
            val n = System.currentTimeMillis()
            // The file name is the current time in milliseconds with a .png extension.
            fileTosave = File(file, "$n.png")

            Log.d("sbxhsc", "" + fileTosave)

            try {
                try {
                    val outputStream = FileOutputStream(fileTosave)
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    imageToSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                } catch (e: IllegalStateException) {
                }

                // The saved file is recorded in ShareImageDataClass, in the bm_share preference
                // and in Shared's path and Uri fields.
                ShareImageDataClass.filetosave = fileTosave

                Shared.SharedPrefrenceEditValues(
                    this.context,
                    "bm_share",
                    fileTosave!!.getAbsolutePath()
                )
                // This broadcast asks the system to index the new file, and onPostExecute sends a
                // second one after a successful save.
                val mediaScanIntent =
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                Shared.share_image_path = fileTosave!!.getAbsolutePath()
                Shared.image_shareUri = Uri.fromFile(fileTosave)
                mediaScanIntent.setData(Shared.image_shareUri)
                context.sendBroadcast(mediaScanIntent)

                // This exact text is the success signal. onPostExecute compares against it, so the
                // two strings must stay identical.
                return "Image Saved Successfully"
            } catch (e: IOException) {
                return e.message
            }
        }

        /**
         * The cache stays enabled until here, so the bitmap being written is not released while it
         * is still being compressed. A failed write shows its message instead of the share screen.
         */
        override fun onPostExecute(result: String?) {
            val saved = result == "Image Saved Successfully"
            if (saved) imageView.getContext().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(fileTosave)
                )
            )
            imageView.isDrawingCacheEnabled = false

            if (!saved) return Toast.makeText(context, result, Toast.LENGTH_LONG).show()
            // This opens com.selrirex.naturedual.activities.ImageShareActivity, not the
            // ImageShareActivity imported from the collage share package.
            val newIntent =
                Intent(this@EffectsActivityNew, com.selrirex.naturedual.activities.ImageShareActivity::class.java)
            startActivity(newIntent)
        }
    }

    companion object {
        private const val TAG = "EffectsActivityNew"

        val SAVE_IMAGE_ID: Int = 1348


        /**
         * These values double as tab indices and flipper children, so changing one affects both
         * uses.
         */
        val INDEX_MIRROR: Int = 0
        val INDEX_MIRROR_3D: Int = 1
        val INDEX_MIRROR_RATIO: Int = 2
        val INDEX_MIRROR_EFFECT: Int = 3
        val INDEX_MIRROR_FRAME: Int = 4
        val INDEX_MIRROR_ADJUSTMENT: Int = 5
        /**
         * Sizes tabButtonList in setTabBg. It is one more than the highest tab index,
         * INDEX_MIRROR_ADJUSTMENT (5).
         */
        val TAB_SIZE: Int = 6
        val INDEX_MIRROR_INVISIBLE_VIEW: Int = 7
        val INDEX_MIRROR_INVISIBLE_VIEW_ACTUAL_INDEX: Int = 4
    }
}
