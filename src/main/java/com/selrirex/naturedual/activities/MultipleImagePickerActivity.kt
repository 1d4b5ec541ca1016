/*
 * Shows the device's images in a four-column grid, lets the user mark up to nine of them as
 * numbered picks, and hands their media ids to CollageMakerJavaActivity. onCreate applies the
 * light or dark colours, sets up analytics and the banner, then starts
 * loadCoroutinesGalleryModule, which runs onload off the main thread to query MediaStore and
 * installs an ImageAdapter over the result. The adapter's tap handler writes straight into the
 * activity's nine slot field groups, and onBindViewHolder reads those same fields to draw each
 * numbered overlay. The next button copies the ids of the filled slots, in slot order, into the
 * shared ApplicationClass.selectedImageIdList, and goToCollageMaker only moves on when that list
 * holds at least two ids. The from_intent extra picks the analytics event names and whether the
 * collage screen opens in scrap-book mode.
 */
package com.selrirex.naturedual.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.selrirex.naturedual.collage.collage.CollageMakerJavaActivity
import com.selrirex.naturedual.model.ImagesDataClass
import com.selrirex.naturedual.model.ImagesInfoDataClass
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Slot N (1 to 9) is described by four fields that the adapter's click handler changes together: a
 * selectedPosition field, a selected flag, a setPositionForItem field and a number field.
 * onBindViewHolder and the next button both read them, so a change to one group must keep all four
 * in step.
 */
class MultipleImagePickerActivity : AppCompatActivity() {
    lateinit var dialog: Dialog
    /**
     * First built over the still-empty list in loadCoroutinesGalleryModule, then replaced by a new
     * adapter once onload returns.
     */
    lateinit var imageBucketAdapter: ImageAdapter
    /**
     * Replaced as a whole by onload's result rather than filled in place, so the first adapter
     * keeps pointing at the old empty list.
     */
    var imagesinfoDataClass: ArrayList<ImagesInfoDataClass> = ArrayList()
    var imagePath = ""
    /**
     * Grid position most recently tied to each slot, used only for drawing. It keeps its value
     * after the slot is freed, so the next bind at that position can clear the overlay. The
     * starting value -1 matches no adapter position.
     */
    var selectedPosition = -1
    var selectedPosition2 = -1
    var selectedPosition3 = -1
    var selectedPosition4 = -1
    var selectedPosition5 = -1
    var selectedPosition6 = -1
    var selectedPosition7 = -1
    var selectedPosition8 = -1
    var selectedPosition9 = -1
    /**
     * True while the matching slot holds an image. The next button reads these flags to decide
     * which ids to send on.
     */
    var isFirstSelected = false
    var isSecondSelected = false
    var isThirdSelected = false
    var isFourthSelected = false
    var isFifthSelected = false
    var isSixthSelected = false
    var isSeventhSelected = false
    var isEightSelected = false
    var isNineSelected = false

    lateinit var change_pic_uri: Uri
    lateinit var image_uri: Uri
    lateinit var changePicDialog: Dialog
    var image_counter_for_dual_frames_2_images = 0

    lateinit var selected_image_uri1: Uri
    lateinit var selected_image_uri2: Uri

    var blur_image_path_1 = ""
    var blur_image_path_2 = ""

    /**
     * Grid position of the image held in each slot, with 1000 marking a free slot. The click
     * handler compares a tapped position against the other eight values so that one image never
     * fills two slots.
     */
    var setPositionForItem1 = 1000
    var setPositionForItem2 = 1000
    var setPositionForItem3 = 1000
    var setPositionForItem4 = 1000
    var setPositionForItem5 = 1000
    var setPositionForItem6 = 1000
    var setPositionForItem7 = 1000
    var setPositionForItem8 = 1000
    var setPositionForItem9 = 1000

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Media id of the image in each slot, taken from the end of its content uri, and 0 while the
     * slot is free. These are the values copied into ApplicationClass.selectedImageIdList.
     */
    var number1: Long = 0
    var number2: Long = 0
    var number3: Long = 0
    var number4: Long = 0
    var number5: Long = 0
    var number6: Long = 0
    var number7: Long = 0
    var number8: Long = 0
    var number9: Long = 0


