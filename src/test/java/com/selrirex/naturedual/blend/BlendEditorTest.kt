/*
 * Robolectric tests of the blend editor, run with native graphics so real pixels can be read and
 * compared. openEditor writes two photos into DCIM and starts ImageBlurEditorActivity with their
 * paths in the extras the gallery uses. It returns once Panel.waitFor sees both the blurred view
 * and merge_img showing an image. Each test then drives buttons or the blur bar and checks files,
 * views, dialogs or the next started activity. Two static flags that some tests set are reset
 * after each test.
 */
package com.selrirex.naturedual.blend

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.AdsStandIn
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.ImageBlurEditorActivity
import com.selrirex.naturedual.activities.ImageShareActivity
import com.selrirex.naturedual.frames.Panel
import com.selrirex.naturedual.objects.Shared
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.xw.repo.BubbleSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlendEditorTest {
    @After
    fun noAds() {
        // Both flags are static, so without this reset a rewarded-ad test would carry its settings
        // into the next test.
        AdsStandIn.deliver = false
        ApplicationClass.blend_edtr_scr_rewarded = false
    }

    /** The editor as the gallery opens it, with two photos, once both are shown. */
    private fun openEditor(): ImageBlurEditorActivity {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageBlurEditorActivity::class.java)
            .putExtra("blur_image_path_1", Photos.write(File(dcim, "back.jpg"), Color.RED, Color.WHITE).absolutePath)
            .putExtra("blur_image_path_2", Photos.write(File(dcim, "front.jpg"), Color.BLUE, Color.YELLOW).absolutePath)
        // setup runs the activity through create, start, resume and visible.
        val editor = Robolectric.buildActivity(ImageBlurEditorActivity::class.java, intent).setup().get()
        Panel.waitFor("both photos") { blurred(editor) != null && editor.merge_img!!.drawable != null }
        return editor
    }

    private fun blurred(editor: ImageBlurEditorActivity): Bitmap? =
        (editor.findViewById<ImageView>(R.id.view_blur).drawable as BitmapDrawable?)?.bitmap

    /** The title and the labels stand out from the screen's background. */
    private fun assertReadable(editor: ImageBlurEditorActivity) {
        // The background must be a ColorDrawable, and luminance runs from 0 to 1.
        val bg = Color.luminance((editor.findViewById<View>(R.id.bg_main).background as ColorDrawable).color)
        for (id in intArrayOf(R.id.title_text, R.id.blur_btn, R.id.iv_add_text, R.id.iv_emojis, R.id.switch_btn))
            // Each label must differ from the background by more than 0.5; on a background of 0.1,
            // a text colour needs a luminance above 0.6.
            assertTrue(Math.abs(Color.luminance(editor.findViewById<TextView>(id).currentTextColor) - bg) > 0.5f)
    }

    /**
     * Copies every pixel, row by row, into one array so that two states can be compared as a
     * whole.
     */
    private fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

    @Test
    fun photosAreCompressedAndTheBlurBarChangesTheBackgroundPixels() {
        // Dark mode is set before the editor opens, so the readability check covers the dark theme
        // here and the light theme in the save test.
        Utility.setIsDarkMode(RuntimeEnvironment.getApplication(), "true")
        val editor = openEditor()
        assertReadable(editor)
        // The editor works on compressed copies in its cache folder, not on the DCIM files.
        assertTrue(editor.compressedImageFile1!!.path.startsWith(editor.cacheDir.path))
        assertTrue(editor.compressedImageFile2!!.exists())
        val bar = editor.findViewById<BubbleSeekBar>(R.id.my_seekbar)
        bar.progress = 0
        // The bitmap is read again right after each progress change, so the editor must redraw the
        // blur before the setter returns.
        val sharp = pixels(blurred(editor)!!)
        bar.progress = 20
        val soft = pixels(blurred(editor)!!)
        assertFalse(sharp.contentEquals(soft))
        // a checkerboard blurred by 20 px has no pure red or white pixel left in its middle
        val b = blurred(editor)!!
        val mid = b.getPixel(b.width / 2, b.height / 2)
        assertTrue(mid != Color.RED && mid != Color.WHITE)
    }

    @Test
    fun saveWritesTheImageAndTheShareScreenShowsIt() {
        Utility.setIsDarkMode(RuntimeEnvironment.getApplication(), "false")
        val editor = openEditor()
        assertReadable(editor)
        editor.findViewById<View>(R.id.iv_save_image).performClick()
        val saved = File(Shared.SharedPrefrenceGetValues(editor, "bm_share"))
        // The file must sit directly in Downloads/NPFDNew and must not be empty.
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew"), saved.parentFile)
        assertTrue(saved.length() > 0)
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(ImageShareActivity::class.java.name, next.component!!.className)

        val share = Robolectric.buildActivity(ImageShareActivity::class.java, next).setup().get()
        val preview = share.findViewById<ImageView>(R.id.ivFinalImage)
        Panel.waitFor("the preview") { preview.drawable is BitmapDrawable }
        // The preview's width must equal the capture layout's width, so the saved image is
        // rendered at the layout's size rather than at the photos' size.
        assertEquals(editor.findViewById<View>(R.id.imageCaptureLayout).width, (preview.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun watchingTheRewardedAdRemovesTheWatermark() {
        // Both the rewarded flag and ad delivery are on, so the editor has rewardedInterstitialAd
        // set by the time it opens.
        ApplicationClass.blend_edtr_scr_rewarded = true
        AdsStandIn.deliver = true
        val editor = openEditor()
        assertTrue(editor.rewardedInterstitialAd != null)
        editor.findViewById<View>(R.id.remove_watermark_btn).performClick()
        Panel.waitFor("the congrats dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_cross) != null }
        assertEquals(View.GONE, editor.findViewById<View>(R.id.iv_image_watermark).visibility)
    }

    @Test
    fun withoutAnAdTheWatermarkStaysAndBackAsksBeforeLeaving() {
        // Unlike the test above, this test does not set AdsStandIn.deliver, and the watermark must
        // stay visible.
        ApplicationClass.blend_edtr_scr_rewarded = true
        val editor = openEditor()
        editor.findViewById<View>(R.id.remove_watermark_btn).performClick()
        Panel.waitFor("the no-ad dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_cross) != null }
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.iv_image_watermark).visibility)

        editor.onBackPressed()
        // Back does not leave at once: it shows a bottom sheet, and only that sheet's yes button
        // starts HomeScreenActivity.
        assertTrue(editor.bottomSheetDialog.isShowing)
        editor.bottomSheetDialog.findViewById<View>(R.id.btnyes)!!.performClick()
        assertEquals("com.selrirex.naturedual.activities.HomeScreenActivity", shadowOf(editor).nextStartedActivity.component!!.className)
    }
}
