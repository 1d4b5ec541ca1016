/*
 * Shows the device's images in a four-column grid, lets the user mark two of them, and passes both
 * to ImageBlurEditorActivity. onCreate themes the screen, optionally shows a banner ad, and starts
 * loadCoroutinesGalleryModule, which runs onload in the background to read MediaStore and then
 * installs a fresh ImageAdapter on the main thread. The adapter's tap handler and goToBlendEditor
 * share the activity's selection fields: two slots, each with a flag, a stored grid position, a
 * URI and a path, plus a counter that must reach 2 before the editor opens. Analytics events go
 * through track_events throughout, so mFirebaseAnalytics has to be assigned before any of them.
 */
package com.selrirex.naturedual.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.selrirex.naturedual.R
import com.selrirex.naturedual.model.ImagesDataClass
import com.selrirex.naturedual.model.ImagesInfoDataClass
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Selection state lives in plain activity fields that the inner ImageAdapter reads and writes
 * directly, so the adapter only works inside this activity.
 */
class ImageBlurGalleryActivity : AppCompatActivity() {
    lateinit var changePicDialog: Dialog
    lateinit var imageBucketAdapter: ImageAdapter
    /**
     * Starts empty so the first ImageAdapter has a list to show; it is later replaced by the list
     * onload returns, not filled in place.
     */
    var imagesinfoDataClass: ArrayList<ImagesInfoDataClass> = ArrayList()
    var iconResId: Int = 0
    lateinit var image_uri: Uri
    var imagePath: String = ""
    lateinit var change_pic_uri: Uri
    lateinit var dialog: Dialog
    /**
     * Number of filled slots, from 0 to 2: raised on each selection, lowered on each deselection
     * in the tap handler, and checked by goToBlendEditor.
     */
    var image_counter_for_dual_frames_2_images: Int = 0
    /**
     * Assigned when a slot is filled and reset to Uri.EMPTY when it is cleared. Because it is
     * lateinit, reading it before the first selection throws; goToBlendEditor reads both only once
     * the counter is 2, which means both slots are filled.
     */
    lateinit var selected_image_uri1: Uri
    lateinit var selected_image_uri2: Uri
    /**
     * Last grid position drawn with the slot-1 mask; -1 means no row yet. Unlike
     * setPositionForItem1 it is not reset when the slot is cleared, so onBindViewHolder can redraw
     * that row as unmasked.
     */
    var selectedPosition: Int = -1
    var selectedPosition2: Int = -1
    /**
     * File paths of the chosen images, forwarded to the editor; clearing a slot leaves the old
     * path here until a new selection overwrites it.
     */
    var blur_image_path_1: String = ""
    var blur_image_path_2: String = ""

