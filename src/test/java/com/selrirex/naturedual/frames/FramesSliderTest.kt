/*
 * Drives the frames slider screen end to end under Robolectric, against a local panel server that
 * each test starts through Panel.start and stops in a finally block. The first test walks from
 * Home to the single-frames screen and taps the second frame. It then checks the pager position
 * and the gallery built from the Media rows, and that Next refuses to go on until a photo is
 * picked. Once a photo is picked, Next must hand the photo, placement and frame link to the
 * editor. The second test feeds a photo through two camera routes: the ApplicationClass fields
 * read on resume, and an activity result delivered after recreation.
 */
package com.selrirex.naturedual.frames

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.FramesEditorScreenActivity
import com.selrirex.naturedual.activities.SingleFramesActivity
import com.selrirex.naturedual.activities.ViewpagerFramesAndGalleryActivity
import com.selrirex.naturedual.utils.ApplicationClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FramesSliderTest {

    @Test
    fun tappedFrameOpensTheSliderOnItWithTheGalleryAndNextNeedsAPhoto() {
        val panel = Panel.start()
        try {
            val photo = Panel.photo("sea.png", Color.CYAN)
            // Adds a second MediaStore row so that the gallery count of one below proves the
            // filter, not an empty list.
            Panel.photo("NPFE_saved.png", Color.BLACK)
            // Frame index 1 is the second cell of the first category's grid; Panel.slider waits
            // for more than one cell before tapping it.
            val slider = Panel.slider(panel.host(), R.id.iv_single_frames, SingleFramesActivity::class.java, 1)
            assertEquals("the tapped frame (Nature's second)", 1, slider.findViewById<ViewPager2>(R.id.viewPagerImageSlider).currentItem)
            val gallery = slider.findViewById<RecyclerView>(R.id.galleryGridView)
            assertEquals("the MediaStore photo; NPFE files are left out", 1, gallery.childCount)
            // Media.query raises this flag when it is called on the main looper, and Panel.start
            // clears it, so an earlier test cannot leave it true.
            assertFalse("the MediaStore query runs off the main thread", Panel.Media.queriedOnMain)
            Panel.shown(gallery.getChildAt(0).findViewById(R.id.bucket_image))

            // Nothing is picked yet, so Next must only toast and must start no activity.
            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            assertEquals("Please select image to continue.", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(slider).nextStartedActivity)

            Panel.tap(Panel.galleryCell(slider, 0))
            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            // One second of looper time lets any work Next posts with a delay run before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val editor = Panel.follow(slider, FramesEditorScreenActivity::class.java)
            assertEquals(photo.absolutePath, editor.intent.getStringExtra("selected_image_uri"))
            assertEquals("Center", editor.intent.getStringExtra("image_placement_single_frame"))
            // The expected link is built from panel.host(), so it follows whatever address the
            // server reports.
            assertEquals("https://${panel.host()}/meticode-web-pannel/images/single_center.png", editor.intent.getStringExtra("selected_frame"))
            // Waits until both the photo view and the frame view hold an image that is neither
            // empty nor a plain colour.
            Panel.shown(editor.findViewById<ImageView>(R.id.iv_image_3), editor.findViewById(R.id.frame))
        } finally {
            panel.stop()
        }
    }

    @Test
    fun cameraPhotoGoesToTheEditorAndACancelledCaptureKeepsTheScreen() {
        val panel = Panel.start()
        try {
            val photo = Panel.photo("sea.png", Color.CYAN)
            val slider = Panel.slider(panel.host(), R.id.iv_single_frames, SingleFramesActivity::class.java, 1)
            // Taps Next, lets delayed work run, and returns the intent the screen started; both
            // camera routes below reuse it.
            fun next(screen: Activity): Intent {
                Panel.tap(screen.findViewById<View>(R.id.iv_next_button))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                return shadowOf(screen).nextStartedActivity
            }

            // Back from the app's own camera screen, which leaves its photo in ApplicationClass.
            val fromCameraScreen = Robolectric.buildActivity(ViewpagerFramesAndGalleryActivity::class.java, slider.intent).setup()
            // The photo and the open flag go into ApplicationClass before the pause and resume,
            // because this route reads them on resume.
            ApplicationClass.slected_camera_view_uri = Uri.fromFile(photo)
            ApplicationClass.slected_camera_view_file = photo
            ApplicationClass.isCameraActivityOpen = true
            fromCameraScreen.pause().resume()
            assertEquals(photo.path, next(fromCameraScreen.get()).getStringExtra("selected_image_uri"))

            // The camera app: a cancel keeps the screen; a photo taken while the screen was recreated still arrives.
            val controller = Robolectric.buildActivity(ViewpagerFramesAndGalleryActivity::class.java, slider.intent).setup()
            Panel.tap(controller.get().findViewById(R.id.iv_camera))
            val capture = shadowOf(controller.get()).nextStartedActivityForResult
            // The cancel is delivered with the same capture intent the screen started, and the
            // screen must stay open afterwards.
            shadowOf(controller.get()).receiveResult(capture.intent, Activity.RESULT_CANCELED, null)
            assertFalse(controller.get().isFinishing)

            Panel.tap(controller.get().findViewById(R.id.iv_camera))
            // The target file comes from the EXTRA_OUTPUT uri on the capture intent, and the photo
            // is copied there as if the camera had written it.
            val shot = File(shadowOf(controller.get()).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
            photo.copyTo(shot)
            // Recreation drops the activity's in-memory state, so the result sent next with
            // request code 1331 and no data must be resolved from what survives.
            controller.recreate()
            shadowOf(controller.get()).callOnActivityResult(1331, Activity.RESULT_OK, null)
            // Only existence is checked, since the path passed on need not equal shot.
            assertTrue(File(next(controller.get()).getStringExtra("selected_image_uri")!!).exists())
        } finally {
            panel.stop()
        }
    }
}
