/*
 * Loads the chosen photos off the main thread, then builds every image the screen shows (preview,
 * layout thumbnails and the saved file) through picture(), which turns the current layout, ratio,
 * space and background fields into ImageProcessing pieces and composes them. The controls only
 * change those fields and call render() or showLayouts(), so the picture is rebuilt from scratch
 * on each change. render() does nothing until photos holds at least one bitmap. The masks cache is
 * shared by every picture, at any size.
 */
package com.selrirex.naturedual.collage.collage

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.selrirex.naturedual.R
import com.selrirex.naturedual.collage.bitmap.BitmapImageLoadingClass
import com.selrirex.naturedual.collage.bitmap.ImageProcessing
import com.selrirex.naturedual.collage.maths.Collage
import com.selrirex.naturedual.collage.share.ImageShareActivity
import com.selrirex.naturedual.utils.ApplicationClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

/**
 * Collage maker: lays the chosen photos (media ids in photo_id_list, or the camera's file in
 * selected_image_path) into one picture. A collage fills the cells of a Collage layout; a
 * scrapbook (is_scrap_book) scatters the photos as framed, tilted prints. Layout, space, ratio and
 * background change the picture; Save writes it to Download/NPFDNew and opens the share screen.
 */
class CollageMakerJavaActivity : BaseFragmentActivity() {
    /**
     * Filled once, on the main thread, after loading; photos that fail to decode are dropped, so
     * indices here can differ from the order of the intent's ids.
     */
    private val photos = ArrayList<Bitmap>()
    /**
     * Mask bitmaps keyed by drawable resource id, each drawn once at MASK_SIZE and reused for
     * every picture size.
     */
    private val masks = HashMap<Int, Bitmap>()
    private var isScrapBook = false
    private var fromIntent = ""
    private var layoutIndex = 0
    private var ratioIndex = 0
    private var backgroundIndex = 0
    /**
     * Seek bar progress; picture() turns it into an inset of space * width / 1000 pixels, e.g. 10
     * at 720 wide gives 7.2, so the saved picture keeps the preview's proportions.
     */
    private var space = 10
    private lateinit var preview: ImageView
    private lateinit var layouts: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collage)
        isScrapBook = intent.getBooleanExtra("is_scrap_book", false)
        fromIntent = intent.getStringExtra("from_intent").toString()
        track_events_new(if (fromIntent == "camera") "cam_editor_act" else if (isScrapBook) "scrap_editor_act" else "collage_editor_act", "initialized")
        val banner = if (fromIntent == "camera") ApplicationClass.cam_edtr_banner else ApplicationClass.clg_scrp_edtr_banner
        findViewById<View>(R.id.banner_ad).visibility = if (banner) View.VISIBLE else View.GONE
        if (banner) load_admob_banner()

        if (ApplicationClass.TITLE_NAME.isNotEmpty()) findViewById<TextView>(R.id.textView_header).text = ApplicationClass.TITLE_NAME
        preview = findViewById(R.id.image_preview)
        layouts = findViewById(R.id.collage_footer_inner_container)
        val strip = findViewById<View>(R.id.horizontalScrollView2)
        val seekBar = findViewById<SeekBar>(R.id.seekbar_padding)
        // Set before the listener is attached, so it triggers no render.
        seekBar.progress = space
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Each step re-renders the preview synchronously on the main thread.
            override fun onProgressChanged(s: SeekBar?, progress: Int, fromUser: Boolean) { space = progress; render() }
            override fun onStartTrackingTouch(s: SeekBar?) {}
            override fun onStopTrackingTouch(s: SeekBar?) {}
        })
        // Scrapbook pieces take their inset from the cell size and ignore space, so the space
        // control is hidden.
        findViewById<View>(R.id.button_collage_space).visibility = if (isScrapBook) View.GONE else View.VISIBLE
        findViewById<View>(R.id.button_collage_layout).setOnClickListener {
            strip.visibility = View.VISIBLE
            seekBar.visibility = View.GONE
        }
        findViewById<View>(R.id.button_collage_space).setOnClickListener {
            strip.visibility = View.GONE
            seekBar.visibility = View.VISIBLE
        }
        val ratioButton = findViewById<Button>(R.id.button_collage_ratio)
        ratioButton.setOnClickListener {
            // Thumbnails are drawn at the ratio's height, so the strip is rebuilt before the
            // preview.
            ratioIndex = (ratioIndex + 1) % RATIOS.size
            ratioButton.text = RATIO_NAMES[ratioIndex]
            showLayouts()
            render()
        }
        findViewById<View>(R.id.button_collage_background).setOnClickListener {
            backgroundIndex = (backgroundIndex + 1) % BACKGROUNDS.size
            render()
        }
        findViewById<View>(R.id.button_cancel_collage_image).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.button_save_collage_image).setOnClickListener { save() }

        lifecycleScope.launch(Dispatchers.IO) {
            // Each path is decoded on the IO dispatcher; a load that throws yields null and
            // mapNotNull drops it.
            val loaded = photoPaths().mapNotNull {
                try {
                    BitmapImageLoadingClass().load(applicationContext, intArrayOf(PHOTO_SIZE, PHOTO_SIZE), it)
                } catch (e: Exception) {
                    null
                }
            }
            // Back on the main thread, because photos and the views are only touched there.
            withContext(Dispatchers.Main) {
                photos.addAll(loaded)
                // Nothing decoded, including an empty id list or a missing camera path, ends the
                // screen.
                if (photos.isEmpty()) {
                    Toast.makeText(applicationContext, R.string.clg_no_photos, Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    showLayouts()
                    render()
                }
            }
        }
    }

    /** File paths of the photos: the camera's file, or the DATA column of each media id. */
    private fun photoPaths(): List<String> {
        // A missing camera path gives an empty list.
        if (fromIntent == "camera") return listOfNotNull(intent.getStringExtra("selected_image_path"))
        // A missing extra, or one that is not an ArrayList, gives no photos.
        val ids = intent.getSerializableExtra("photo_id_list") as? ArrayList<*> ?: return emptyList()
        return ids.mapNotNull { id ->
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id as Long)
            // A null cursor or a row-less result skips that id.
            contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }
    }

    /** The number of layouts for these photos: the Collage catalogue, or the scrapbook's arrangements. */
    private fun layoutCount(): Int =
        if (isScrapBook) SCRAP_ARRANGEMENTS else Collage.createCollage(photos.size, 100, 100).collageLayoutList.size

    /** Fills the layout strip with a grey thumbnail of each layout; a tap picks it. */
    private fun showLayouts() {
        layouts.removeAllViews()
        // 64 dp in pixels, e.g. 128 at density 2.
        val size = (64 * resources.displayMetrics.density).toInt()
        for (i in 0 until layoutCount()) {
            val thumb = ImageView(this)
            // withPhotos false gives grey cells, so thumbnails need no photo pixels.
            thumb.setImageBitmap(picture(size, i, false))
            thumb.setPadding(size / 10, size / 10, size / 10, size / 10)
            thumb.setOnClickListener {
                // Each listener captures its own i.
                layoutIndex = i
                render()
            }
            layouts.addView(thumb, LinearLayout.LayoutParams(size, size))
        }
    }

    private fun render() {
        if (photos.isNotEmpty()) preview.setImageBitmap(picture(PREVIEW_SIZE, layoutIndex, true))
    }

    /** The picture at the given width in layout index; thumbnails (withPhotos false) show grey cells. */
    private fun picture(width: Int, index: Int, withPhotos: Boolean): Bitmap {
        // e.g. width 720 at 4:5 (0.8) gives height 900; at 16:9 it gives 405.
        val height = (width / RATIOS[ratioIndex]).toInt()
        val background = BACKGROUNDS[backgroundIndex]
        // Wraps around when a layout has more cells than photos: with 3 photos, cell 3 shows photo
        // 0.
        val photo = { i: Int -> if (withPhotos) photos[i % photos.size] else null }
        val pieces = ArrayList<ImageProcessing.Piece>()
        if (isScrapBook) {
            // Prints in a grid of cells, each turned and nudged by a random step fixed by the arrangement.
            val random = Random(index.toLong())
            // e.g. 5 photos: ceil(sqrt 5) = 3 columns, (5 + 2) / 3 = 2 rows.
            val columns = Math.ceil(Math.sqrt(photos.size.toDouble())).toInt()
            val rows = (photos.size + columns - 1) / columns
            // The smaller of column width and row height, e.g. 720 x 720 in 3 x 2 gives min(240,
            // 360) = 240.
            val cell = minOf(width / columns, height / rows).toFloat()
            for (i in photos.indices) {
                // Column centre plus a jitter of at most ten percent of a cell either way; y does
                // the same by row.
                val cx = width * (i % columns + 0.5f) / columns + (random.nextFloat() - 0.5f) * cell * 0.2f
                val cy = height * (i / columns + 0.5f) / rows + (random.nextFloat() - 0.5f) * cell * 0.2f
                // Tilt between -15 and +15 degrees.
                val angle = (random.nextFloat() - 0.5f) * 30f
                val aspect = photos[i].width.toFloat() / photos[i].height
                // The longer side gets 0.42 cell and the shorter is cut by the aspect, e.g. a 4:3
                // photo gives hw 0.42 cell, hh 0.315 cell.
                val hw = cell * 0.42f * minOf(1f, aspect)
                val hh = cell * 0.42f * minOf(1f, 1 / aspect)
                // The inset keeps the photo off the edges, so the white border shows as a frame;
                // angle also turns the photo with the print.
                pieces.add(ImageProcessing.Piece(turned(cx, cy, hw, hh, angle), photo(i), null, angle, cell * 0.04f, Color.WHITE))
            }
        } else {
            // index must be below layoutCount(); the layout is rebuilt at the real size on every
            // call.
            val layout = Collage.createCollage(photos.size, width, height).collageLayoutList[index]
            for ((i, shape) in layout.shapeList.withIndex()) {
                // Mask id 0 means the cell has no mask.
                val mask = layout.getMaskForIndex(i)
                // The clearIndex piece gets the background as border colour, so its shape is first
                // repainted with the background over earlier pieces.
                pieces.add(ImageProcessing.Piece(shape, photo(i), if (mask == 0) null else mask(mask), 0f,
                    space * width / 1000f, if (i == layout.clearIndex) background else 0))
            }
        }
        return ImageProcessing.compose(width, height, background, pieces)
    }

    /** The corners of a hw x hh half-extent rectangle centred on (cx, cy) and turned by angle degrees. */
    private fun turned(cx: Float, cy: Float, hw: Float, hh: Float, angle: Float): Array<PointF> {
        val cos = Math.cos(Math.toRadians(angle.toDouble())).toFloat()
        val sin = Math.sin(Math.toRadians(angle.toDouble())).toFloat()
        // Corners run round the rectangle, so the polygon stays a simple quad for the even-odd
        // test; angle 0 gives cx +- hw, cy +- hh.
        return arrayOf(-1f to -1f, -1f to 1f, 1f to 1f, 1f to -1f).map { (a, b) ->
            PointF(cx + cos * a * hw - sin * b * hh, cy + sin * a * hw + cos * b * hh)
        }.toTypedArray()
    }

    /** The mask drawable drawn into a bitmap once; its alpha cuts the cell's photo. */
    private fun mask(resId: Int): Bitmap = masks.getOrPut(resId) {
        // Fixed square size; maskAlpha stretches it over each cell's extents.
        val bitmap = Bitmap.createBitmap(MASK_SIZE, MASK_SIZE, Bitmap.Config.ARGB_8888)
        // A missing drawable throws here.
        val drawable = getDrawable(resId)!!
        drawable.setBounds(0, 0, MASK_SIZE, MASK_SIZE)
        drawable.draw(Canvas(bitmap))
        bitmap
    }

    /** Writes the picture at save size as a JPEG under Download/NPFDNew, then opens the share screen with it. */
    private fun save() {
        // Nothing to save before the photos load.
        if (photos.isEmpty()) return
        track_events_new(if (fromIntent == "camera") "cam_editor_save" else if (isScrapBook) "scrap_editor_save" else "collage_editor_save", "clicked")
        progressDialog.show()
        // Rendering at save size runs on the Default dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            // The timestamp keeps each save from overwriting the last.
            val file = File(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew"), "NPFD_${System.currentTimeMillis()}.jpg")
            val saved = try {
                // A directory that can't be made surfaces as an IOException from the stream and
                // ends in the not-saved toast.
                file.parentFile!!.mkdirs()
                // compress's result becomes saved; the width is maxSizeForSave() and the height
                // follows the ratio as in the preview.
                FileOutputStream(file).use { picture(Utility.maxSizeForSave(), layoutIndex, true).compress(Bitmap.CompressFormat.JPEG, 95, it) }
            } catch (e: IOException) {
                false
            }
            withContext(Dispatchers.Main) {
                progressDialog.dismiss()
                if (saved) {
                    startActivity(Intent(applicationContext, ImageShareActivity::class.java).putExtra("imagePath", file.absolutePath))
                } else {
                    Toast.makeText(applicationContext, R.string.clg_not_saved, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /** Back asks before leaving: the sheet with a native ad when its flag is on, else the plain dialog. */
    override fun onBackPressed() {
        // The flag is chosen by the header title, not by fromIntent.
        val native = if (ApplicationClass.TITLE_NAME == "Picture in Picture") ApplicationClass.cam_edtr_bck_native else ApplicationClass.clg_scrp_edtr_bck_native
        if (native) exitDialog_new() else exitDialogWithoutNative()
    }

    companion object {
        /**
         * Target size handed to the photo loader.
         */
        const val PHOTO_SIZE = 800
        const val PREVIEW_SIZE = 720
        const val MASK_SIZE = 256
        const val SCRAP_ARRANGEMENTS = 6
        /**
         * Width over height; RATIOS and RATIO_NAMES must stay aligned index by index.
         */
        val RATIOS = floatArrayOf(1f, 4f / 5f, 3f / 4f, 9f / 16f, 16f / 9f)
        val RATIO_NAMES = arrayOf("1:1", "4:5", "3:4", "9:16", "16:9")
        val BACKGROUNDS = intArrayOf(Color.WHITE, Color.BLACK, Color.rgb(255, 138, 0), Color.rgb(236, 226, 208), Color.rgb(38, 70, 83))
    }
}