    // 1000 marks a slot that holds no item
    var setPositionForItem1: Int = 1000
    var setPositionForItem2: Int = 1000
    /**
     * True while slot 1 holds an image; together with isSecondSelected it decides which branch a
     * tap takes.
     */
    var isFirstSelected: Boolean = false
    var isSecondSelected: Boolean = false
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Recolours the background, back arrow, title and tick icon for the light theme;
     * set_night_mode does the same with the colours swapped. Both look up views by id, so they
     * must run after setContentView.
     */
    private fun set_day_mode() {
        findViewById<LinearLayout>(R.id.bg_image)
            .setBackgroundColor(getColor(R.color.white))
        findViewById<AppCompatImageView>(R.id.iv_back_button)
            .setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)
        findViewById<TextView>(R.id.title_text_appname)
            .setTextColor(getColor(R.color.black))
        findViewById<AppCompatImageView>(R.id.white_tick)
            .setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)
    }

    private fun set_night_mode() {
        findViewById<LinearLayout>(R.id.bg_image)
            .setBackgroundColor(getColor(R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_back_button)
            .setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
        findViewById<TextView>(R.id.title_text_appname)
            .setTextColor(getColor(R.color.white))
        findViewById<AppCompatImageView>(R.id.white_tick)
            .setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Order matters here: setContentView must come before any findViewById, and mFirebaseAnalytics
     * must be assigned before the first track_events call, which dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_blur_gallery)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this) {}
        if (ApplicationClass.multi_glry_pcker_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // The dark-mode setting is stored as text, so only the exact string "true" selects the
        // night colours; any other value gives the day colours.
        if (Utility.getIsDarkMode(applicationContext).equals("true")) {
            set_night_mode()
        } else {
            set_day_mode()
        }
        track_events("image_blur_gallery_activity", "initialized")
        // Progress dialog in the matching theme; setCancelable(false) stops the user dismissing
        // it, and the transparent window background leaves only the layout's own content visible.
        dialog = Dialog(this)
        if (Utility.getIsDarkMode(applicationContext).equals("true")) {
            dialog.setContentView(R.layout.progress_dialog_dark)
        } else {
            dialog.setContentView(R.layout.progress_dialog)
        }
        dialog.setCancelable(false)
        val dialogWindow: Window? = dialog.window
        dialogWindow!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
        // Starts the background image load; the loader stays visible until it finishes.
        loadCoroutinesGalleryModule()
        // The next button opens the editor only when two images are chosen; otherwise
        // goToBlendEditor shows a toast.
        findViewById<RelativeLayout>(R.id.iv_next_button).setOnClickListener {
            track_events("goto_to_belender_screen", "true")
            goToBlendEditor()
        }
        findViewById<AppCompatImageView>(R.id.iv_back_button).setOnClickListener {
            track_events("goto_to_belender_screen", "on_backpressed_call")
            onBackPressed()
        }
    }

    /**
     * Logs a Firebase event named log_name with the text under the item_id parameter; throws if
     * called before onCreate assigns mFirebaseAnalytics.
     */
    fun track_events(log_name: String, clicked_item: String) {
        val bundle = Bundle()
        bundle.putString("item_id", "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }

    /**
     * Loads the banner with the shared ad request from ApplicationClass; onCreate calls it only
     * when the banner flag is on.
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        findViewById<AdView>(R.id.adView).loadAd(ApplicationClass.adRequest)
        track_events("image_blur_gallery_activity", "banner initialized")
    }

    /**
     * Both URIs are sent as strings, so the receiving activity has to parse them back.
     * selected_image carries imagePath, the path of the most recently tapped image, whether or not
     * that tap changed a slot.
     */
    fun goToBlendEditor() {
        if (image_counter_for_dual_frames_2_images == 2) {
            track_events("image_blur_gallery_activity", "go to blender screen")
            val intent = Intent(applicationContext, ImageBlurEditorActivity::class.java)
            intent.putExtra("selected_image", imagePath)
            intent.putExtra("selected_image_uri", selected_image_uri1.toString())
            intent.putExtra("selected_image_uri2", selected_image_uri2.toString())
            intent.putExtra("blur_image_path_1", blur_image_path_1)
            intent.putExtra("blur_image_path_2", blur_image_path_2)
            startActivity(intent)
        } else {
            Toast.makeText(applicationContext, "Please select 2 images.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Creates a placeholder adapter with the still-empty list and shows the loader, then swaps in
     * a new adapter once onload returns.
     */
    private fun loadCoroutinesGalleryModule() {
        track_events("is_coroutine_active", "coroutines initialized")
        imageBucketAdapter = ImageAdapter(imagesinfoDataClass, this)
        var loader = findViewById<ConstraintLayout>(R.id.loader_wrapper)
        loader.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.no_item_text).visibility = View.GONE
        val gridView = findViewById<RecyclerView>(R.id.galleryGridView)
        gridView.setHasFixedSize(true)
        // Query the media store off the main thread, then fill the grid on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // whenStarted runs the block only while the activity is at least started, so the grid
            // is not filled while the activity is stopped.
            whenStarted {
                // onload runs in its own IO coroutine and is awaited, so its result is ready
                // before the UI step below.
                val deferreds = async(Dispatchers.IO) { onload() }
                imagesinfoDataClass = deferreds.await()
                // Views may only be touched on the main thread, hence the switch before updating
                // the grid.
                withContext(Dispatchers.Main) {
                    if (imagesinfoDataClass.size == 0) {
                        findViewById<LinearLayout>(R.id.no_item_text).visibility = View.VISIBLE
                    }
                    // The adapter is rebuilt around the new list, because imagesinfoDataClass now
                    // refers to a different ArrayList than the one the first adapter holds.
                    imageBucketAdapter = ImageAdapter(imagesinfoDataClass, applicationContext)
                    // Four columns, scrolling vertically.
                    gridView.layoutManager =
                        GridLayoutManager(applicationContext, 4, RecyclerView.VERTICAL, false)
                    gridView.adapter = imageBucketAdapter
                    loader.visibility = View.GONE
                    // The empty-state text shows when no images were found, for example when the
                    // query was refused with a SecurityException, and is hidden otherwise.
                    if (imagesinfoDataClass.size == 0) {
                        findViewById<LinearLayout>(R.id.no_item_text).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.no_item_text).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Reads every image row from MediaStore, newest first by date_added, and turns each into an
     * ImagesInfoDataClass. An IllegalArgumentException or SecurityException ends the read and
     * returns whatever rows were gathered so far, which may be none.
     */
    suspend fun onload(): ArrayList<ImagesInfoDataClass> {
        val list = ArrayList<ImagesInfoDataClass>()
        val projection = arrayOf("_data", "bucket_display_name")
        try {
            // A null projection returns all columns, which the getColumnIndex lookups below rely
            // on.
            val cursor: Cursor? = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC"
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val idColumn = cursor.getColumnIndex("_id")
                    val titleColumn = cursor.getColumnIndex("title")
                    val displayNameColumn = cursor.getColumnIndex("_display_name")
                    val bucketColumn = cursor.getColumnIndex("bucket_display_name")
                    val dateAddedColumn = cursor.getColumnIndex("date_added")
                    val sizeColumn = cursor.getColumnIndex("_size")
                    val mimeTypeColumn = cursor.getColumnIndex("mime_type")
                    // Only _data is looked up with getColumnIndexOrThrow; if it is missing, the
                    // IllegalArgumentException is caught below and an empty list is returned.
                    val dataColumn = cursor.getColumnIndexOrThrow("_data")
                    do {
                        val absolutePathOfImage = cursor.getString(dataColumn)
                        val id = cursor.getLong(idColumn)
                        val title = cursor.getString(titleColumn)
                        val displayName = cursor.getString(displayNameColumn)
                        val bucketName = cursor.getString(bucketColumn)
                        val mimeType = cursor.getString(mimeTypeColumn)
                        // date_added is stored in seconds; multiplying by 1000 gives milliseconds,
                        // e.g. 12 becomes 12000.
                        val dateAdded = cursor.getLong(dateAddedColumn) * 1000
                        val size = cursor.getLong(sizeColumn)
                        // Content URI for the row, formed as the images collection URI with a
                        // slash and the row id appended, e.g. id 42 gives the collection URI
                        // followed by /42.
                        val uri = Uri.parse(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + cursor.getInt(idColumn)
                        )
                        val imagesDataClass = ImagesDataClass(
                            id, title, displayName, bucketName, mimeType, dateAdded, size, uri
                        )
                        // Rows whose fileName starts with NPFE are left out. A null fileName
                        // throws on !!, and the catch drops just that row without stopping the
                        // loop.
                        try {
                            // Skip images whose name starts with "NPFE"
                            if (!imagesDataClass.fileName!!.startsWith("NPFE")) {
                                list.add(
                                    ImagesInfoDataClass(
                                        imagesDataClass.uri,
                                        imagesDataClass.fileName,
                                        imagesDataClass.size,
                                        false,
                                        absolutePathOfImage
                                    )
                                )
                            }
                        } catch (e: NullPointerException) {
                        }
                    } while (cursor.moveToNext())
                }
                // Closed after the last row; a cursor with no first row is closed without adding
                // anything.
                cursor.close()
            }
        } catch (e: IllegalArgumentException) {
        } catch (e: SecurityException) {
        }
        return list
    }

    /**
     * Rather than returning to the previous screen, starts HomeScreenActivity in a cleared task,
     * which removes this activity and everything beneath it in the task. super.onBackPressed is
     * not called.
     */
    override fun onBackPressed() {
        track_events("exit_call", "ImageBlurGalleryActivity.kt")
        val intent = Intent(applicationContext, HomeScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Grid adapter over imagesList that draws the two selection masks and turns taps into filling
     * or clearing the two slots held in the outer activity's fields.
     */
    inner class ImageAdapter(
        var imagesList: ArrayList<ImagesInfoDataClass>? = ArrayList(),
        private val context: Context
    ) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.image_item, parent, false)
            return ImageViewHolder(view)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Marking the holder not recyclable keeps RecyclerView from putting it in its reuse
            // pool.
            holder.setIsRecyclable(false)
            try {
                // Only the rows at selectedPosition and selectedPosition2 have their masks changed
                // here: each shows its slot number when that slot is filled and is cleared when it
                // is not.
                if (selectedPosition == position) {
                    if (isFirstSelected) {
                        holder.bucket_image_mask1.setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_1.text = "1"
                    } else {
                        holder.bucket_image_mask1.setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_1.text = ""
                    }
                }
                if (selectedPosition2 == position) {
                    if (isSecondSelected) {
                        holder.bucket_image_mask2.setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_2.text = "2"
                    } else {
                        holder.bucket_image_mask2.setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_2.text = ""
                    }
                }
            } catch (e: Exception) {
            }
            // Taps are resolved in order: fill slot 1 if it is empty and this is not the slot-2
            // item; clear slot 1 if this is its item; otherwise fill slot 2 if it is empty, or
            // clear it if this is its item. With both slots full, tapping a third image matches no
            // branch and changes nothing. Example: tap 5 fills slot 1, tap 9 fills slot 2 (counter
            // 2), tap 5 clears slot 1 (counter 1), tap 3 fills slot 1 (counter 2).
            holder.bucket_image.setOnClickListener {
                try {
                    // imagePath and image_uri are updated on every tap, before the branches decide
                    // whether the tap changes anything.
                    imagePath = imagesList!![position].path.toString()
                    image_uri = imagesList!![position].uri!!
                    track_events("image_blur_gallery_activity_selected_image", "path: " + imagePath)
                    if (!isFirstSelected && position != setPositionForItem2) {
                        // Select as first image
                        isFirstSelected = true
                        setPositionForItem1 = position
                        image_counter_for_dual_frames_2_images = image_counter_for_dual_frames_2_images + 1
                        selected_image_uri1 = image_uri
                        blur_image_path_1 = imagePath
                        // Reselecting the row that was last slot 1 leaves selectedPosition
                        // unchanged, so only a redraw is needed.
                        if (selectedPosition == position) {
                            notifyDataSetChanged()
                            return@setOnClickListener
                        }
                        selectedPosition = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem1) {
                        // Deselect first image
                        isFirstSelected = false
                        image_counter_for_dual_frames_2_images = image_counter_for_dual_frames_2_images - 1
                        selected_image_uri1 = Uri.EMPTY
                        setPositionForItem1 = 1000
                        // When clearing, position normally equals selectedPosition, so the early
                        // return redraws that row with an empty mask and selectedPosition keeps
                        // pointing at it.
                        if (selectedPosition == position) {
                            notifyDataSetChanged()
                            return@setOnClickListener
                        }
                        selectedPosition = position
                        notifyDataSetChanged()
                    } else if (position != setPositionForItem1) {
                        if (!isSecondSelected) {
                            // Select as second image
                            isSecondSelected = true
                            setPositionForItem2 = position
                            selected_image_uri2 = imagesList!![position].uri!!
                            blur_image_path_2 = imagePath
                            image_counter_for_dual_frames_2_images = image_counter_for_dual_frames_2_images + 1
                            selected_image_uri2 = image_uri
                            if (selectedPosition2 == position) {
                                notifyDataSetChanged()
                                return@setOnClickListener
                            }
                            selectedPosition2 = position
                            notifyDataSetChanged()
                        } else if (position == setPositionForItem2) {
                            // Deselect second image
                            isSecondSelected = false
                            setPositionForItem2 = 1000
                            image_counter_for_dual_frames_2_images = image_counter_for_dual_frames_2_images - 1
                            selected_image_uri2 = Uri.EMPTY
                            if (selectedPosition2 == position) {
                                notifyDataSetChanged()
                                return@setOnClickListener
                            }
                            selectedPosition2 = position
                            notifyDataSetChanged()
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Thumbnails are loaded from the file path at 150 by 150 pixels, centre-cropped, with
            // a spinning placeholder shown until Glide delivers the image.
            try {
                val circularProgressDrawable = CircularProgressDrawable(this@ImageBlurGalleryActivity)
                circularProgressDrawable.strokeWidth = 5f
                circularProgressDrawable.centerRadius = 30f
                circularProgressDrawable.start()
                val requestOptions: RequestOptions = RequestOptions()
                    .centerCrop()
                    .override(150, 150)
                Glide.with(context)
                    .load(imagesList!![position].path)
                    .apply(requestOptions)
                    .placeholder(circularProgressDrawable)
                    .centerCrop()
                    .into(holder.bucket_image)
            } catch (e: Exception) {
            }
        }

        /**
         * Throws if imagesList is null; both adapters built in this file are given a non-null
         * list.
         */
        override fun getItemCount(): Int {
            return imagesList!!.size
        }

        /**
         * Caches the thumbnail, the two mask overlays and their number labels for one grid cell.
         */
        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val bucket_image: ImageView = itemView.findViewById(R.id.bucket_image)
            val bucket_image_mask1: ImageView = itemView.findViewById(R.id.bucket_image_mask1)
            val bucket_image_mask2: ImageView = itemView.findViewById(R.id.bucket_image_mask2)
            val mask_textview_1: TextView = itemView.findViewById(R.id.mask_textview_1)
            val mask_textview_2: TextView = itemView.findViewById(R.id.mask_textview_2)
        }
    }
}
