// The views of layout activity_image_share_collages, as the Kotlin Android Extensions plugin
// generated them (that plugin is gone): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_image_share_collages

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.selrirex.naturedual.R

/**
 * Every property here is a getter, so each read searches the view tree again. This one shares its
 * name with the View-typed bg_main of the frames-and-gallery layout, and the import decides which
 * one applies.
 */
val Activity.bg_main: RelativeLayout get() = findViewById(R.id.bg_main)
/**
 * The declared type is cast at each call, so a view of another class under this id fails with
 * ClassCastException. Because the type is non-null, a missing id throws NullPointerException.
 */
val Activity.remove_watermark_btn: TextView get() = findViewById(R.id.remove_watermark_btn)
val Activity.iv_image_watermark: ImageView get() = findViewById(R.id.iv_image_watermark)
val Activity.ivFinalImage: AppCompatImageView get() = findViewById(R.id.ivFinalImage)
val Activity.ivFinalImageZoomed: AppCompatImageView get() = findViewById(R.id.ivFinalImageZoomed)
/**
 * The share buttons are typed ImageView, so ImageView methods can be called on them without a
 * cast.
 */
val Activity.btn_facebook: ImageView get() = findViewById(R.id.btn_facebook)
val Activity.btn_whatsapp: ImageView get() = findViewById(R.id.btn_whatsapp)
val Activity.btn_twitter: ImageView get() = findViewById(R.id.btn_twitter)
val Activity.btn_instagram: ImageView get() = findViewById(R.id.btn_instagram)
val Activity.btn_tiktok: ImageView get() = findViewById(R.id.btn_tiktok)
val Activity.btn_snackvideo: ImageView get() = findViewById(R.id.btn_snackvideo)
val Activity.iv_home_btn: AppCompatImageView get() = findViewById(R.id.iv_home_btn)
val Activity.back_btn: AppCompatImageView get() = findViewById(R.id.back_btn)
val Activity.bottom_view_ll: LinearLayout get() = findViewById(R.id.bottom_view_ll)
val Activity.image_view_ll: FrameLayout get() = findViewById(R.id.image_view_ll)
