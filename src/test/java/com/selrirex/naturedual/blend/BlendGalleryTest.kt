/*
 * A Robolectric test of ImageBlurGalleryActivity, the screen that picks two photos. It writes
 * three photos to DCIM and serves them through Panel.Media, registered as the media provider. It
 * then checks that the grid hides the NPFE file, queries off the main thread and refuses Next with
 * only one pick. With two picks, Next must start the blend editor with both paths in pick order.
 */
package com.selrirex.naturedual.blend

import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.ImageBlurEditorActivity
import com.selrirex.naturedual.activities.ImageBlurGalleryActivity
import com.selrirex.naturedual.frames.Panel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlendGalleryTest {
    @Test
    fun pickTwoPhotosAndNextOpensTheBlendEditorWithBoth() {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val one = Photos.write(File(dcim, "one.jpg"), Color.RED, Color.WHITE)
        val two = Photos.write(File(dcim, "two.jpg"), Color.BLUE, Color.YELLOW)
        // The grid must leave out the third file, which has the NPFE prefix, so only two cells are
        // expected.
        Panel.Media.rows = listOf(one, two, Photos.write(File(dcim, "NPFE_saved.jpg"), Color.BLACK, Color.GREEN))
        // Registering under the authority media routes the screen's MediaStore queries to
        // Panel.Media and its rows.
        Robolectric.buildContentProvider(Panel.Media::class.java).create("media")
        // The flag is reset just before the screen opens, so the later check sees only this
        // screen's queries.
        Panel.Media.queriedOnMain = false

        val gallery = Robolectric.buildActivity(ImageBlurGalleryActivity::class.java).setup().get()
        val grid = gallery.findViewById<RecyclerView>(R.id.galleryGridView)
        Panel.waitFor("the grid") { grid.childCount > 0 }
        assertEquals("NPFE files are hidden", 2, grid.childCount)
        assertFalse("the MediaStore query runs off the main thread", Panel.Media.queriedOnMain)

        grid.getChildAt(0).findViewById<View>(R.id.bucket_image).performClick()
        gallery.findViewById<View>(R.id.iv_next_button).performClick()
        assertEquals("Please select 2 images.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(gallery).nextStartedActivity)

        grid.getChildAt(1).findViewById<View>(R.id.bucket_image).performClick()
        gallery.findViewById<View>(R.id.iv_next_button).performClick()
        val next = shadowOf(gallery).nextStartedActivity
        assertEquals(ImageBlurEditorActivity::class.java.name, next.component!!.className)
        assertEquals(one.absolutePath, next.getStringExtra("blur_image_path_1"))
        assertEquals(two.absolutePath, next.getStringExtra("blur_image_path_2"))
        // The second pick's content URI is passed as well, in the media/external/images/media
        // form.
        assertEquals("content://media/external/images/media/2", next.getStringExtra("selected_image_uri2"))
    }
}
