/*
 * Lets the user pick a frame from a horizontal pager and one or two photos from the device gallery
 * or camera, shows them inside the frame, then starts FramesEditorScreenActivity with the frame
 * link and the image paths. onCreate reads the category index, the mode ("single" or "dual") and
 * the start position from the intent, builds a SliderAdapter over the frames of that category, and
 * starts a coroutine that queries MediaStore to fill the gallery grid. Grid clicks and camera
 * results write shared activity fields (picked URIs, paths, slot flags), then reassign the pager
 * adapter so SliderAdapter rebinds and draws the picks into the frame preview. The next button
 * reads those fields: single mode needs hasFirstSingleImage, and dual mode needs both top-level
 * slot URIs set. A camera photo arrives through onActivityResult, or through onResume when
 * ApplicationClass.isCameraActivityOpen is set, and in dual mode a dialog asks which slot it
 * fills.
 */
package com.selrirex.naturedual.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.selrirex.naturedual.R
import com.selrirex.naturedual.model.FramesModel
import com.selrirex.naturedual.model.ImagesDataClass
import com.selrirex.naturedual.model.ImagesInfoDataClass
import com.selrirex.naturedual.model.ItemsModel
import com.selrirex.naturedual.objects.Shared
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.util.ArrayList

import kotlin.UninitializedPropertyAccessException
import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_viewpager_frames_and_gallery.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All pick state lives in mutable fields of this activity, and both adapters are inner classes
 * that read and write those fields directly, so a value set by a grid click or a camera callback
 * takes effect the next time the pager or grid binds.
 */
@Suppress("NAME_SHADOWING")
@SuppressLint("ClickableViewAccessibility")
class ViewpagerFramesAndGalleryActivity : AppCompatActivity() {

    /**
     * Progress dialog shown for one second between tapping next in single mode and starting the
     * editor; its layout follows the stored dark-mode setting.
     */
    lateinit var dialog_new: Dialog
    var height: Int = 0
    var width: Int = 0
    /**
     * Id of the frame on the current pager page; it starts from the selected_frame extra, then
     * follows onPageSelected and taps on a frame preview, and it only feeds analytics.
     */
    var iconResId: Int = 0
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * File URI of the capture target, handed to the camera app as EXTRA_OUTPUT.
     */
    var camera_pic_uri: Uri? = null
    /**
     * Target file of the pending camera capture; open_camera sets it, onActivityResult compresses
     * it, and onSaveInstanceState with onCreate carry it across a recreation.
     */
    var file: File? = null

