package com.selrirex.naturedual.frames

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.FramesEditorScreenActivity
import com.selrirex.naturedual.activities.SingleFramesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FramesSliderTest {

    @Test
    fun tappedFrameOpensTheSliderOnItWithTheGalleryAndNextNeedsAPhoto() {
        val panel = Panel.start()
        try {
            val photo = Panel.photo("sea.png", Color.CYAN)
            Panel.photo("NPFE_saved.png", Color.BLACK)
            val slider = Panel.slider(panel.host(), R.id.iv_single_frames, SingleFramesActivity::class.java, 1)
            assertEquals("the tapped frame (Nature's second)", 1, slider.findViewById<ViewPager2>(R.id.viewPagerImageSlider).currentItem)
            val gallery = slider.findViewById<RecyclerView>(R.id.galleryGridView)
            assertEquals("the MediaStore photo; NPFE files are left out", 1, gallery.childCount)
            Panel.shown(gallery.getChildAt(0).findViewById(R.id.bucket_image))

            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            assertEquals("Please select image to continue.", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(slider).nextStartedActivity)

            Panel.tap(Panel.galleryCell(slider, 0))
            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val editor = Panel.follow(slider, FramesEditorScreenActivity::class.java)
            assertEquals(photo.absolutePath, editor.intent.getStringExtra("selected_image_uri"))
            assertEquals("Center", editor.intent.getStringExtra("image_placement_single_frame"))
            assertEquals("https://${panel.host()}/meticode-web-pannel/images/single_center.png", editor.intent.getStringExtra("selected_frame"))
            Panel.shown(editor.findViewById<ImageView>(R.id.iv_image_3), editor.findViewById(R.id.frame))
        } finally {
            panel.stop()
        }
    }
}