    var iconResId = 0
    /**
     * Set from the launching intent. Only "iv_collage" and "iv_scrap_book" are acted on; any other
     * value, including "null" when the extra is missing, skips every analytics call and every
     * launch in goToCollageMaker.
     */
    var from_intent = ""

    /**
     * Recolours the background, the back and tick icons and both headings for the light theme. The
     * views come from the layout, so this has to run after setContentView. set_night_mode does the
     * same with white and black swapped.
     */
    private fun set_day_mode() {
        findViewById<LinearLayout>(R.id.bg_image).setBackgroundColor(getColor(R.color.white))
        findViewById<AppCompatImageView>(R.id.iv_back_button).setColorFilter(
            resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<TextView>(R.id.heading_tv).setTextColor(getColor(R.color.black))
        findViewById<TextView>(R.id.sub_heading_tv).setTextColor(getColor(R.color.black))
        findViewById<AppCompatImageView>(R.id.white_tick).setColorFilter(
            resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun set_night_mode() {
        findViewById<LinearLayout>(R.id.bg_image).setBackgroundColor(getColor(R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_back_button).setColorFilter(
            resources.getColor(R.color.white),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<TextView>(R.id.heading_tv).setTextColor(getColor(R.color.white))
        findViewById<TextView>(R.id.sub_heading_tv).setTextColor(getColor(R.color.white))
        findViewById<AppCompatImageView>(R.id.white_tick).setColorFilter(
            resources.getColor(R.color.white),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * The order matters: analytics must exist before any track_events call, and from_intent must
     * be read before the gallery load starts because the load logs an event keyed by it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multiple_image_picker)


        // track_events dereferences this with !!, so every event call has to happen after this
        // line.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this@MultipleImagePickerActivity) {}

        // Show the banner only when it is enabled for this screen
        if (ApplicationClass.multi_glry_pcker_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // The list lives in ApplicationClass and outlasts this screen, so ids left from an earlier
        // visit are dropped here.
        ApplicationClass.selectedImageIdList.clear()
        // The dark-mode preference is stored as a string, and only the exact value "true" selects
        // the night colours.
        if (Utility.getIsDarkMode(applicationContext) == "true") set_night_mode() else set_day_mode()
        // getStringExtra returns null when the extra is absent, and toString on null gives the
        // string "null", so from_intent is never null.
        from_intent = intent.getStringExtra("from_intent").toString()

        if (from_intent == "iv_collage") track_events(
            "collage_gallery_act",
            "initialized"
        ) else if (from_intent == "iv_scrap_book") track_events(
            "scrap_gallery_act",
            "initialized"
        )

        // The progress dialog gets the dark or light layout, cannot be dismissed by the user, and
        // has its window background replaced with a transparent drawable.
        dialog = Dialog(this@MultipleImagePickerActivity)
        if (Utility.getIsDarkMode(applicationContext) == "true") dialog.setContentView(R.layout.progress_dialog_dark) else dialog.setContentView(
            R.layout.progress_dialog
        )
        dialog.setCancelable(false)
        val window = dialog.window
        window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))

        // Starts the asynchronous MediaStore load. The grid stays hidden behind the loader until
        // that load finishes.
        loadCoroutinesGalleryModule()

        // Rebuilds the shared id list from scratch, in slot order 1 to 9 rather than tap order.
        // For example, tap image A (slot 1), tap B (slot 2), tap A again to free slot 1, then tap
        // C, which takes slot 1: the list becomes [C's id, B's id].
        findViewById<RelativeLayout>(R.id.iv_next_button).setOnClickListener {
            ApplicationClass.selectedImageIdList.clear()
            if (isFirstSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_1",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_1",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number1)
            }

            if (isSecondSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_2",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_2",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number2)
            }

            if (isThirdSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_3",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_3",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number3)
            }
            if (isFourthSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_4",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_4",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number4)
            }
            if (isFifthSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_5",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_5",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number5)
            }
            if (isSixthSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_6",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_6",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number6)
            }
            if (isSeventhSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_7",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_7",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number7)
            }
            if (isEightSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_8",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_8",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number8)
            }
            if (isNineSelected) {
                if (from_intent == "iv_collage") track_events(
                    "collage_gallery_pick_9",
                    "clicked"
                ) else if (from_intent == "iv_scrap_book") track_events(
                    "scrap_gallery_pick_9",
                    "clicked"
                )

                ApplicationClass.selectedImageIdList.add(number9)
            }
            // The size check and the screen change happen in goToCollageMaker. The list was filled
            // just above.
            goToCollageMaker()
        }
        // Logs a back event for the current mode, then runs the overridden onBackPressed, which
        // opens the home screen.
        findViewById<AppCompatImageView>(R.id.iv_back_button).setOnClickListener {
            if (from_intent == "iv_collage") track_events(
                "collage_gal_act_onBackPress",
                "on_backpressed_call"
            ) else if (from_intent == "iv_scrap_book") track_events(
                "scrap_gal_act_onBackPress",
                "on_backpressed_call"
            )
            onBackPressed()
        }
    }

    /**
     * Logs a Firebase event named log_name, with clicked_item stored under the ITEM_ID parameter.
     * Appending "" leaves the string unchanged.
     */
    fun track_events(log_name: String, clicked_item: String) {
        val params = Bundle()
        params.putString(
            FirebaseAnalytics.Param.ITEM_ID,
            clicked_item + ""
        )
        mFirebaseAnalytics!!.logEvent(log_name, params)
    }

    /**
     * Load adMob banner ads
     */
    fun load_admob_banner() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Requests an ad using the shared ApplicationClass.adRequest. onCreate only calls this
        // after it has made the banner container visible.
        findViewById<AdView>(R.id.adView).loadAd(ApplicationClass.adRequest)

        if (from_intent == "iv_collage") track_events(
            "collage_gallery_act_banner",
            "banner initialized"
        ) else if (from_intent == "iv_scrap_book") track_events(
            "scrap_gallery_act_banner",
            "banner initialized"
        )
    }

    /**
     * Needs at least two ids in ApplicationClass.selectedImageIdList. With two or more, it opens
     * the collage editor; with zero or one, it flashes a warning.
     */
    fun goToCollageMaker() {
        // The list was rebuilt by the next button, so its size equals the number of filled slots,
        // which is at most nine.
        if (ApplicationClass.selectedImageIdList.size >= 2) {
            if (from_intent == "iv_collage") track_events(
                "collage_gallery_onNextScreen",
                "go to collage screen"
            ) else if (from_intent == "iv_scrap_book") track_events(
                "scrap_gallery_onNextScreen",
                "go to collage screen"
            )

            // Both modes open the same activity with the same id list. They differ only in the
            // from_intent extra passed on and in the is_scrap_book flag.
            if (from_intent == "iv_collage") {
                val intent_collage = Intent(
                    applicationContext,
                    CollageMakerJavaActivity::class.java
                )
                intent_collage.putExtra("photo_id_list", ApplicationClass.selectedImageIdList)
                intent_collage.putExtra("from_intent", "iv_collage")
                intent_collage.putExtra("is_scrap_book", false)
                startActivity(intent_collage)
            } else if (from_intent == "iv_scrap_book") {
                val intent_collage = Intent(
                    applicationContext,
                    CollageMakerJavaActivity::class.java
                )
                intent_collage.putExtra("photo_id_list", ApplicationClass.selectedImageIdList)
                intent_collage.putExtra("from_intent", "iv_scrap_book")
                intent_collage.putExtra("is_scrap_book", true)
                startActivity(intent_collage)
            }
        } else if (ApplicationClass.selectedImageIdList.size <= 1) {
            try {
                findViewById<TextView>(R.id.warning_tv).visibility = View.VISIBLE
                // The Handler is bound to the main looper of the thread running the click, so the
                // hide also runs on the UI thread 1000 ms later.
                Handler().postDelayed({
                    findViewById<TextView>(R.id.warning_tv).visibility = View.GONE
                }, 1000)
            } catch (e: Exception) {
            }
        } else if (ApplicationClass.selectedImageIdList.size > 9) {
            Toast.makeText(applicationContext, "Please select only 9 images.", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Shows the loader, loads images in the background, then swaps in a real adapter and layout
     * manager. Logging comes first, so from_intent must already be set.
     */
    private fun loadCoroutinesGalleryModule() {
        if (from_intent == "iv_collage") track_events(
            "collage_act_gallery_load",
            "coroutines initialized"
        ) else if (from_intent == "iv_scrap_book") track_events(
            "scrap_act_gallery_load",
            "coroutines initialized"
        )

        // Placeholder adapter over the empty list. It is never attached to the grid, because a new
        // one is built once data arrives.
        imageBucketAdapter = ImageAdapter(imagesinfoDataClass, this@MultipleImagePickerActivity)
        val loader_wrapper = findViewById<ConstraintLayout>(R.id.loader_wrapper)
        loader_wrapper.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.no_item_text).visibility = View.GONE
        val gridView = findViewById<RecyclerView>(R.id.galleryGridView)
        // The grid's own size does not change with its content, which lets RecyclerView skip
        // relayout when items change.
        gridView.setHasFixedSize(true)

        // whenStarted suspends the block until the activity is at least STARTED and runs it on the
        // main thread. That is why the query is pushed to IO with async, and why UI work is
        // wrapped in withContext(Main).
        lifecycleScope.launch(Dispatchers.IO) {
            whenStarted {
                // onload runs on the IO pool. await suspends without blocking the main thread.
                val allImages = async(Dispatchers.IO) { onload() }
                imagesinfoDataClass = allImages.await()
                withContext(Dispatchers.Main) {
                    if (imagesinfoDataClass.size == 0) findViewById<LinearLayout>(R.id.no_item_text).visibility =
                        View.VISIBLE
                    // The replacement adapter gets the application context, which it uses only for
                    // Glide. Selection state still lives in the activity because ImageAdapter is
                    // an inner class.
                    imageBucketAdapter =
                        ImageAdapter(imagesinfoDataClass, applicationContext)
                    // Four columns, scrolling vertically, not reversed.
                    gridView.layoutManager =
                        GridLayoutManager(
                            applicationContext,
                            4,
                            GridLayoutManager.VERTICAL,
                            false
                        )
                    gridView.adapter = imageBucketAdapter
                    loader_wrapper.visibility = View.GONE
                    // An empty result, for example with no images or no storage permission, shows
                    // the "no items" panel instead of an empty grid.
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
     * Walks every external image row, newest first, and returns one ImagesInfoDataClass per image.
     * On a failed query it returns whatever was collected, possibly nothing. It makes no
     * suspending calls; its caller runs it on IO.
     */
    suspend fun onload(): ArrayList<ImagesInfoDataClass> {
        val mItems = ArrayList<ImagesInfoDataClass>()
        val proj = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        // Query all external images, newest first
        try {
            // A null projection asks for every column. Ordering by date_added DESC puts the newest
            // images first in the grid.
            val cursor: Cursor? = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, "date_added DESC"
            )
            // A null cursor, or one whose moveToFirst fails because it has no rows, leaves the
            // list empty.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a missing column. The DATA column uses
                    // getColumnIndexOrThrow, whose IllegalArgumentException lands in the catch
                    // below and ends the scan with what was gathered so far.
                    val idCol: Int = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val titleCol: Int = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
                    val nameCol: Int =
                        cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val bucketCol: Int =
                        cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val dateCol: Int =
                        cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                    val sizeCol: Int = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                    val mimeCol: Int = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                    val datacol: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    do {
                        val absolutePathOfImage = cursor.getString(datacol)
                        val imageId: Long = cursor.getLong(idCol)
                        val title = cursor.getString(titleCol)
                        val display_name = cursor.getString(nameCol)
                        val bucketName = cursor.getString(bucketCol)
                        val mimeType = cursor.getString(mimeCol)
                        // MediaStore stores date_added in seconds. Multiplying by 1000 gives
                        // milliseconds, so 1700000000 becomes 1700000000000.
                        val dateAdded =
                            cursor.getLong(dateCol) * 1000
                        val size = cursor.getLong(sizeCol)

                        val baseUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        // Builds the item's content uri by appending the row id. Id 42 gives
                        // EXTERNAL_CONTENT_URI plus "/42", and the click handler later strips that
                        // base off to get 42 back.
                        val imageUri: Uri = Uri.parse(baseUri.toString() + "/" + cursor.getInt(idCol))
                        // Only the uri, file name, size and file path from this row carry over
                        // into the ImagesInfoDataClass added below.
                        var idc = ImagesDataClass(
                            imageId,
                            title,
                            display_name,
                            bucketName,
                            mimeType,
                            dateAdded,
                            size,
                            imageUri
                        )

                        // A null file name makes the !! throw NullPointerException. The catch
                        // skips that row and the loop continues with the next one.
                        try {
                            // Files named with the NPFE prefix are left out of the gallery
                            if (!idc.getFileName()!!.startsWith("NPFE")) {
                                mItems.add(
                                    ImagesInfoDataClass(
                                        idc.getUri(),
                                        idc.getFileName(),
                                        idc.getSize(),
                                        false,
                                        absolutePathOfImage
                                    )
                                )
                            }
                        } catch (e: NullPointerException) {
                        }
                    } while (cursor.moveToNext())
                }
                // Reached only when no exception escapes the loop. A thrown exception jumps to the
                // outer catch blocks first.
                cursor.close()
            }
        } catch (e: IllegalArgumentException) {

        } catch (e: SecurityException) {

        }
        // The IllegalArgumentException and SecurityException cases end up here too, returning the
        // partial list instead of throwing to the caller.
        return mItems
    }

    /**
     * Does not call super, so back never just finishes this screen. It starts HomeScreenActivity
     * in a fresh task and clears the existing one, so this picker is removed from the back stack.
     */
    override fun onBackPressed() {
        val inth = Intent(applicationContext, HomeScreenActivity::class.java)
        inth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        inth.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(inth)
    }

    /**
     * Inner class, so onBindViewHolder and the click handler read and write the activity's slot
     * fields directly and call its getColor. imagesList is nullable, but every use dereferences it
     * with !!.
     */
    inner class ImageAdapter(
        var imagesList: ArrayList<ImagesInfoDataClass>? = ArrayList(),
        private val context: Context
    ) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        /**
         * Looks up the thumbnail plus nine overlay images and nine number labels once per inflated
         * row. Overlay N and label N belong to slot N.
         */
        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val bucket_image = itemView.findViewById<ImageView>(R.id.bucket_image)
            val bucket_image_mask1 = itemView.findViewById<ImageView>(R.id.bucket_image_mask1)
            val bucket_image_mask2 = itemView.findViewById<ImageView>(R.id.bucket_image_mask2)
            val bucket_image_mask3 = itemView.findViewById<ImageView>(R.id.bucket_image_mask3)
            val bucket_image_mask4 = itemView.findViewById<ImageView>(R.id.bucket_image_mask4)
            val bucket_image_mask5 = itemView.findViewById<ImageView>(R.id.bucket_image_mask5)
            val bucket_image_mask6 = itemView.findViewById<ImageView>(R.id.bucket_image_mask6)
            val bucket_image_mask7 = itemView.findViewById<ImageView>(R.id.bucket_image_mask7)
            val bucket_image_mask8 = itemView.findViewById<ImageView>(R.id.bucket_image_mask8)
            val bucket_image_mask9 = itemView.findViewById<ImageView>(R.id.bucket_image_mask9)

            val mask_textview_1 = itemView.findViewById<TextView>(R.id.mask_textview_1)
            val mask_textview_2 = itemView.findViewById<TextView>(R.id.mask_textview_2)
            val mask_textview_3 = itemView.findViewById<TextView>(R.id.mask_textview_3)
            val mask_textview_4 = itemView.findViewById<TextView>(R.id.mask_textview_4)
            val mask_textview_5 = itemView.findViewById<TextView>(R.id.mask_textview_5)
            val mask_textview_6 = itemView.findViewById<TextView>(R.id.mask_textview_6)
            val mask_textview_7 = itemView.findViewById<TextView>(R.id.mask_textview_7)
            val mask_textview_8 = itemView.findViewById<TextView>(R.id.mask_textview_8)
            val mask_textview_9 = itemView.findViewById<TextView>(R.id.mask_textview_9)
        }

        /**
         * Passing false lets RecyclerView attach the row itself. Passing parent still gives the
         * row its layout parameters.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ImageViewHolder {
            return ImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.image_item_collage, parent, false)
            )
        }

        /**
         * Draws the overlays of any slot tied to this position, wires the tap handler, and starts
         * the thumbnail load. Every selection change calls notifyDataSetChanged, so every visible
         * row is rebound.
         */
        override fun onBindViewHolder(
            holder: ImageAdapter.ImageViewHolder,
            position: Int
        ) {
            // With recycling off, every row gets a newly inflated view. A reused holder would
            // still carry another row's overlay colours and numbers, because binding only touches
            // slots that match this position.
            holder.setIsRecyclable(false)
            try {
                // A slot tied to this position shows its number over a tinted overlay while
                // selected. Once freed, it clears both, because selectedPosition still points here
                // after release.
                if (selectedPosition == position) {
                    if (isFirstSelected) {
                        holder.bucket_image_mask1
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_1.setText("1")
                    } else {
                        holder.bucket_image_mask1
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_1.setText("")
                    }
                }
                if (selectedPosition2 == position) {
                    if (isSecondSelected) {
                        holder.bucket_image_mask2
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_2.setText("2")
                    } else {
                        holder.bucket_image_mask2
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_2.setText("")
                    }
                }
                if (selectedPosition3 == position) {
                    if (isThirdSelected) {
                        holder.bucket_image_mask3
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_3.setText("3")
                    } else {
                        holder.bucket_image_mask3
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_3.setText("")
                    }
                }
                if (selectedPosition4 == position) {
                    if (isFourthSelected) {
                        holder.bucket_image_mask4
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_4.setText("4")
                    } else {
                        holder.bucket_image_mask4
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_4.setText("")
                    }
                }
                if (selectedPosition5 == position) {
                    if (isFifthSelected) {
                        holder.bucket_image_mask5
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_5.setText("5")
                    } else {
                        holder.bucket_image_mask5
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_5.setText("")
                    }
                }
                if (selectedPosition6 == position) {
                    if (isSixthSelected) {
                        holder.bucket_image_mask6
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_6.setText("6")
                    } else {
                        holder.bucket_image_mask6
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_6.setText("")
                    }
                }
                if (selectedPosition7 == position) {
                    if (isSeventhSelected) {
                        holder.bucket_image_mask7
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_7.setText("7")
                    } else {
                        holder.bucket_image_mask7
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_7.setText("")
                    }
                }
                if (selectedPosition8 == position) {
                    if (isEightSelected) {
                        holder.bucket_image_mask8
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_8.setText("8")
                    } else {

                        holder.bucket_image_mask8
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_8.setText("")
                    }
                }
                if (selectedPosition9 == position) {
                    if (isNineSelected) {
                        holder.bucket_image_mask9
                            .setBackgroundColor(getColor(R.color.transparent_1))
                        holder.mask_textview_9.setText("9")
                    } else {

                        holder.bucket_image_mask9
                            .setBackgroundColor(getColor(R.color.transparent))
                        holder.mask_textview_9.setText("")
                    }
                }
            } catch (e: Exception) {
            }

            // position is captured when the row is bound. This is reliable here because the list
            // never changes order and every change triggers a full rebind.
            holder.bucket_image.setOnClickListener(View.OnClickListener {
                try {
                    // imagePath and image_uri are activity fields, so they always hold the last
                    // tapped image.
                    imagePath = imagesList!![position].path.toString()
                    image_uri = imagesList!![position].uri!!

                    // A free slot takes the tapped image; tapping the image of a taken slot frees it.
                    // The media id is what remains of the content uri after its base path.
                    if (isFirstSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem3 && position != setPositionForItem4 &&
                        position != setPositionForItem5 && position != setPositionForItem6 &&
                        position != setPositionForItem7 && position != setPositionForItem8 &&
                        position != setPositionForItem9
                    ) {
                        // The branches are tried in order, so a new image fills the lowest free
                        // slot, and a tap on an image already held frees its slot. For example,
                        // tap position 5 (slot 1), tap 8 (slot 2), tap 5 again (slot 1 freed),
                        // then tap 12: slot 1 is checked first and takes it.
                        isFirstSelected = true
                        setPositionForItem1 = position
                        number1 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()
                        // The slot is already drawn at this position, so only a redraw is needed.
                        // The assignment below would change nothing.
                        if (selectedPosition == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem1) {
                        // Releasing restores the markers of a free slot: 1000 for the position, 0
                        // for the id. selectedPosition stays here, so the next bind paints this
                        // row's overlay transparent and clears its label.
                        isFirstSelected = false
                        setPositionForItem1 = 1000
                        number1 = 0
                        if (selectedPosition == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition = position
                        notifyDataSetChanged()
                    } else if (isSecondSelected == false && position != setPositionForItem1 &&
                        position != setPositionForItem3 && position != setPositionForItem4 &&
                        position != setPositionForItem5 && position != setPositionForItem6 &&
                        position != setPositionForItem7 && position != setPositionForItem8 &&
                        position != setPositionForItem9
                    ) {
                        // Reached only when slot 1 is busy or this position belongs to another
                        // slot. The tapped image is then offered to slot 2 under the same rules.
                        isSecondSelected = true
                        setPositionForItem2 = position
                        number2 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition2 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition2 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem2) {
                        isSecondSelected = false
                        setPositionForItem2 = 1000
                        number2 = 0
                        if (selectedPosition2 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition2 = position
                        notifyDataSetChanged()
                    } else if (isThirdSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem1 && position != setPositionForItem4 &&
                        position != setPositionForItem5 && position != setPositionForItem6 &&
                        position != setPositionForItem7 && position != setPositionForItem8 &&
                        position != setPositionForItem9
                    ) {
                        isThirdSelected = true
                        setPositionForItem3 = position
                        number3 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition3 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition3 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem3) {
                        isThirdSelected = false
                        setPositionForItem3 = 1000
                        number3 = 0
                        if (selectedPosition3 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition3 = position
                        notifyDataSetChanged()
                    } else if (isFourthSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem3 && position != setPositionForItem1 &&
                        position != setPositionForItem5 && position != setPositionForItem6 &&
                        position != setPositionForItem7 && position != setPositionForItem8 &&
                        position != setPositionForItem9
                    ) {
                        isFourthSelected = true
                        setPositionForItem4 = position
                        number4 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition4 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition4 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem4) {
                        isFourthSelected = false
                        setPositionForItem4 = 1000
                        number4 = 0
                        if (selectedPosition4 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition4 = position
                        notifyDataSetChanged()
                    } else if (isFifthSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem3 && position != setPositionForItem4 &&
                        position != setPositionForItem1 && position != setPositionForItem6 &&
                        position != setPositionForItem7 && position != setPositionForItem8 &&
                        position != setPositionForItem9
                    ) {
                        isFifthSelected = true
                        setPositionForItem5 = position
                        number5 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition5 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition5 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem5) {
                        isFifthSelected = false
                        setPositionForItem5 = 1000
                        number5 = 0
                        if (selectedPosition5 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition5 = position
                        notifyDataSetChanged()
                    } else if (isSixthSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem3 && position != setPositionForItem4 &&
                        position != setPositionForItem5 && position != setPositionForItem1 &&
                        position != setPositionForItem7 && position != setPositionForItem8 &&
                        position != setPositionForItem9
                    ) {
                        isSixthSelected = true
                        setPositionForItem6 = position
                        number6 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition6 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition6 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem6) {
                        isSixthSelected = false
                        setPositionForItem6 = 1000
                        number6 = 0
                        if (selectedPosition6 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition6 = position
                        notifyDataSetChanged()
                    } else if (isSeventhSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem3 && position != setPositionForItem4 &&
                        position != setPositionForItem5 && position != setPositionForItem6 &&
                        position != setPositionForItem1 && position != setPositionForItem8 &&
                        position != setPositionForItem9
                    ) {
                        isSeventhSelected = true
                        setPositionForItem7 = position
                        number7 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition7 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition7 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem7) {
                        isSeventhSelected = false
                        setPositionForItem7 = 1000
                        number7 = 0
                        if (selectedPosition7 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition7 = position
                        notifyDataSetChanged()
                    } else if (isEightSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem3 && position != setPositionForItem4 &&
                        position != setPositionForItem5 && position != setPositionForItem6 &&
                        position != setPositionForItem7 && position != setPositionForItem1 &&
                        position != setPositionForItem9
                    ) {
                        isEightSelected = true
                        setPositionForItem8 = position
                        number8 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition8 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition8 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem8) {
                        isEightSelected = false
                        setPositionForItem8 = 1000
                        number8 = 0
                        if (selectedPosition8 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition8 = position
                        notifyDataSetChanged()
                    } else if (isNineSelected == false && position != setPositionForItem2 &&
                        position != setPositionForItem3 && position != setPositionForItem4 &&
                        position != setPositionForItem5 && position != setPositionForItem6 &&
                        position != setPositionForItem7 && position != setPositionForItem8 &&
                        position != setPositionForItem1
                    ) {
                        // Last free-slot check. If all nine slots are busy and an unselected image
                        // is tapped, no branch matches and the tap changes nothing.
                        isNineSelected = true
                        setPositionForItem9 = position
                        number9 =
                            image_uri.toString().replace(
                                "content://media/external/images/media/",
                                ""
                            ).toLong()


                        if (selectedPosition9 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition9 = position
                        notifyDataSetChanged()
                    } else if (position == setPositionForItem9) {
                        isNineSelected = false
                        setPositionForItem9 = 1000
                        number9 = 0
                        if (selectedPosition9 == position) {
                            notifyDataSetChanged()
                            return@OnClickListener
                        }
                        selectedPosition9 = position
                        notifyDataSetChanged()
                    }

                } catch (e: Exception) {
                }
            })
            // The spinner drawable acts as the placeholder until Glide finishes. A 5-pixel stroke
            // and 30-pixel radius set its size.
            try {
                val circularProgressDrawable = CircularProgressDrawable(this@MultipleImagePickerActivity)
                circularProgressDrawable.strokeWidth = 5f
                circularProgressDrawable.centerRadius = 30f
                circularProgressDrawable.start()
                // Decodes the file path at 150 by 150 pixels with a centre crop, so each grid cell
                // loads a small bitmap instead of the full image.
                val options = RequestOptions().centerCrop().override(150, 150)
                val requestManager = Glide.with(context)
                requestManager.load(imagesList!![position].path).apply(options)
                    .placeholder(circularProgressDrawable).centerCrop()
                    .into(holder.bucket_image)
            } catch (e: Exception) {
            }
        }

        /**
         * Item count equals the size of the list handed to this adapter, so the empty placeholder
         * adapter reports zero.
         */
        override fun getItemCount(): Int {
            return imagesList!!.size
        }
    }

}
