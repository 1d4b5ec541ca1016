/*
 * Runs the double-frames flow with two coloured photos and a Panel server. It checks that one
 * selection is refused with a toast, that two selections open FramesEditorScreenActivity with both
 * paths in order, and that the saved PNG has red on the left, yellow on the right and the frame
 * colour in the middle.
 */
package com.selrirex.naturedual.frames

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.DoubleFramesActivity
import com.selrirex.naturedual.activities.FramesEditorScreenActivity
import com.selrirex.naturedual.activities.ImageShareActivity
import com.selrirex.naturedual.objects.Shared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Native graphics give real pixel values to assert on, and Conscrypt is switched off for the
 * test's https connections.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoubleFramesTest {

    @Test
    fun doubleFramesPutTwoPhotosInTheFrameAndSaveThem() {
        val panel = Panel.start()
        try {
            val red = Panel.photo("red.png", Color.RED)
            val yellow = Panel.photo("yellow.png", Color.YELLOW)
            val slider = Panel.slider(panel.host(), R.id.iv_double_frames, DoubleFramesActivity::class.java, 0)
            Panel.tap(Panel.galleryCell(slider, 0))
            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            // With only one photo picked, Next shows this toast and starts nothing.
            assertEquals("Please select 2 images.", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(slider).nextStartedActivity)

            Panel.tap(Panel.galleryCell(slider, 1))
            Panel.tap(slider.findViewById<View>(R.id.iv_next_button))
            val editor = Panel.follow(slider, FramesEditorScreenActivity::class.java)
            // The extras carry absolute paths in the order the cells were tapped: cell 0 red, then
            // cell 1 yellow.
            assertEquals(red.absolutePath, editor.intent.getStringExtra("selected_image_uri"))
            assertEquals(yellow.absolutePath, editor.intent.getStringExtra("selected_image_uri2"))
            Panel.shown(editor.findViewById<ImageView>(R.id.iv_image_1), editor.findViewById(R.id.iv_image_2), editor.findViewById(R.id.frame))

            Panel.tap(editor.findViewById<View>(R.id.iv_save_image))
            // The bm_share preference holds the saved file's path, read back and decoded here.
            val png = File(Shared.SharedPrefrenceGetValues(editor, "bm_share")).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            // Samples at a quarter and three quarters of the width along the middle row, e.g.
            // x=250 and 750 on a 1000-pixel image, fall on the two photos.
            assertEquals(Color.RED, png.getPixel(png.width / 4, png.height / 2))
            assertEquals(Color.YELLOW, png.getPixel(png.width * 3 / 4, png.height / 2))
            assertEquals("the hearts frame between them", 0xFFAD1457.toInt(), png.getPixel(png.width / 2, png.height / 2))
            assertEquals(ImageShareActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        } finally {
            // The panel is stopped even when an assertion fails, so it cannot outlive the test.
            panel.stop()
        }
    }
}
