/*
 * Checks, under Robolectric with native graphics so the image is really encoded, that the image
 * share screen sends the picture whose path is stored under the preference key "bm_share". One
 * target package is registered as installed before the screen is built. Its button is expected to
 * send straight to that package, and the second button is expected to fall back to a system
 * chooser. The home button must open the home screen.
 */
package com.selrirex.naturedual.blend

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.ImageShareActivity
import com.selrirex.naturedual.objects.Shared
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlendShareTest {
    @Test
    fun shareButtonsSendTheImageToTheirAppOrAChooser() {
        val context = RuntimeEnvironment.getApplication()
        val image = Photos.write(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew/1.png"), Color.RED, Color.WHITE)
        Shared.SharedPrefrenceEditValues(context, "bm_share", image.absolutePath)
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        // The fake package manager reports an app only once it has an activity, and the
        // MAIN/LAUNCHER filter also makes it turn up in a launch query, so the screen finds it
        // installed however it checks.
        shadowOf(context.packageManager).addActivityIfNotPresent(whatsapp)
        shadowOf(context.packageManager).addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // setup() runs create, start and resume, so the buttons exist and take clicks.
        val share = Robolectric.buildActivity(ImageShareActivity::class.java).setup().get()

        share.findViewById<View>(R.id.btn_whatsapp).performClick()
        // nextStartedActivity removes the oldest recorded start, so each click's intent is read in
        // order.
        val direct = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, direct.action)
        assertEquals("com.whatsapp", direct.`package`)
        // A content URI of the app's provider, readable by the target through the granted permission.
        val stream = direct.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.selrirex.naturedual.provider", stream.scheme + "://" + stream.authority)
        // Reading through the content resolver shows that the URI resolves to the same bytes
        // Photos.write produced.
        assertArrayEquals(image.readBytes(), context.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
        assertTrue(direct.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        share.findViewById<View>(R.id.btn_facebook).performClick()
        // Only the first button's package was registered, and the second button is expected to
        // open a chooser that wraps the send.
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        share.findViewById<View>(R.id.iv_home).performClick()
        assertEquals("com.selrirex.naturedual.activities.HomeScreenActivity", shadowOf(share).nextStartedActivity.component!!.className)
    }
}
