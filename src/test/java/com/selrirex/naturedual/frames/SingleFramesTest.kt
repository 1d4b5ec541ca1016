/*
 * Checks the single-frames screen against the local panel. Categories served by the panel become
 * tabs, the first category's enabled frames fill the grid, and Home also loads overlays and
 * textures from the same panel. A second test copies the data folder and rewrites two JSON files
 * so that each list ends with a malformed row. A third test stops the server before opening the
 * screen to reach the network error dialog. Each test reaches the screen through Panel.home and
 * Panel.open.
 */
package com.selrirex.naturedual.frames

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.SingleFramesActivity
import com.selrirex.naturedual.customTabLayout.TabLayout
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.ViewPager
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog
import android.app.AlertDialog
import android.widget.ImageView
import android.content.Intent
import naturedual.server.WebPanelServer
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SingleFramesTest {

    @Test
    fun homeSingleFramesShowsTheServedCategoriesAsTabsWithTheirFrames() {
        val panel = Panel.start()
        try {
            val home = Panel.home(panel.host())
            // Home reads the panel's overlays.php and textures.php too.
            Panel.waitFor("overlays and textures") {
                // The lists are matched on file-name suffix, so the check holds whatever host
                // prefix the links carry.
                ApplicationClass.overlayDrawableList.any { it.toString().endsWith("/overlay_glow.png") } &&
                    ApplicationClass.textureResources.any { it.toString().endsWith("/texture_paper.png") }
            }
            val frames = Panel.open(home, R.id.iv_single_frames, SingleFramesActivity::class.java)
            val tabs = (frames.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup)
            // Tabs appear only after the categories are fetched, so the wait comes before their
            // titles are read.
            Panel.waitFor("the tabs") { tabs.childCount > 0 }
            // Disabled and other apps' categories are left out.
            assertEquals(listOf("Nature", "Love"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
            val grid = frames.findViewById<ViewPager>(R.id.pager_category_single).findViewById<RecyclerView>(R.id.recyclerView)
            // Nature's two enabled frames, their images fetched from the panel.
            assertEquals(2, grid.childCount)
            // Only non-null drawables are required here, so unlike Panel.shown a placeholder would
            // also pass.
            Panel.waitFor("the frame images") { (0 until 2).all { grid.getChildAt(it).findViewById<ImageView>(R.id.imageView).drawable != null } }

            // Tapping the second tab must move the pager to page 1.
            Panel.tap(tabs.getChildAt(1))
            val love = frames.findViewById<ViewPager>(R.id.pager_category_single)
            assertEquals(1, love.getCurrentItem())

            // Back goes to a fresh Home task.
            frames.onBackPressed()
            val clear = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Only these two flags are masked and compared, so any other flags on the intent do
            // not matter.
            assertEquals(clear, shadowOf(frames).nextStartedActivity.flags and clear)
        } finally {
            panel.stop()
        }
    }

    @Test
    fun rowsAfterAMalformedOneAreLeftOutAndTheRestShow() {
        // A temp copy leaves the shared data folder unchanged while two of its files are replaced.
        val data = Files.createTempDirectory("panel")
        Paths.get("stubs/naturedual/server/data").toFile().copyRecursively(data.toFile())
        // Each list ends with a row that holds only an id; the complete rows must still show as
        // one tab and one frame.
        data.resolve("get-single-frames-categories-api.json").toFile().writeText(
            "[{\"id\": 1, \"frame_category\": \"Nature\", \"frame_type\": \"Single\", \"status\": \"Enable\", \"linked_app\": \"Nature Dual\"}, {\"id\": 2}]")
        data.resolve("get-all-single-frames-api.json").toFile().writeText(
            "[{\"id\": 11, \"frame_id\": 1, \"frame_category\": \"Nature\", \"frame_type\": \"Single\", \"frame_link\": \"{base}/meticode-web-pannel/images/single_left.png\", " +
                "\"frame_placement\": \"Left\", \"linked_app\": \"Nature Dual\", \"status\": \"Enable\"}, {\"id\": 12}]")
        // Runs Panel.start's resets and its trustPanel call on the shared folder, while the server
        // that answers is the one started on the copy.
        Panel.start().stop()
        val panel = WebPanelServer.start(0, data)
        try {
            val frames = Panel.open(Panel.home(panel.host()), R.id.iv_single_frames, SingleFramesActivity::class.java)
            val tabs = (frames.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup)
            Panel.waitFor("the tabs") { tabs.childCount > 0 }
            assertEquals(listOf("Nature"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
            val grid = frames.findViewById<ViewPager>(R.id.pager_category_single).findViewById<RecyclerView>(R.id.recyclerView)
            assertEquals(1, grid.childCount)
        } finally {
            panel.stop()
        }
    }

    @Test
    fun panelDownShowsTheNetworkErrorAndOkCloses() {
        val panel = Panel.start()
        // The host is read before the server stops, so Home points at an address where nothing
        // answers.
        val host = panel.host()
        panel.stop()
        val frames = Panel.open(Panel.home(host), R.id.iv_single_frames, SingleFramesActivity::class.java)
        Panel.waitFor("the error dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // startsWith pins only the message's fixed opening.
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).message.toString().startsWith("There is network problem"))
        Panel.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // OK must finish the frames screen; there is no finally block because the server is
        // already stopped.
        assertTrue(frames.isFinishing)
    }
}
