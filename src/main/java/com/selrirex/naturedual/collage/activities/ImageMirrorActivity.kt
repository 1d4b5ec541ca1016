/*
 * Decodes the photo path once into sourceBitmap and builds MirrorView, which draws that bitmap, or
 * the filtered copy the effects fragment reports, as mirrored copies laid out by createModes. Tab
 * buttons switch the ViewFlipper panel, mode and 3D buttons call setMode, and ratio buttons change
 * mulX and mulY and rebuild every mode. Fragment callbacks feed filterBitmap and the border frame.
 * Save and a confirmed back both go through showAdThen, which may show an interstitial first.
 * Saving renders the view's total area on the main thread, then writes the JPEG in a background
 * task before opening the share screen.
 */
package com.selrirex.naturedual.collage.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.HomeScreenActivity
import com.selrirex.naturedual.collage.fragments.FragmentPhotoEffectsClass
import com.selrirex.naturedual.collage.share.ImageShareActivity
import com.selrirex.naturedual.collage.utils.AllMirrorEffectsImageClass
import com.selrirex.naturedual.collage.utils.ArraysCreator
import com.selrirex.naturedual.objects.ShareImageDataClass
import com.selrirex.naturedual.objects.Shared
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import image.editor.utils.BitmapUtils
import java.io.File
import java.io.FileOutputStream

/**
 * The mirror editor: the photo (extra photo_id_list, a file path) drawn as 2 or 4 mirrored copies
 * in one of 15 mirror modes, 24 3D modes (a mode with a 3D layer), 11 ratios, with the filter and
 * border panel of the effects editor. Save renders the layout into Download/NPFDNew and opens the
 * collage share screen.
 */
