// The views of layout activity_viewpager_frames_and_gallery by id, as the Kotlin Android Extensions plugin
// (no longer available) generated them: plain findViewById look-ups.
package kotlinx.android.synthetic.main.activity_viewpager_frames_and_gallery

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.selrirex.naturedual.R

/**
 * Each read repeats the findViewById search. bg_main here is typed View, unlike the RelativeLayout
 * bg_main of the share-collages layout, so only View methods are available without a cast.
 */
val Activity.bg_main: View get() = findViewById(R.id.bg_main)
val Activity.banner_ad: View get() = findViewById(R.id.banner_ad)
/**
 * Typed as the Google Mobile Ads AdView, so ad calls work directly; any other view class under
 * this id fails the cast with ClassCastException.
 */
val Activity.adView: AdView get() = findViewById(R.id.adView)
val Activity.iv_back_button: ImageView get() = findViewById(R.id.iv_back_button)
val Activity.title_text_appname: TextView get() = findViewById(R.id.title_text_appname)
val Activity.iv_tick: ImageView get() = findViewById(R.id.iv_tick)
/**
 * Typed View, like iv_camera, so only View members such as click listeners are available without a
 * cast.
 */
val Activity.iv_next_button: View get() = findViewById(R.id.iv_next_button)
val Activity.iv_camera: View get() = findViewById(R.id.iv_camera)
val Activity.viewPagerImageSlider: ViewPager2 get() = findViewById(R.id.viewPagerImageSlider)
val Activity.pickImagesIfDualSelectionLinear: LinearLayout get() = findViewById(R.id.pickImagesIfDualSelectionLinear)
val Activity.no_file_fount_tv: TextView get() = findViewById(R.id.no_file_fount_tv)
