/*
 * Lists device images on a background coroutine and, once the query returns, fills a four-column
 * RecyclerView on the main thread, hiding the loader and showing an empty message when nothing
 * came back. The query result is stored in imagesinfoDataClass and handed to ImageAdapter, whose
 * item taps call openEditor. openEditor reads the from_intent extra this activity was started with
 * and the global ApplicationClass.CLASSNAME, so a caller must set both before a photo is tapped.
 * Back always starts a fresh home task instead of returning to the previous screen.
 */
package com.selrirex.naturedual.activities

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrirex.naturedual.R
import com.selrirex.naturedual.collage.activities.EffectsActivityNew
import com.selrirex.naturedual.collage.activities.ImageMirrorActivity
import com.selrirex.naturedual.collage.collage.NewPhotoEffectsActivity
import com.selrirex.naturedual.model.ImagesInfoDataClass
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One-photo picker: a 4-column grid of MediaStore images, newest first ("NPFE" names hidden). A tap
 * opens the mirror editor (from_intent=mirror_screen) or the effects editor (from_intent=effects).
 */
class PhotoEffectsGalleryActivity : AppCompatActivity() {
    /**
     * Replaced by the IO coroutine in onCreate; the adapter is built from that new list, so
     * nothing is shown until the query finishes.
     */
    var imagesinfoDataClass: ArrayList<ImagesInfoDataClass> = ArrayList()
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_effects_gallery)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics!!.logEvent("single_gallery_picker", Bundle())
        // A global ApplicationClass flag decides whether the banner container is shown and an ad
        // requested; otherwise the container is removed from the layout.
        if (ApplicationClass.sngl_glry_pcker_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            findViewById<AdView>(R.id.adView).loadAd(ApplicationClass.adRequest)
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // Only the exact stored string "false" switches the background to white and the title to
        // black; any other value keeps the layout's own colours.
        if (Utility.getIsDarkMode(applicationContext) == "false") {
            findViewById<LinearLayout>(R.id.bg_image).setBackgroundColor(getColor(R.color.white))
            findViewById<TextView>(R.id.title_text_appname).setTextColor(getColor(R.color.black))
        }
        findViewById<View>(R.id.iv_back_button).setOnClickListener { onBackPressed() }
        val loader = findViewById<ConstraintLayout>(R.id.loader_wrapper)
        val gridView = findViewById<RecyclerView>(R.id.galleryGridView)
        // The MediaStore query runs on Dispatchers.IO, and lifecycleScope cancels the job if the
        // activity is destroyed first; views are touched only inside withContext(Main).
        lifecycleScope.launch(Dispatchers.IO) {
            imagesinfoDataClass = onload()
            withContext(Dispatchers.Main) {
                gridView.layoutManager = GridLayoutManager(applicationContext, 4, RecyclerView.VERTICAL, false)
                gridView.adapter = ImageAdapter(imagesinfoDataClass)
                loader.visibility = View.GONE
                // An empty list shows the no-items text, including a list that came back empty
                // after a caught query failure.
                findViewById<LinearLayout>(R.id.no_item_text).visibility =
                    if (imagesinfoDataClass.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Queries every column, sorted by date_added descending so the newest image comes first. Rows
     * with a null display name, or one starting with "NPFE", are skipped. A SecurityException or
     * IllegalArgumentException, for example from getColumnIndexOrThrow when _data is missing, ends
     * the scan and returns whatever was collected up to then.
     */
    fun onload(): ArrayList<ImagesInfoDataClass> {
        val list = ArrayList<ImagesInfoDataClass>()
        try {
            val cursor: Cursor? = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC"
            )
            // use closes the cursor even when the loop throws.
            cursor?.use {
                val idColumn = it.getColumnIndex("_id")
                val nameColumn = it.getColumnIndex("_display_name")
                val sizeColumn = it.getColumnIndex("_size")
                val dataColumn = it.getColumnIndexOrThrow("_data")
                while (it.moveToNext()) {
                    val name = it.getString(nameColumn) ?: continue
                    if (name.startsWith("NPFE")) continue
                    // The content URI is rebuilt from the row id: id 42 gives EXTERNAL_CONTENT_URI
                    // followed by "/42", and openEditor later reads that 42 back through
                    // lastPathSegment.
                    val uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + it.getLong(idColumn))
                    list.add(ImagesInfoDataClass(uri, name, it.getLong(sizeColumn), false, it.getString(dataColumn)))
                }
            }
        } catch (e: IllegalArgumentException) {
        } catch (e: SecurityException) {
        }
        return list
    }

    /** Opens the editor the caller asked for with the extras it reads. */
    fun openEditor(image: ImagesInfoDataClass) {
        // The order of checks matters: from_intent mirror_screen wins over any CLASSNAME, and
        // CLASSNAME effects_new is consulted only otherwise. The mirror editor and
        // EffectsActivityNew get the file path as photo_id_list, while NewPhotoEffectsActivity
        // gets the path as image_path and the numeric MediaStore id as photo_id_list, for example
        // 42L from a URI ending in "/42".
        val fromIntent = intent.getStringExtra("from_intent")
        val intent = when {
            fromIntent == "mirror_screen" -> Intent(applicationContext, ImageMirrorActivity::class.java)
                .putExtra("photo_id_list", image.path)
            ApplicationClass.CLASSNAME == "effects_new" -> Intent(applicationContext, EffectsActivityNew::class.java)
                .putExtra("photo_id_list", image.path)
            else -> Intent(applicationContext, NewPhotoEffectsActivity::class.java)
                .putExtra("image_path", image.path)
                .putExtra("photo_id_list", image.uri!!.lastPathSegment!!.toLong())
                .putExtra("from_intent", fromIntent)
                .putExtra("is_scrap_book", false)
        }
        startActivity(intent)
    }

    /**
     * NEW_TASK plus CLEAR_TASK drops every activity in the current task, this one included, and
     * leaves only the home screen.
     */
    override fun onBackPressed() {
        val intent = Intent(applicationContext, HomeScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    inner class ImageAdapter(val imagesList: ArrayList<ImagesInfoDataClass>) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
            ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_images_photo_effects, parent, false))

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Each cell loads from the file path, centre-cropped, with a 150 by 150 pixel
            // override.
            Glide.with(applicationContext).load(imagesList[position].path)
                .apply(RequestOptions().centerCrop().override(150, 150)).into(holder.bucket_image)
            // The listener captures the position at bind time and passes that item to openEditor.
            holder.bucket_image.setOnClickListener { openEditor(imagesList[position]) }
        }

        override fun getItemCount(): Int = imagesList.size

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val bucket_image: ImageView = itemView.findViewById(R.id.bucket_image)
        }
    }
}