class ImageMirrorActivity : AppCompatActivity() {
    /**
     * Holds the last interstitial that finished loading; showAdThen shows it if it is present when
     * the delay ends.
     */
    var interstitialAdMain: InterstitialAd? = null
    /**
     * Set by showAdThen to "save" or "home" before any ad is shown.
     */
    var goto: String = ""
    /**
     * Becomes true when the save action runs.
     */
    var saved: Boolean = false
    var sourceBitmap: Bitmap? = null
    /**
     * The fragment's filtered output; when non-null, onDraw uses it instead of sourceBitmap.
     */
    var filterBitmap: Bitmap? = null
    var mirrorView: MirrorView? = null
    var effectFragment: FragmentPhotoEffectsClass? = null
    /**
     * Width-to-height ratio of the total area; 16:16 starts square. Ratio buttons overwrite both
     * values and rebuild the modes.
     */
    var mulX = 16f
    var mulY = 16f
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Tab index in the order of the tabs array in onCreate: mirror 0, 3D 1, ratio 2, effect 3,
     * frame 4, adjustment 5.
     */
    var selectedTab: Int = INDEX_MIRROR
        set(value) {
            field = value
            val flipper = findViewById<ViewFlipper>(R.id.mirror_view_flipper)
            // Tabs 3 to 5 share one flipper child, the effect fragment panel. For example, tab 4
            // shows child 3 and then clicks the fragment's frame button. Tabs 0 to 2 show their
            // own children and press no fragment button.
            flipper.displayedChild = Math.min(value, INDEX_MIRROR_EFFECT)
            when (value) {
                INDEX_MIRROR_EFFECT -> effectFragment!!.myClickHandler(R.id.button_fx)
                INDEX_MIRROR_FRAME -> effectFragment!!.myClickHandler(R.id.button_frame)
                INDEX_MIRROR_ADJUSTMENT -> effectFragment!!.myClickHandler(R.id.button_blur)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failed decode finishes the activity before setContentView, so every later step,
        // MirrorView included, can rely on sourceBitmap being non-null.
        sourceBitmap = BitmapUtils.decodeFile(intent.getStringExtra("photo_id_list"), 1600)
        if (sourceBitmap == null) {
            Toast.makeText(this, "Could not load the photo, please use another image.", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        setContentView(R.layout.activity_image_mirror)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics!!.logEvent("mirror_editor_screen_opens", Bundle())
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            findViewById<RelativeLayout>(R.id.layout_mirror_activity).setBackgroundColor(getColor(R.color.white))
            findViewById<TextView>(R.id.heading_name).setTextColor(getColor(R.color.black))
        }
        if (ApplicationClass.mir_edtr_scr_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            val adView = findViewById<AdView>(R.id.adView)
            adView.adListener = ImageMirrorAdListener()
            adView.loadAd(ApplicationClass.adRequest)
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // createModes runs from onSizeChanged once layout gives the view a size; until then there
        // is no mode to draw.
        mirrorView = MirrorView(this)
        findViewById<RelativeLayout>(R.id.imageCaptureLayout).addView(mirrorView)

        val tabs = intArrayOf(R.id.button_mirror, R.id.button_mirror_3d, R.id.button_mirror_ratio,
            R.id.button_mirror_effect, R.id.button_mirror_frame, R.id.button_mirror_adj)
        // Each tab's position in this array becomes selectedTab, so the order must match the
        // INDEX_ constants.
        tabs.forEachIndexed { i, id -> findViewById<View>(id).setOnClickListener { selectedTab = i } }
        // Buttons are found by name, button_m1 to button_m15, and each maps to mode index 0 to 14
        // with no 3D layer.
        for (i in 0 until 15) {
            val id = resources.getIdentifier("button_m" + (i + 1), "id", packageName)
            findViewById<View>(id).setOnClickListener { mirrorView!!.setMode(i, null) }
        }
        // button_3d_N uses D3_MODES[N-1] and a layer chosen cyclically; for example, button_3d_17
        // (i 16) gets mode 1 and D3_LAYERS[6].
        for (i in 0 until 24) {
            val id = resources.getIdentifier("button_3d_" + (i + 1), "id", packageName)
            findViewById<View>(id).setOnClickListener { mirrorView!!.setMode(D3_MODES[i], D3_LAYERS[i % D3_LAYERS.size]) }
        }
        // A ratio change builds new mode objects, so each mode's source crop returns to the
        // centred one.
        for ((id, ratio) in RATIOS) {
            findViewById<View>(id).setOnClickListener {
                mulX = ratio[0]
                mulY = ratio[1]
                mirrorView!!.createModes()
            }
        }
        findViewById<View>(R.id.iv_back_button).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.button_save_mirror_image).setOnClickListener { save() }

        effectFragment = FragmentPhotoEffectsClass()
        // The fragment gets the unfiltered bitmap before it is added, and both listeners are set
        // right after the commit call.
        effectFragment!!.setBitmap(sourceBitmap)
        supportFragmentManager.beginTransaction().add(R.id.mirror_effect_fragment_container, effectFragment!!, "MY_EFFECT_FRAGMENT").commit()
        // A new filtered bitmap replaces filterBitmap and triggers a redraw; postInvalidate also
        // works if the listener is called off the main thread.
        effectFragment!!.setBitmapReadyListener { bm: Bitmap? ->
            filterBitmap = bm
            mirrorView!!.postInvalidate()
        }
        effectFragment!!.setBorderIndexChangedListener { value: Int -> mirrorView!!.setFrame(value) }
    }

    /**
     * Each call starts a fresh load. On success, the ad gets the full-screen callback that handles
     * routing after it closes. On failure, the slot is cleared so that showAdThen runs the action
     * itself.
     */
    private fun loadInterstitial(id: Int) {
        InterstitialAd.load(applicationContext, getString(id), AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAdMain = ad
                ad.fullScreenContentCallback = ImageMirrorFullScreenCallback(this@ImageMirrorActivity)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAdMain = null
            }
        })
    }

    // With an interstitial flag on, the ad gets 3.8 s to load; its callback then routes by goto.
    private fun showAdThen(flag: Boolean, where: String, action: () -> Unit) {
        goto = where
        if (!flag) return action()
        loadInterstitial(R.string.admob_inter_id_mirror)
        // The check happens once, after the delay: an ad that loads later is not shown at this
        // point and only stays in interstitialAdMain. When an ad is shown, action is not called
        // here.
        Handler(Looper.getMainLooper()).postDelayed({
            if (interstitialAdMain != null) interstitialAdMain!!.show(this) else action()
        }, 3800)
    }

    fun save() {
        mFirebaseAnalytics!!.logEvent("mirror_img_saved", Bundle())
        showAdThen(ApplicationClass.mir_edtr_scr_save_inter, "save") {
            saved = true
            SaveImageTask().execute()
        }
    }

