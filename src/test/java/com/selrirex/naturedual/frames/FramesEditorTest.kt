/*
 * Tests the single-frame editor reached through Panel from Home's single-frames button. The first
 * test saves and checks the PNG in the NPFDNew folder, with the cyan photo at the centre and the
 * frame colour near the corner, then checks that the share screen opens. The second test checks
 * that leaving asks first: cancelling keeps the editor open and confirming finishes it. Each test
 * starts its own panel and stops it in finally.
 */
package com.selrirex.naturedual.frames

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.FramesEditorScreenActivity
import com.selrirex.naturedual.activities.ImageShareActivity
import com.selrirex.naturedual.activities.SingleFramesActivity
import com.selrirex.naturedual.objects.Shared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FramesEditorTest {

    @Test
    fun saveWritesAPngOfPhotoInFrameAndOpensTheShareScreen() {
        val panel = Panel.start()
        try {
            Panel.photo("sea.png", Color.CYAN)
            val slider = Panel.slider(panel.host(), R.id.iv_single_frames, SingleFramesActivity::class.java, 1)
            Panel.tap(Panel.galleryCell(slider, 0))
            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            // A one-second idle lets delayed work after Next run before the editor's start is
            // followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val editor = Panel.follow(slider, FramesEditorScreenActivity::class.java)
            Panel.shown(editor.findViewById<ImageView>(R.id.iv_image_3), editor.findViewById(R.id.frame))

            Panel.tap(editor.findViewById<View>(R.id.iv_save_image))
            val saved = File(Shared.SharedPrefrenceGetValues(editor, "bm_share"))
            // The saved file's folder is expected to be NPFDNew.
            assertEquals("NPFDNew", saved.parentFile!!.name)
            val png = saved.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertEquals("photo in the frame's window", Color.CYAN, png.getPixel(png.width / 2, png.height / 2))
            // Sampling at one twentieth of each side, e.g. (50, 50) on a 1000x1000 image, lands on
            // the frame border rather than the photo.
            assertEquals("the frame's border", 0xFF1565C0.toInt(), png.getPixel(png.width / 20, png.height / 20))
            assertEquals(ImageShareActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        } finally {
            panel.stop()
        }
    }

    @Test
    fun backAsksBeforeLeaving() {
        val panel = Panel.start()
        try {
            Panel.photo("sea.png", Color.CYAN)
            val slider = Panel.slider(panel.host(), R.id.iv_single_frames, SingleFramesActivity::class.java, 0)
            Panel.tap(Panel.galleryCell(slider, 0))
            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val editor = Panel.follow(slider, FramesEditorScreenActivity::class.java)
            Panel.tap(editor.findViewById<View>(R.id.iv_back_btn))
            val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            // The negative button dismisses the question and leaves the editor open.
            Panel.tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE))
            assertFalse(editor.isFinishing)
            // A second back press must show the question again, and this time its positive button
            // finishes the editor.
            editor.onBackPressed()
            Panel.tap((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
            assertTrue(editor.isFinishing)
        } finally {
            panel.stop()
        }
    }
}