    lateinit var sliderAdapter: SliderAdapter
    /**
     * Frame list the pager shows and onPageSelected indexes; each SliderAdapter replaces it in its
     * init, so the most recently constructed adapter decides its contents.
     */
    lateinit var sliderItem: List<FramesModel>
    lateinit var changePicDialog : Dialog
    /**
     * Posts sliderRunnable two seconds after each onResume; onPause removes the pending post.
     */
    private val sliderHandler = Handler()
    /**
     * Backing list of the gallery grid. The same instance is handed to ImageAdapter, so images
     * appended after the MediaStore query show in the grid without copying; callers clear it
     * before reloading.
     */
    var imagesinfoDataClass: ArrayList<ImagesInfoDataClass> = arrayListOf()
    /**
     * Index into ApplicationClass.frame_active_catgories; the id of that category filters the
     * frames shown in the pager.
     */
    var selected_fragment: Int = 0
    /**
     * Page of the chosen frame; every reassignment of the pager adapter jumps back to it, and the
     * next button reads the frame link at this index.
     */
    var selected_frame_position: Int = 0
    /**
     * Either "single" (one image) or "dual" (two images); every mode-dependent branch switches on
     * it, and any other value builds no pager adapter.
     */
    var selected_fragment_type: String = ""
    var progressDialog: ProgressDialog? = null
    lateinit var gridView: androidx.recyclerview.widget.RecyclerView
    lateinit var imageBucketAdapter: ImageAdapter
    /**
     * File sent to the editor as both image extras in single mode; set from a gallery path, from
     * the compressed camera output, or from ApplicationClass.slected_camera_view_file.
     */
    lateinit var imageFileCamera: File
    /**
     * Uri of the last picked image; the single-mode next button copies it to
     * ApplicationClass.slected_camera_view_uri.
     */
    lateinit var image_uri: Uri
    /**
     * Path of the last tapped gallery item, sent to the editor as selected_image in both modes.
     */
    var imagePath: String = ""
    /**
     * Image the pager draws into the single frame, or into slot one in dual mode; in single mode
     * it also holds the camera image's URI.
     */
    var selected_image_from_gallery_uri1: Uri = Uri.EMPTY
    /**
     * Camera photo for dual slot one, drawn only while isCameraDialogBtn1Clicked is true; a
     * gallery pick for slot one sets it back to Uri.EMPTY.
     */
    lateinit var selected_image_from_camera_uri1: Uri
    /**
     * Gallery image for dual slot two, drawn while isSecondSelected is true.
     */
    var selected_image_from_gallery_uri2: Uri =  Uri.EMPTY
    lateinit var selected_image_from_camera_uri2: Uri
    /**
     * Dual-mode readiness, where Uri.EMPTY means the slot is empty. SliderAdapter binding sets
     * these from the images it draws, grid taps clear them on deselection, and the next button
     * needs both to be non-empty.
     */
    var top_level_image_1_uri: Uri =  Uri.EMPTY
    var top_level_image_2_uri: Uri =  Uri.EMPTY
    /**
     * Placement of the current frame, which SliderAdapter matches against "Left", "Right" and
     * "Center", or "dual" once a dual slot is drawn; passed on to the editor.
     */
    var image_placement_single_frame: String = ""
    /**
     * Grid positions that carry the "1" and "2" labels; -1 before any pick, and 1000 after the
     * camera dialog gives that slot a photo.
     */
    var selectedPosition: Int = -1
    var selectedPosition2: Int = -1
    var str_image_path: String = ""
    private val int_image_type = 100
    /**
     * Request code of the camera permission request, matched in onRequestPermissionsResult.
     */
    var PERMISSION_ALL = 1
    /**
     * While true, hasPermissions may request the permission and a permanent denial may show the
     * settings dialog; it turns false when that dialog appears and true again when its Settings
     * button is pressed.
     */
    var dailogueShow = true
    private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
    )
    var imageLoadCall: Boolean = true
    var isCameraBtnClicked: Boolean = false
    /**
     * Gate for the single-mode next button; set by a gallery pick or a camera capture.
     */
    var hasFirstSingleImage: Boolean = false
    var hasSecondDualImage: Boolean = false
    /**
     * Whether dual slot one (and, in the next field, slot two) holds a gallery pick; cleared when
     * that slot's grid item is tapped again or when the camera dialog puts a photo into the slot.
     */
    var isFirstSelected: Boolean = false
    var isSecondSelected: Boolean = false
    /**
     * Grid position holding the slot's gallery image; starts at 1000 and goes back to 1000 when a
     * tap empties the slot. The two slots check each other's position, so one grid item cannot
     * fill both slots.
     */
    var setPositionForItem1: Int = 1000
    var setPositionForItem2: Int = 1000
    var image_counter_for_dual_frames_2_images: Int = 0
    var isFirstBoolCheck: Boolean = false
    /**
     * Whether dual slot one holds a camera photo. SliderAdapter draws the camera image after the
     * gallery image, so it would win if both were set, but a gallery pick for the slot clears this
     * flag and the dialog button clears isFirstSelected.
     */
    var isCameraDialogBtn1Clicked: Boolean = false
    var isCameraDialogBtn2Clicked: Boolean = false
    /**
     * SliderAdapter draws the user's images only once this is true; before the first pick it binds
     * the bare frames.
     */
    var isClickBoolCheck: Boolean = false
    var mCropView:AppCompatImageView? = null
    var image_path_1: String = ""
    var image_path_2 : String = ""
    var selected_category_name: String = ""
    /**
     * True when the single-mode image came from the camera; the grid then hides its selection
     * overlay, and a later gallery pick turns it off again.
     */
    var isCameraSingleClicked : Boolean = false
    companion object {
        /**
         * Assigned to the current instance near the end of onCreate.
         */
        var galleryActivity: ViewpagerFramesAndGalleryActivity? = null
    }

    /**
     * Logs a Firebase Analytics event under a caller-chosen name with the text as item_id.
     * mFirebaseAnalytics must already be set, which onCreate does before its first call.
     */
    @SuppressLint("MissingInflatedId")

    fun track_events(log_name: String, clicked_item: String){
        val bundle = Bundle()
        bundle.putString("item_id", "$clicked_item")//id for the item that was clicked
        mFirebaseAnalytics!!.logEvent(log_name, bundle)
    }

    /**
     * Logs the text as the item_id of a SELECT_CONTENT event; most screen actions are reported
     * this way.
     */
    fun track_events_single(clicked_item: String){
        val bundle = Bundle()
        bundle.putString("item_id", "$clicked_item")//id for the item that was clicked
        mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewpager_frames_and_gallery)
        // The capture file outlives a recreation while the camera app is open.
        file = savedInstanceState?.getSerializable("camera_file") as File?
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Installs a VM policy with no checks enabled, so StrictMode's VM-level detections,
        // including the one that rejects the file URI open_camera hands to the camera app, do not
        // apply.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        //Load ADMOB AD using MobileAds
        MobileAds.initialize(this) {}
        // The banner is shown and loaded only when the application-wide flag is true; otherwise it
        // is removed from the layout.
        if (ApplicationClass.viewpager_scr_banner == true){
            banner_ad.visibility = View.VISIBLE
            load_admob_banner()
        }else{
            banner_ad.visibility = View.GONE
        }

        // The dark-mode setting is a string: "false" switches to light colors here and "true"
        // picks the dark progress dialog below, so any other value keeps the layout's own colors
        // with the light dialog.
        if (Utility.getIsDarkMode(applicationContext) == "false"){
            set_day_mode()
        }
        track_events_single("viewpager_frames_and_gallery_screen_status: initialized")
        dialog_new = Dialog(this)
        if (Utility.getIsDarkMode(applicationContext) == "true") {
            dialog_new.setContentView(R.layout.progress_dialog_dark)
        } else {
            dialog_new.setContentView(R.layout.progress_dialog)
        }
        dialog_new.setCancelable(false)
        dialog_new.window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
        iconResId = intent.getIntExtra("selected_frame", 0)
        selected_fragment = intent.getIntExtra("selected_fragment", 0)
        selected_frame_position = intent.getIntExtra("selected_frame_position", 0)
        // A missing extra becomes the text "null" through Kotlin's nullable toString, which
        // matches neither branch of the when below.
        selected_fragment_type = intent.getStringExtra("selected_fragment_type").toString()
        try {
            selected_category_name = intent.getStringExtra("selected_fragment_name").toString()
            track_events_single("np_frame_type: $selected_fragment_type & Category: $selected_category_name & Frame No: $selected_frame_position")
        } catch (ignored: NullPointerException) {
        }
        track_events_single("viewpager_frames_and_gallery_selected_frame: $iconResId")
        Log.d("kdjkcdccdfragPoscdqqqdxxc", iconResId.toString() + "")

        iv_back_button.setOnClickListener {
            track_events_single("onBackPressedFramesAndGallery: true")
            onBackPressed()
        }

        // Starts the gallery load before the pager is built; the grid receives its adapter only
        // when the MediaStore query finishes.
        loadCoroutinesGalleryModule()

        // Both modes build the pager from the same category filter and differ only in the
        // offscreen page limit and the logged text. An out-of-range category index surfaces as
        // IndexOutOfBoundsException and leaves the pager without an adapter.
        when (selected_fragment_type) {
            "single" -> {
                try {
                    val sliderItems = getSingleFramesList(selected_fragment).toMutableList()
                    sliderAdapter = SliderAdapter(sliderItems, viewPagerImageSlider)
                    viewPagerImageSlider.adapter = sliderAdapter
                    pickImagesIfDualSelectionLinear.visibility = View.GONE
                    viewPagerImageSlider.clipToPadding = false
                    viewPagerImageSlider.clipChildren = false
                    // Keeps every frame page alive. ViewPager2 rejects a limit of 0, which an
                    // empty category produces, with IllegalArgumentException, caught below.
                    viewPagerImageSlider.offscreenPageLimit = getSingleFramesList(selected_fragment).toMutableList().size
                    // The pager's first child is the RecyclerView it wraps; turning off its
                    // overscroll mode removes the edge glow.
                    viewPagerImageSlider.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    track_events_single("selected_fragment_type: single")
                } catch (ignored: IllegalArgumentException) {
                } catch (ignored: IndexOutOfBoundsException) {
                } catch (ignored: UninitializedPropertyAccessException) {
                }
            }
            "dual" -> {
                try {
                    val sliderItems = getDualFramesList(selected_fragment).toMutableList()
                    sliderAdapter = SliderAdapter(sliderItems, viewPagerImageSlider)
                    viewPagerImageSlider.adapter = sliderAdapter
                    pickImagesIfDualSelectionLinear.visibility = View.GONE
                    viewPagerImageSlider.clipToPadding = false
                    viewPagerImageSlider.clipChildren = false
                    // Dual mode keeps three pages alive on each side of the current one.
                    viewPagerImageSlider.offscreenPageLimit = 3
                    viewPagerImageSlider.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    track_events_single("selected_fragment_type: dual")
                } catch (ignored: IllegalArgumentException) {
                } catch (ignored: IndexOutOfBoundsException) {
                } catch (ignored: UninitializedPropertyAccessException) {
                }
            }
        }
        // Pages get a 40 px gap and shrink vertically with distance from the center. With r = 1 -
        // |position|, the centered page (position 0) keeps scaleY 1.0, a page halfway off (0.5)
        // gets 0.925, and a neighbour at ±1 gets 0.85. With clipping turned off above, those
        // neighbours stay visible at the edges.
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(40))
        compositePageTransformer.addTransformer(ViewPager2.PageTransformer { page, position ->
            val r = 1 - abs(position)
            page.scaleY = 0.85f + r * 0.15f
        })
        viewPagerImageSlider.setPageTransformer(compositePageTransformer)
        // Keeps the frame id, position and placement in step with the visible page. It reads
        // sliderItem, so the pages must come from the adapter built most recently.
        viewPagerImageSlider.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                iconResId = sliderItem[position].id
                selected_frame_position = position
                image_placement_single_frame = sliderItem[position].frame_placement
            }
        })
        // Opens on the frame chosen on the previous screen, without animation.
        viewPagerImageSlider.setCurrentItem(selected_frame_position, false)

        // Clearing the flag first stops onResume from applying the last camera image again when
        // the user comes back from the editor.
        iv_next_button.setOnClickListener {
            ApplicationClass.isCameraActivityOpen = false

                when (selected_fragment_type) {
                    "single" -> {
                        // Single mode needs one image; the editor gets imageFileCamera as both
                        // image extras and the frame link looked up again from the current
                        // category.
                        if (hasFirstSingleImage) {
                            ApplicationClass.slected_camera_view_uri = image_uri
                            track_events_single("selected_frame_and_image: $image_uri")

                            try {
                                if (dialog_new.isShowing) {
                                    dialog_new.dismiss()
                                }
                                dialog_new.show()
                            } catch (ignored: java.lang.IllegalArgumentException) {
                            }

                            // The editor starts after a one-second delay, with the progress dialog
                            // up in the meantime. If the frame lookup at selected_frame_position
                            // fails, the selected_frame extra is left out but the editor still
                            // starts.
                            Handler().postDelayed({
                                try {
                                    if (dialog_new.isShowing) {
                                        dialog_new.dismiss()
                                    }
                                } catch (ignored: java.lang.IllegalArgumentException) {
                                }
                                try {
                                    // The event name carries the frame id minus one, so frame id 5
                                    // logs ..._on_next_click4 with item_id 4.
                                    track_events(
                                            "viewpager_frames_and_gallery_selected_frame_on_next_click${iconResId - 1}",
                                            "${iconResId - 1}")
                                    val intent = Intent(applicationContext, FramesEditorScreenActivity::class.java)
                                    try {
                                        intent.putExtra(
                                                "selected_frame",
                                                getSingleFramesList(selected_fragment).toMutableList()[selected_frame_position].frame_link
                                        )
                                    } catch (e: IndexOutOfBoundsException) {
                                    }
                                    intent.putExtra("selected_image", imagePath)
                                    intent.putExtra("image_placement_single_frame", image_placement_single_frame)
                                    intent.putExtra(
                                            "selected_image_uri",
                                            imageFileCamera.toString()
                                    )
                                    intent.putExtra(
                                            "selected_image_uri2",
                                            imageFileCamera.toString()
                                    )
                                    intent.putExtra(
                                            "selected_fragment_type",
                                            selected_fragment_type
                                    )
                                    startActivity(intent)
                                } catch (e: IndexOutOfBoundsException) {
                                }
                            }, 1000)
                        } else {
                            Toast.makeText(applicationContext, "Please select image to continue.", Toast.LENGTH_LONG).show()
                        }
                    } "dual" -> {
                        // Dual mode is ready only when both slot URIs are set, which happens when
                        // the pager binds the picked images. It starts the editor at once, with
                        // image_path_1 and image_path_2 as the two image extras and the placement
                        // fixed to "dual".
                        if (top_level_image_1_uri != Uri.EMPTY && top_level_image_2_uri != Uri.EMPTY) {
                            try {
                                track_events_single("selected_frame_and_image: dual frames selected")
                                track_events(
                                        "viewpager_frames_and_gallery_selected_frame_on_next_click${iconResId - 1}",
                                        "${iconResId - 1}")
                                val intent = Intent(applicationContext, FramesEditorScreenActivity::class.java)
                                try {
                                    intent.putExtra(
                                            "selected_frame",
                                            getDualFramesList(selected_fragment).toMutableList()[selected_frame_position].frame_link
                                    )
                                } catch (e: IndexOutOfBoundsException) {
                                }
                                intent.putExtra("selected_image", imagePath)
                                intent.putExtra(
                                        "image_placement_single_frame",
                                        "dual"
                                )
                                intent.putExtra(
                                        "selected_image_uri",
                                        image_path_1
                                )
                                intent.putExtra(
                                        "selected_image_uri2",
                                        image_path_2
                                )
                                intent.putExtra(
                                        "selected_fragment_type",
                                        selected_fragment_type
                                )
                                startActivity(intent)
                            } catch (e: IndexOutOfBoundsException) {
                            }
                        } else {
                            Toast.makeText(applicationContext, "Please select 2 images.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
        }

        galleryActivity = this

        //Camera open code on iv_camera click
            iv_camera.setOnClickListener {
                try {
                    track_events_single("is_camera_button_clicked: true")
                    // hasPermissions both checks the permission and, when it is missing, requests
                    // it and returns false; the camera then opens from onRequestPermissionsResult
                    // after a grant.
                    if (this.hasPermissions(this, *PERMISSIONS)) {
                        open_camera()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Recolors the screen for light mode: a white background, black text and black-tinted header
     * icons replace the layout's colors.
     */
    private fun set_day_mode(){
        bg_main.setBackgroundColor(getColor(R.color.white))
        iv_back_button.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)
        title_text_appname.setTextColor(getColor(R.color.black))
        iv_tick.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)
        no_file_fount_tv.setTextColor(getColor(R.color.black))
    }

    /**
     * Starts a full-size capture into a new file in the public Downloads folder named by
     * System.currentTimeMillis(), such as 1234567890123.jpg. If no camera app exists or the start
     * fails, the exception is swallowed and nothing happens.
     */
    private fun open_camera() {
        try{
                val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                file = File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), System.currentTimeMillis().toString() + ".jpg")

                camera_pic_uri = Uri.fromFile(file)

                camera.putExtra(MediaStore.EXTRA_OUTPUT, camera_pic_uri)
                // Request code 1331 is the one matched in onActivityResult. Any other code makes
                // that method finish the activity; a cancelled capture leaves it open.
                startActivityForResult(camera, 1331)
        } catch (ignored: ActivityNotFoundException) {
        } catch (ignored: SecurityException) {
        } catch (ignored: NullPointerException) {
        } catch (ignored: IllegalStateException) {
        } catch (ignored: IllegalArgumentException) {
        }
    }

    /**
     * Returns the frames whose frame_id equals the id of the category at the given index. An index
     * outside frame_active_catgories throws IndexOutOfBoundsException, which the callers catch.
     */
    private fun getDualFramesList(position: Int): List<FramesModel> {
        return ApplicationClass.frameList.filter { item -> item.frame_id == ApplicationClass.frame_active_catgories[position].id }.toMutableList()
    }

    /**
     * Same filter as getDualFramesList, so both modes take frames from the same source list.
     */
    private fun getSingleFramesList(position: Int): List<FramesModel> {
        return ApplicationClass.frameList.filter { item -> item.frame_id == ApplicationClass.frame_active_catgories[position].id }.toMutableList()
    }

    /**
     * Grid of device images. Its list is the activity's imagesinfoDataClass instance, and its
     * clicks write the shared pick fields and then reassign the pager adapter so the frame preview
     * redraws with the new picks.
     */
    inner class ImageAdapter(
            var imagesList: ArrayList<ImagesInfoDataClass>? = arrayListOf(),
            private val context: Context
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        /**
         * Each cell has the thumbnail plus one overlay and one label per dual slot; the labels
         * read "1" and "2" when the item holds that slot.
         */
        inner class ImageViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            val bucket_image = itemView.findViewById<ImageView>(R.id.bucket_image)
            val bucket_image_mask = itemView.findViewById<ImageView>(R.id.bucket_image_mask1)
            val bucket_image_mask2 = itemView.findViewById<ImageView>(R.id.bucket_image_mask2)
            val mask_textview_1 = itemView.findViewById<TextView>(R.id.mask_textview_1)
            val mask_textview_2 = itemView.findViewById<TextView>(R.id.mask_textview_2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false)
            return ImageViewHolder(view)
        }

        override fun getItemCount(): Int {
            return imagesList!!.size
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Holders are never recycled, so overlay colors and labels set for one position never
            // show up on another. That is why binding only paints the selected positions and never
            // resets the rest.
            @Suppress("SetTextI18n")
            holder.setIsRecyclable(false)

            when (selected_fragment_type) {
                "single" -> {
                    // Single mode labels only selectedPosition with "1". When the image came from
                    // the camera, the overlay and label are hidden on every item, since no grid
                    // item is the pick.
                    if (!isCameraSingleClicked) {
                        if (selectedPosition == position){
                            holder.bucket_image_mask.setBackgroundColor(getColor(R.color.transparent_1))
                            holder.mask_textview_1.text = "1"
                        }
                    }else{
                        holder.bucket_image_mask.visibility = View.GONE
                        holder.mask_textview_1.visibility = View.GONE
                    }
                }
                else -> {
                    // Dual mode labels slot one's item "1" and slot two's item "2", or paints the
                    // overlay transparent with no text once that slot has been emptied. Example:
                    // tap item 3, then item 7, and item 3 shows "1" while item 7 shows "2";
                    // tapping 3 again empties slot one and clears its label.
                    if (selectedPosition == position) {
                        if (isFirstSelected) {
                            holder.bucket_image_mask.setBackgroundColor(getColor(R.color.transparent_1))
                            holder.mask_textview_1.text = "1"
                        } else {
                            holder.bucket_image_mask.setBackgroundColor(getColor(R.color.transparent))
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
                }
            }

            // A tap first records the item's path and URI in imagePath and image_uri, which every
            // branch below reads.
            holder.bucket_image.setOnClickListener {
                imagePath = imagesList!![position].path.toString()
                image_uri = imagesList!![position].uri!!
                track_events_single("gallery_item_clicked: $imagePath")

                // Makes the overlay visible again, since binds made after a camera pick in single
                // mode hide it.
                holder.bucket_image_mask.visibility = View.VISIBLE
                holder.mask_textview_1.visibility = View.VISIBLE
                Log.d("imagePath", imagesList!![position].path.toString())
                Log.d("image_uri", imagesList!![position].uri!!.toString())
                try {
                    when (selected_fragment_type) {
                        "single" -> {
                            // Single mode: the tapped item becomes the only pick, replacing any
                            // camera image, and imageFileCamera points at its file for the editor.
                            selectedPosition = position
                            notifyDataSetChanged()

                            isClickBoolCheck = true
                            hasFirstSingleImage = true
                            pickImagesIfDualSelectionLinear.visibility = View.GONE
                            image_uri = imagesList!![position].uri!!
                            selected_image_from_gallery_uri1 = image_uri
                            isCameraSingleClicked = false

                            image_path_1 = imagesList!![position].path.toString()
                            imageFileCamera = File(image_path_1)


                            // Reassigning the same adapter makes the pager rebind every page,
                            // which now draws the pick because isClickBoolCheck is true;
                            // setCurrentItem then returns to the chosen frame.
                            try {
                                viewPagerImageSlider.adapter = sliderAdapter
                                viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
                            } catch (ignored: UninitializedPropertyAccessException) {
                            }
                        } "dual" -> {
                            // Dual mode chooses by slot state. It fills slot one if that slot is
                            // free and the item is not slot two's, empties slot one if the item
                            // holds it, and otherwise fills slot two if it is free or empties it
                            // if the item holds it. A tap on a third item while both slots are
                            // full changes nothing.
                            isClickBoolCheck = true
                            pickImagesIfDualSelectionLinear.visibility = View.GONE
                            if (!isFirstSelected && position != setPositionForItem2) {
                                isFirstSelected = true
                                setPositionForItem1 = position
                                // A gallery pick for slot one drops any camera photo there, so
                                // SliderAdapter draws the gallery image instead.
                                selected_image_from_camera_uri1 = Uri.EMPTY
                                isCameraDialogBtn1Clicked = false

                                selected_image_from_gallery_uri1 = imagesList!![position].uri!!
                                top_level_image_1_uri = selected_image_from_gallery_uri1
                                isFirstBoolCheck = true
                                image_counter_for_dual_frames_2_images = 1
                                // image_uri was set to this same item's URI at the top of the
                                // listener, so this agrees with the assignment above.
                                selected_image_from_gallery_uri1 = image_uri

                                image_path_1 = imagesList!![position].path.toString()

                                try {
                                    viewPagerImageSlider.adapter = sliderAdapter
                                    viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
                                } catch (ignored: UninitializedPropertyAccessException) {
                                }

                                // selectedPosition follows the new pick; either way the grid
                                // rebinds so the "1" label moves to this item.
                                if (selectedPosition == position) {
                                    notifyDataSetChanged()
                                    return@setOnClickListener
                                } else {
                                    selectedPosition = position
                                    notifyDataSetChanged()
                                }

                            } else if (position == setPositionForItem1) {
                                isFirstSelected = false
                                image_counter_for_dual_frames_2_images = 0

                                top_level_image_1_uri = Uri.EMPTY

                                try {
                                    viewPagerImageSlider.adapter = SliderAdapter(getDualFramesList(selected_fragment).toMutableList(), viewPagerImageSlider)
                                    viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
                                } catch (ignored: IndexOutOfBoundsException) {
                                } catch (ignored: UninitializedPropertyAccessException) {
                                }

                                setPositionForItem1 = 1000

                                if (selectedPosition == position) {
                                    notifyDataSetChanged()
                                    return@setOnClickListener
                                } else {
                                    selectedPosition = position
                                    notifyDataSetChanged()
                                }

                            } else if (position != setPositionForItem1) {
                                // Slot two mirrors slot one: it is filled with this item, dropping
                                // any camera photo there, or emptied if this item already holds
                                // it.
                                if (!isSecondSelected) {
                                    isSecondSelected = true
                                    setPositionForItem2 = position
                                    selected_image_from_camera_uri2 = Uri.EMPTY
                                    isCameraDialogBtn2Clicked = false

                                    hasSecondDualImage = true
                                    image_counter_for_dual_frames_2_images = 2

                                    selected_image_from_gallery_uri2 = imagesList!![position].uri!!
                                    top_level_image_2_uri = selected_image_from_gallery_uri2
                                    isFirstBoolCheck = false
                                    selected_image_from_gallery_uri2 = image_uri

                                    image_path_2 = imagesList!![position].path.toString()


                                    try {
                                        viewPagerImageSlider.adapter = SliderAdapter(getDualFramesList(selected_fragment).toMutableList(), viewPagerImageSlider)
                                        viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
                                    } catch (ignored: IndexOutOfBoundsException) {
                                    } catch (ignored: UninitializedPropertyAccessException) {
                                    }

                                    if (selectedPosition2 == position) {
                                        notifyDataSetChanged()
                                        return@setOnClickListener
                                    } else {
                                        selectedPosition2 = position
                                        notifyDataSetChanged()
                                    }

                                } else if (position == setPositionForItem2) {
                                    isSecondSelected = false
                                    // Example: slot two is on item 7 and item 7 is tapped again.
                                    // setPositionForItem2 and top_level_image_2_uri reset, and
                                    // because selectedPosition2 is still 7 the grid rebinds and
                                    // the listener returns, leaving item 7's label cleared.
                                    setPositionForItem2 = 1000
                                    image_counter_for_dual_frames_2_images = 1

                                    top_level_image_2_uri = Uri.EMPTY

                                    try {
                                        viewPagerImageSlider.adapter = SliderAdapter(getDualFramesList(selected_fragment).toMutableList(), viewPagerImageSlider)
                                        viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
                                    } catch (ignored: IndexOutOfBoundsException) {
                                    } catch (ignored: UninitializedPropertyAccessException) {
                                    }

                                    if (selectedPosition2 == position) {
                                        notifyDataSetChanged()
                                        return@setOnClickListener
                                    } else {
                                        selectedPosition2 = position
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                } catch (ignored: NullPointerException) {
                }
            }

            // Each bind gets its own spinning placeholder, with a 5 px stroke and a 30 px radius,
            // until the thumbnail arrives.
            val circularProgressDrawable = CircularProgressDrawable(this@ViewpagerFramesAndGalleryActivity)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            // Thumbnails load from the file path, decoded at 150 x 150 and center-cropped.
            Glide
                    .with(context)
                    .load(imagesList!![position].path)
                    .override(150, 150)
                    .centerCrop()
                    .placeholder(circularProgressDrawable)
                    .centerCrop()
                    .into(holder.bucket_image)
        }
    }

    /**
     * Pager adapter for frame previews. iv_image1/2/3_slider are shared fields that binding points
     * at the views of the holder being bound before it draws into them.
     */
    inner class SliderAdapter(sliderItems: MutableList<FramesModel>, private val viewPager2: ViewPager2) : androidx.recyclerview.widget.RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {

        /**
         * Constructing an adapter overwrites the activity's sliderItem, so every adapter, older
         * ones included, binds and counts from the list of the newest one.
         */
        init {
            sliderItem = sliderItems
         }

        lateinit var iv_image1_slider: ImageView
        lateinit var iv_image2_slider: ImageView
        lateinit var iv_image3_slider: ImageView

        inner class SliderViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.iv_effect)
            fun setImage(sliderItems: ItemsModel) {
                Glide.with(applicationContext).load(sliderItems.iconresid).into(imageView)
            }
            init {
                iv_image1_slider = itemView.findViewById(R.id.iv_image1_slider)
                iv_image2_slider = itemView.findViewById(R.id.iv_image2_slider)
                iv_image3_slider = itemView.findViewById(R.id.iv_image3_slider)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
            return SliderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.slide_item_2_images, parent, false))
        }
        /**
         * Each page loads its frame image from frame_link with a cross-fade and a half-size
         * thumbnail first. Once a pick exists, it also draws the user's images into the slots the
         * mode calls for.
         */
        override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
            iv_image1_slider = holder.itemView.findViewById(R.id.iv_image1_slider)
            iv_image2_slider = holder.itemView.findViewById(R.id.iv_image2_slider)
            iv_image3_slider = holder.itemView.findViewById(R.id.iv_image3_slider)
            Glide.with(applicationContext)
                    .load(sliderItem[position].frame_link)
                    .transition(withCrossFade())
                    .thumbnail(0.5f)
                    .into(holder.imageView)

            if (isClickBoolCheck) {
                when (selected_fragment_type) {
                    "single" -> {
                        // Single mode places the image by the frame's placement, compared
                        // case-sensitively. Left and Right give the image view zero width and
                        // weight 1.4, so the LinearLayout sizes it by weight, and they hide the
                        // center view; Center shows the center view instead. Any other placement
                        // draws no image.
                        if (sliderItem[position].frame_placement.equals("Left")) {
                            iv_image3_slider.visibility = View.GONE
                            val mParam = LinearLayout.LayoutParams(
                                    0,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    1.4f
                            )
                            iv_image1_slider.layoutParams = mParam
                            Glide.with(applicationContext)
                                    .load(selected_image_from_gallery_uri1)
                                    .transition(withCrossFade())
                                    .thumbnail(0.5f)
                                    .into(iv_image1_slider)
                        }else if (sliderItem[position].frame_placement.equals("Right")) {
                            iv_image3_slider.visibility = View.GONE
                            val mParam = LinearLayout.LayoutParams(
                                    0,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    1.4f
                            )
                            iv_image2_slider.layoutParams = mParam
                            Glide.with(applicationContext)
                                    .load(selected_image_from_gallery_uri1)
                                    .transition(withCrossFade())
                                    .thumbnail(0.5f)
                                    .into(iv_image2_slider)
                        } else if (sliderItem[position].frame_placement.equals("Center")) {
                            iv_image3_slider.visibility = View.VISIBLE
                            Glide.with(applicationContext)
                                    .load(selected_image_from_gallery_uri1)
                                    .transition(withCrossFade())
                                    .thumbnail(0.5f)
                                    .into(iv_image3_slider)
                        }
                    }
                    "dual" -> {
                        // Dual mode draws each slot from its gallery image or clears it, then
                        // draws the camera photo over it when the dialog put one there. Each draw
                        // also sets top_level_image_N_uri, so the next button's readiness comes
                        // from these binds, not from the clicks.
                        if (isFirstSelected) {
                            image_placement_single_frame = "dual"
                            top_level_image_1_uri = selected_image_from_gallery_uri1
                            Glide.with(applicationContext)
                                    .load(selected_image_from_gallery_uri1)
                                    .transition(withCrossFade())
                                    .thumbnail(0.5f)
                                    .into(iv_image1_slider)
                        } else {
                            iv_image1_slider.setImageURI(Uri.EMPTY)
                        }

                        if (isSecondSelected) {
                            image_placement_single_frame = "dual"
                            top_level_image_2_uri = selected_image_from_gallery_uri2
                            Glide.with(applicationContext)
                                    .load(selected_image_from_gallery_uri2)
                                    .transition(withCrossFade())
                                    .thumbnail(0.5f)
                                    .into(iv_image2_slider)
                        } else {
                            iv_image2_slider.setImageURI(Uri.EMPTY)
                        }

                        if (isCameraDialogBtn1Clicked){
                            image_placement_single_frame = "dual"
                            top_level_image_1_uri = selected_image_from_camera_uri1
                            Glide.with(applicationContext)
                                    .load(selected_image_from_camera_uri1)
                                    .transition(withCrossFade())
                                    .thumbnail(0.5f)
                                    .into(iv_image1_slider)
                        }

                        if (isCameraDialogBtn2Clicked){
                            image_placement_single_frame = "dual"
                            top_level_image_2_uri = selected_image_from_camera_uri2
                            Glide.with(applicationContext)
                                    .load(selected_image_from_camera_uri2)
                                    .transition(withCrossFade())
                                    .thumbnail(0.5f)
                                    .into(iv_image2_slider)
                        }
                    }
                }
            }

            // Tapping a frame preview records its id for analytics only; the chosen frame follows
            // the visible page.
            holder.imageView.setOnClickListener {
                iconResId = sliderItem[position].id
                track_events_single("slider_position_value: $iconResId")
            }
            sliderItem.size
        }
        /**
         * Counts the shared sliderItem, which may belong to a newer adapter.
         */
        override fun getItemCount(): Int { return sliderItem.size }

        private val runnable = Runnable {
            sliderItems.addAll(sliderItems)
            notifyDataSetChanged()
        } }

    /**
     * Loads the gallery: it builds a new ImageAdapter over the shared list, shows the loader, sets
     * up a 4-column vertical grid, and launches a coroutine that fills the list. whenStarted runs
     * its block on the main thread and pauses it while the activity is below STARTED, so the query
     * is moved to Dispatchers.IO and the list and adapter are updated on Main.
     */
    private fun loadCoroutinesGalleryModule(){
        try {
            imageBucketAdapter = ImageAdapter(imagesinfoDataClass, this@ViewpagerFramesAndGalleryActivity)
        } catch (ignored: IndexOutOfBoundsException) {
        } catch (ignored: NullPointerException) {
        }
        track_events("coroutines_initialized", "status: true")
        val loader = findViewById<ConstraintLayout>(R.id.loader_wrapper)
        loader.visibility = View.VISIBLE
        val no_item_text = findViewById<LinearLayout>(R.id.no_item_text)
        no_item_text.visibility = View.GONE
        gridView = findViewById(R.id.galleryGridView)
        gridView.layoutManager = GridLayoutManager(applicationContext, 4, GridLayoutManager.VERTICAL, false)

        lifecycleScope.launch(Dispatchers.IO) {
            whenStarted {
                val images = withContext(Dispatchers.IO) { onload() }
                withContext(Dispatchers.Main) {
                    // The grid gets its adapter only after the list is filled, so it shows nothing
                    // while the loader is up; on a reload the new adapter replaces the old one.
                    imagesinfoDataClass.addAll(images)
                    loader.visibility = View.GONE
                    gridView.adapter = imageBucketAdapter
                }
            }
        }
    }

    /**
     * Reads every MediaStore image row, newest first by DATE_ADDED, and turns each into an
     * ImagesInfoDataClass with a content URI built from the row id; for example, id 42 gives the
     * external images URI plus /42. Files whose display name starts with NPFE are left out, and
     * rows that fail to read or have no name are skipped. A failed query returns whatever was
     * collected, possibly an empty list.
     */
    internal suspend fun onload(): ArrayList<ImagesInfoDataClass> {
        val listOfAllImages = ArrayList<ImagesInfoDataClass>()

        var uri: Uri
        val cursor: Cursor?
        val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                    val titleColumn = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
                    val displayNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

                    val dateAddedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                    val sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                    val mimeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)

                    // Unlike the other columns, a missing DATA column throws
                    // IllegalArgumentException and ends the scan before any row, returning an
                    // empty list.
                    val data = cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)

                    do {
                        try {
                            val absolutePathOfImage = cursor.getString(data)
                            val id = cursor.getLong(idColumn)
                            val title = cursor.getString(titleColumn)
                            val fileName = cursor.getString(displayNameColumn)
                            val bucketName = cursor.getString(bucketColumn)

                            val mimeType = cursor.getString(mimeColumn)
                            // DATE_ADDED is in seconds, so multiplying by 1000 gives milliseconds;
                            // for example, 1500 s becomes 1500000 ms.
                            val dateAddedTimestamp = cursor.getLong(dateAddedColumn) * 1000
                            val imageSize = cursor.getLong(sizeColumn)
                            uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + cursor.getInt(idColumn))
                            val idc = ImagesDataClass(id, title, fileName, bucketName, mimeType, dateAddedTimestamp, imageSize, uri)

                            try {
                                if (!idc.fileName!!.startsWith("NPFE")) {
                                    listOfAllImages.add(ImagesInfoDataClass(idc.uri, idc.fileName, idc.size, false, absolutePathOfImage))
                                }
                            } catch (ignored: NullPointerException) {
                            }
                        } catch (ignored: java.lang.IllegalStateException) {
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalStateException) {
        } catch (ignored: SecurityException) {
        } catch (ignored: NullPointerException) {
        }
        return listOfAllImages
    }

    /**
     * Returns true below Android M or with a null context. Otherwise the first permission found
     * missing triggers a request for the whole PERMISSIONS array, when dailogueShow allows it, and
     * the call returns false at once.
     */
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                    if (dailogueShow) {
                        ActivityCompat.requestPermissions(this,
                            PERMISSIONS,
                            PERMISSION_ALL)
                    }
                    return false
                }
            }
        }
        return true
    }
    /**
     * With the single CAMERA permission there is one result, and a grant goes to the else branch
     * and opens the camera.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_ALL) {
            for (grantResult in grantResults) {
                // A denial with no rationale to show means the system
                // will not ask again, so the user is sent to app settings.
                if (grantResult == PackageManager.PERMISSION_DENIED && dailogueShow && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // Turning this off means later hasPermissions calls stop requesting the
                    // permission until the Settings button turns it back on.
                    dailogueShow = false
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(R.string.app_name)
                            .setMessage("You need to enable permissions in order to use Camera. Please enable it in settings.")
                            .setPositiveButton("Settings") { dialogInterface: DialogInterface, _: Int ->

                                dailogueShow = true
                                // Pressing Settings restores prompting so a later camera tap can
                                // ask again, then opens this app's details page in system settings
                                // in a new task.
                                dialogInterface.dismiss()
                                val intent = Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null)
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }
                    // Cancel only closes the dialog, so prompting stays off for this instance. The
                    // shown dialog is made non-cancelable, so only its two buttons close it.
                    builder.setNegativeButton("Cancel") { dialogInterface: DialogInterface, _: Int ->
                        dialogInterface.dismiss()
                    }.show().setCancelable(false)
                } else {
                    open_camera()
                }
            }
        }
    }

    /**
     * Reassigns the pager's current item to itself; it is posted two seconds after each resume.
     */
    private val sliderRunnable =
        Runnable { viewPagerImageSlider.currentItem = viewPagerImageSlider.currentItem }

    /**
     * Removing the pending sliderRunnable keeps it from firing while the activity is paused.
     */
    override fun onPause() {
        sliderHandler.removeCallbacks(sliderRunnable)
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        }
        catch (ignored: IllegalArgumentException){}

        super.onPause()
    }

    /**
     * When ApplicationClass.isCameraActivityOpen is set, a camera result stored in
     * ApplicationClass is applied: single mode makes it the pick the way onActivityResult does,
     * and dual mode asks which slot it fills. Only the next button clears that flag. Any exception
     * here is swallowed and leaves the screen as it was.
     */
    override fun onResume() {
        super.onResume()
        sliderHandler.postDelayed(sliderRunnable, 2000)

        if (ApplicationClass.isCameraActivityOpen){
            try {
                if (selected_fragment_type == "single"){
                    isClickBoolCheck = true
                    hasFirstSingleImage = true
                    selected_image_from_gallery_uri1 = ApplicationClass.slected_camera_view_uri
                    imageFileCamera = ApplicationClass.slected_camera_view_file
                    pickImagesIfDualSelectionLinear.visibility = View.GONE
                    image_uri = selected_image_from_gallery_uri1
                    isCameraSingleClicked = true
                    try {
                        viewPagerImageSlider.adapter = sliderAdapter
                        viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
                    } catch (ignored: UninitializedPropertyAccessException) {
                    }
                    // The gallery is reloaded from scratch, with the list cleared and a new
                    // adapter built. Its binds hide the overlay because isCameraSingleClicked is
                    // true.
                    imagesinfoDataClass.clear()
                    loadCoroutinesGalleryModule()
                }
                else if (selected_fragment_type == "dual"){
                    isCameraBtnClicked = true
                    showChangePicDialog(ApplicationClass.slected_camera_view_file)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("camera_file", file)
    }

    /**
     * On a successful capture with request code 1331, the photo at file is compressed and the
     * compressed copy becomes the image. Single mode makes it the pick and redraws, and dual mode
     * opens the slot dialog. A null file or a null compression result throws, and the exception is
     * caught and only printed.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 1331 && resultCode == Activity.RESULT_OK) {
                Shared.freeMemory()
                str_image_path = Shared.compressImage(file!!.absolutePath, this)!!
                Log.d("camera_capture_path", file.toString())
                imageFileCamera = File("$str_image_path")
                if (selected_fragment_type == "single"){
                    isClickBoolCheck = true
                    hasFirstSingleImage = true
                    selected_image_from_gallery_uri1 = Uri.fromFile(imageFileCamera)
                    pickImagesIfDualSelectionLinear.visibility = View.GONE
                    image_uri = selected_image_from_gallery_uri1
                    isCameraSingleClicked = true
                    try {
                        viewPagerImageSlider.adapter = sliderAdapter
                        viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
                    } catch (ignored: UninitializedPropertyAccessException) {
                    }
                    imagesinfoDataClass.clear()
                    loadCoroutinesGalleryModule()
                }
                else if (selected_fragment_type == "dual"){
                    isCameraBtnClicked = true
                    showChangePicDialog(imageFileCamera)
                }
            }
            else if (requestCode != 1331){
               // Reached for any request other than 1331, which closes this screen. A cancelled
               // capture keeps the screen with its frame and picks.
               finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks which dual slot a camera photo should fill. Each button stores the file's URI and path
     * for that slot, drops the slot's gallery pick, and reassigns the pager adapter so the bind
     * draws the photo and sets top_level_image_N_uri. The slot's label position becomes 1000 and
     * the grid is told to rebind. Example: with gallery picks in both slots, choosing image 1
     * shows the photo in slot one, both slot URIs stay set, and next sends the photo path as the
     * first image.
     */
    fun showChangePicDialog(file: File){

        track_events_single("change_pic_dialog_is_opened: true")
        changePicDialog = Dialog(this)
        if (Utility.getIsDarkMode(applicationContext) == "true") {
            changePicDialog.setContentView(R.layout.change_picture_dialog_dark)
        }else{
            changePicDialog.setContentView(R.layout.change_picture_dialog)
        }
        changePicDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        changePicDialog.setTitle(null)

        val change_image_1_btn = changePicDialog.findViewById<TextView>(R.id.change_image_1_btn)
        change_image_1_btn.setOnClickListener {
            isClickBoolCheck = true
            hasFirstSingleImage = true
            isFirstSelected = false
            isCameraDialogBtn1Clicked = true
            selected_image_from_camera_uri1 = Uri.fromFile(file)
            image_path_1 = file.toString()
            if (changePicDialog.isShowing) {
                changePicDialog.dismiss()
                track_events_single("change_pic_dialog_is_opened: false")
            }
            image_counter_for_dual_frames_2_images = 3

            try {
                viewPagerImageSlider.adapter = sliderAdapter
                viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
            } catch (ignored: UninitializedPropertyAccessException) {
            }

            selectedPosition = 1000
            try {
                imageBucketAdapter.notifyDataSetChanged()
            } catch (ignored: IndexOutOfBoundsException) {
            } catch (ignored: NullPointerException) {
            }
        }
        // The second button mirrors the first for slot two; image_path_2 becomes the editor's
        // second image extra.
        val change_image_2_btn = changePicDialog.findViewById<TextView>(R.id.change_image_2_btn)
        change_image_2_btn.setOnClickListener {
            isClickBoolCheck = true
            hasFirstSingleImage = true
            isSecondSelected = false
            isCameraDialogBtn2Clicked = true
            selected_image_from_camera_uri2 = Uri.fromFile(file)
            image_counter_for_dual_frames_2_images = 4
            image_path_2 = file.toString()
            if (changePicDialog.isShowing) {
                changePicDialog.dismiss()
                track_events_single("change_pic_dialog_is_opened: false")
            }
            try {
                viewPagerImageSlider.adapter = sliderAdapter
                viewPagerImageSlider.setCurrentItem(selected_frame_position, false)
            } catch (ignored: UninitializedPropertyAccessException) {
            }
            selectedPosition2 = 1000
            try {
                imageBucketAdapter.notifyDataSetChanged()
            } catch (ignored: IndexOutOfBoundsException) {
            } catch (ignored: NullPointerException) {
            }
        }

        if (changePicDialog.isShowing) {
            changePicDialog.dismiss()
        }
        changePicDialog.show()
    }

    /**
     * Loads ApplicationClass.adRequest into the banner view, which onCreate has already made
     * visible, and logs that the banner was initialized.
     */
    fun load_admob_banner(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        //Loading banner
        adView.loadAd(ApplicationClass.adRequest)

        track_events_single("frames_and_gallery_screen_banner: banner initialized") //load status of banner
    }

}