    override fun onBackPressed() {
        // Confirmation dialog: "no" only dismisses it, and "yes" leaves through showAdThen with
        // the target "home".
        val d = Dialog(this)
        d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Here only the string "true" selects the dark dialog layout; any other value gets the
        // light one.
        d.setContentView(if (Utility.getIsDarkMode(applicationContext) == "true") R.layout.exit_dialog_dark else R.layout.exit_dialog)
        d.findViewById<TextView>(R.id.text).text = getString(R.string.exit_without_saving)
        d.findViewById<AppCompatButton>(R.id.btnno).setOnClickListener { d.dismiss() }
        d.findViewById<AppCompatButton>(R.id.btnyes).setOnClickListener {
            d.dismiss()
            showAdThen(ApplicationClass.mir_edtr_scr_bck_inter, "home") {
                val intent = Intent(applicationContext, HomeScreenActivity::class.java)
                // NEW_TASK plus CLEAR_TASK replaces the whole task with the home screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }
        d.show()
    }

    inner class SaveImageTask : AsyncTask<Any?, Any?, Any?>() {
        var resultPath: String? = null
        /**
         * Initialised when SaveImageTask() is constructed, on the calling main thread, so the view
         * is rendered before execute; only compressing and writing run in doInBackground.
         */
        private val bitmap = mirrorView!!.render()

        override fun doInBackground(vararg args: Any?): Any? {
            // Output goes to an NPFDNew folder in the public Downloads directory, created if
            // missing, and the file is named after the current time in milliseconds.
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew")
            dir.mkdirs()
            val file = File(dir, System.currentTimeMillis().toString() + ".jpg")
            // JPEG at quality 90; use closes the stream after compress.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            resultPath = file.absolutePath
            return null
        }

        override fun onPostExecute(result: Any?) {
            // The saved path is put into two global holders, as well as the imagePath extra,
            // before the share screen starts.
            ShareImageDataClass.filetosave = File(resultPath!!)
            Shared.share_image_path = resultPath
            val intent = Intent(this@ImageMirrorActivity, ImageShareActivity::class.java)
            intent.putExtra("imagePath", resultPath)
            startActivity(intent)
        }
    }

    /** Draws the current mode: up to four copies of the source part, each through its mirror matrix. */
    inner class MirrorView(context: Context) : View(context) {
        /**
         * Filled by createModes. All entries stay null until the view has a positive size, and
         * while currentMode is null, drawing and touch do nothing.
         */
        val modes = arrayOfNulls<AllMirrorEffectsImageClass>(15)
        var currentModeIndex = 0
        /**
         * Stretched over the total area on top of everything else; null means no border.
         */
        var frameBitmap: Bitmap? = null
        /**
         * The 3D overlay, drawn over the copies but under the frame.
         */
        var d3Bitmap: Bitmap? = null
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        private val m = Matrix()
        /**
         * Last touch position. It is updated on every event, so a move is measured from the
         * previous event, or from the touch-down point for the first move.
         */
        private var oldX = 0f
        private var oldY = 0f

        val currentMode: AllMirrorEffectsImageClass? get() = modes[currentModeIndex]

        /**
         * Any size change rebuilds all modes from scratch.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = createModes()

        /**
         * Builds the 15 modes for the view size and ratio mulX:mulY: the total area is centred, so
         * flipping around the view's middle lines (mirror matrices) maps one half or quarter onto
         * the other. Touch mode 1 drags the source part sideways, 0 up and down.
         */
        fun createModes() {
            val w = width.toFloat()
            val h = height.toFloat()
            if (w <= 0 || h <= 0) return
            val bw = sourceBitmap!!.width.toFloat()
            val bh = sourceBitmap!!.height.toFloat()
            var tw = w
            // Full width is tried first, and height fits if the result is too tall. For example, a
            // 1080×1500 view at 16:9 gives 1080×607.5. At 9:16, 1080×1920 is too tall, so the area
            // becomes 843.75×1500, starting at x 118.125.
            var th = w * mulY / mulX
            if (th > h) {
                th = h
                tw = h * mulX / mulY
            }
            val total = RectF((w - tw) / 2, (h - th) / 2, (w + tw) / 2, (h + th) / 2)
            // These flip around the view's centre lines, not the total area's. Because the total
            // area is centred in the view, that still mirrors its left half onto its right half
            // and its top half onto its bottom half.
            val flipX = Matrix().apply { postScale(-1f, 1f); postTranslate(w, 0f) }
            val flipY = Matrix().apply { postScale(1f, -1f); postTranslate(0f, h) }
            val flipXY = Matrix().apply { postScale(-1f, -1f); postTranslate(w, h) }
            // These are translations by half the total area, so modes 8 and 9 repeat a half
            // instead of mirroring it.
            val shiftX = Matrix().apply { postTranslate(tw / 2, 0f) }
            val shiftY = Matrix().apply { postTranslate(0f, th / 2) }
            val left = RectF(total.left, total.top, total.centerX(), total.bottom)
            val right = RectF(total.centerX(), total.top, total.right, total.bottom)
            val top = RectF(total.left, total.top, total.right, total.centerY())
            val bottom = RectF(total.left, total.centerY(), total.right, total.bottom)
            val q = arrayOf(RectF(total.left, total.top, total.centerX(), total.centerY()),
                RectF(total.centerX(), total.top, total.right, total.centerY()),
                RectF(total.left, total.centerY(), total.centerX(), total.bottom),
                RectF(total.centerX(), total.centerY(), total.right, total.bottom))
            // Picks a centred crop of the source with the target rect's aspect. A source wider
            // than that aspect keeps full height and crops the sides, giving touch mode 1;
            // otherwise it keeps full width, giving 0. For example, a 1600×1200 source into a
            // 540×1080 half (aspect 0.5): 1.33 > 0.5, so the crop is 600 wide, spans 500..1100,
            // and uses mode 1.
            fun src(aspect: Float): Pair<RectF, Int> = if (bw / bh > aspect) {
                val cw = bh * aspect
                Pair(RectF((bw - cw) / 2, 0f, (bw + cw) / 2, bh), 1)
            } else {
                val ch = bw / aspect
                Pair(RectF(0f, (bh - ch) / 2, bw, (bh + ch) / 2), 0)
            }
            fun two(r: RectF, r2: RectF, mx: Matrix) = src(r.width() / r.height()).let {
                AllMirrorEffectsImageClass(2, it.first, r, r2, mx, it.second, total)
            }
            fun four(r: RectF, a: RectF, b: RectF, c: RectF, m1: Matrix, m2: Matrix, m3: Matrix) = src(r.width() / r.height()).let {
                AllMirrorEffectsImageClass(4, it.first, r, a, b, c, m1, m2, m3, it.second, total)
            }
            val identity = Matrix()
            // Modes 0 to 3 keep one half and mirror it into the other. onDraw draws rect1 directly
            // and rect2 through the matrix, so passing the same rect twice is what puts the copy
            // on the opposite side.
            modes[0] = two(left, left, flipX)
            modes[1] = two(right, right, flipX)
            modes[2] = two(top, top, flipY)
            modes[3] = two(bottom, bottom, flipY)
            // Modes 4 to 7 take one quarter and copy it into the other three with horizontal,
            // vertical and point flips.
            for (i in 0..3) modes[4 + i] = four(q[i], q[i], q[i], q[i], flipX, flipY, flipXY)
            modes[8] = two(left, left, shiftX)
            modes[9] = two(top, top, shiftY)
            // Modes 10 and 11 flip both ways, so the copy of the left or top half appears turned
            // 180 degrees in the other half.
            modes[10] = two(left, left, flipXY)
            modes[11] = two(top, top, flipXY)
            // Mode 12 draws the top-left crop unflipped in the left column (the identity matrix)
            // and mirrored in the right column. Modes 13 and 14 put the same crop unflipped on one
            // diagonal and mirrored on the other.
            modes[12] = four(q[0], q[0], q[2], q[2], flipX, identity, flipX)
            modes[13] = four(q[0], q[3], q[0], q[3], flipX, flipX, identity)
            modes[14] = four(q[2], q[1], q[2], q[1], flipX, flipX, identity)
            invalidate()
        }

        /**
         * The 3D layer is rebuilt on each call, and a null layer id clears it; the mode's current
         * crop is kept.
         */
        fun setMode(index: Int, d3: Int?) {
            currentModeIndex = index
            d3Bitmap = d3?.let { layer(it) }
            invalidate()
        }

        fun setFrame(borderIndex: Int) {
            frameBitmap = if (borderIndex == 0) null
            else BitmapFactory.decodeResource(resources, ArraysCreator.borderResources[borderIndex])
            invalidate()
        }

        /**
         * Draws the drawable into a fixed square bitmap, which onDraw then stretches over the
         * total area, whatever its ratio.
         */
        private fun layer(res: Int): Bitmap {
            val b = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
            val d = context.getDrawable(res)!!
            d.setBounds(0, 0, 256, 256)
            d.draw(Canvas(b))
            return b
        }

        override fun onDraw(canvas: Canvas) {
            val mode = currentMode ?: return
            val bm = filterBitmap ?: sourceBitmap!!
            canvas.drawBitmap(bm, mode.getDrawBitmapSrc(), mode.rect1, paint)
            // A two-copy mode adds one matrix copy and a four-copy mode adds three. save and
            // restore keep each matrix from carrying over into the next copy or the overlays.
            val copies = if (mode.count == 4) arrayOf(mode.matrix1 to mode.rect2, mode.matrix2 to mode.rect3, mode.matrix3 to mode.rect4)
            else arrayOf(mode.matrix1 to mode.rect2)
            for ((mx, r) in copies) {
                canvas.save()
                canvas.concat(mx)
                canvas.drawBitmap(bm, mode.getDrawBitmapSrc(), r, paint)
                canvas.restore()
            }
            // Overlay order is the copies, then the 3D layer, then the frame, both overlays
            // stretched to the total area.
            d3Bitmap?.let { canvas.drawBitmap(it, null, mode.rectTotalArea, paint) }
            frameBitmap?.let { canvas.drawBitmap(it, null, mode.rectTotalArea, paint) }
        }

        /** The total area of the current mode as a bitmap, for saving. */
        fun render(): Bitmap {
            val total = currentMode!!.rectTotalArea
            // The output is the total area truncated to whole pixels, at least 1 by 1. Translating
            // by the area's top-left corner puts that corner at the bitmap's origin, so draw()
            // fills exactly the area.
            val out = Bitmap.createBitmap(Math.max(1, total.width().toInt()), Math.max(1, total.height().toInt()), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            canvas.translate(-total.left, -total.top)
            draw(canvas)
            return out
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val mode = currentMode ?: return true
            if (event.action == MotionEvent.ACTION_MOVE) {
                val r = mode.getSrcRect()
                val bw = sourceBitmap!!.width.toFloat()
                val bh = sourceBitmap!!.height.toFloat()
                // The crop moves against the finger and is clamped inside the source. For example,
                // with a 500..1100 crop in a 1600-wide source, a finger moving right by 700 gives
                // −700, which clamps to −500, so the crop becomes 0..600.
                if (mode.touchMode == 1) r.offset(Math.max(-r.left, Math.min(bw - r.right, oldX - event.x)), 0f)
                else r.offset(0f, Math.max(-r.top, Math.min(bh - r.bottom, oldY - event.y)))
                // After the offset, updateBitmapSrc is called before the redraw.
                mode.updateBitmapSrc()
                invalidate()
            }
            oldX = event.x
            oldY = event.y
            // Returning true keeps the view receiving the rest of the gesture.
            return true
        }
    }

    companion object {
        /**
         * These match positions in the tabs array; positions 1 and 2 (3D and ratio) have no
         * constant and press no fragment button.
         */
        val INDEX_MIRROR: Int = 0
        val INDEX_MIRROR_EFFECT: Int = 3
        val INDEX_MIRROR_FRAME: Int = 4
        val INDEX_MIRROR_ADJUSTMENT: Int = 5
        /**
         * 24 entries: the first 15 use every mirror mode once, and the last 9 repeat modes 0 to 8.
         */
        val D3_MODES = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 1, 2, 3, 4, 5, 6, 7, 8)
        /**
         * Ten layers, picked by the button index modulo 10.
         */
        val D3_LAYERS = intArrayOf(R.drawable.mirror_3d_1, R.drawable.mirror_3d_3, R.drawable.mirror_3d_4, R.drawable.mirror_3d_6,
            R.drawable.mirror_3d_10, R.drawable.mirror_3d_11, R.drawable.mirror_3d_13, R.drawable.mirror_3d_14,
            R.drawable.mirror_3d_15, R.drawable.mirror_3d_16)
        /**
         * Maps each ratio button id to its mulX and mulY values.
         */
        val RATIOS = mapOf(R.id.button11 to floatArrayOf(1f, 1f), R.id.button12 to floatArrayOf(1f, 2f),
            R.id.button169 to floatArrayOf(16f, 9f), R.id.button21 to floatArrayOf(2f, 1f), R.id.button23 to floatArrayOf(2f, 3f),
            R.id.button32 to floatArrayOf(3f, 2f), R.id.button34 to floatArrayOf(3f, 4f), R.id.button43 to floatArrayOf(4f, 3f),
            R.id.button45 to floatArrayOf(4f, 5f), R.id.button57 to floatArrayOf(5f, 7f), R.id.button916 to floatArrayOf(9f, 16f))
    }
}
