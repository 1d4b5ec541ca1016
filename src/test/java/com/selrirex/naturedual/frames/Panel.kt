/*
 * Holds the shared setup for the frames tests. start resets the Media rows and the main-thread
 * flag, then starts the panel server on the data folder. home writes a properties file naming
 * url_link_new, grants permissions, runs Splash and builds Home from the intent Splash started.
 * open, follow and slider chain screens by reading each started intent and building the next
 * activity from it. photo writes a PNG to DCIM and registers the Media provider so queries list
 * it. waitFor polls a condition by alternating main-looper idling with real sleeps, which gives
 * background threads time too.
 */
package com.selrirex.naturedual.frames

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.cardview.widget.CardView
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.HomeScreenActivity
import com.selrirex.naturedual.activities.SingleFramesActivity
import com.selrirex.naturedual.activities.SplashScreenActivity
import com.selrirex.naturedual.activities.ViewpagerFramesAndGalleryActivity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import naturedual.server.WebPanelServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration

/**
 * The frames tests' world: the web panel stand-in on 127.0.0.1 (trusted by HttpsURLConnection),
 * Remote Config pointing url_link_new at it, the device's photos in MediaStore, and a wait that
 * lets background work and the main looper run.
 */
object Panel {
    /**
     * A relative path, resolved against the process's working directory.
     */
    private val data = Paths.get("stubs/naturedual/server/data")

    /**
     * Call this before photo, since it empties Media.rows and would drop photos added earlier.
     */
    fun start(): WebPanelServer {
        Media.rows = listOf()
        Media.queriedOnMain = false
        WebPanelServer.trustPanel(data)
        // Port 0 is passed to the server; tests then read its address through host() rather than a
        // fixed port.
        return WebPanelServer.start(0, data)
    }

    /** Launcher → Splash (reads Remote Config) → Home, with the photo and camera permissions granted. */
    fun home(urlLinkNew: String): Activity {
        // The setting reaches the app only through the naturedual.remoteconfig property pointing
        // at this temp file, and nothing here clears the property afterwards.
        val config = File.createTempFile("remoteconfig", ".properties")
        config.writeText("url_link_new=$urlLinkNew\n")
        System.setProperty("naturedual.remoteconfig", config.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Advances the main looper six seconds so that Splash's posted work, up to that delay,
        // runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        return Robolectric.buildActivity(HomeScreenActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** Taps a Home card and opens the screen it starts. */
    fun <T : Activity> open(from: Activity, card: Int, screen: Class<T>): T {
        from.findViewById<CardView>(card).performClick()
        val next = shadowOf(from).nextStartedActivity
        // Comparing class names makes a tap that opens the wrong screen fail here; a tap that
        // starts nothing throws a NullPointerException on next.component.
        assertEquals(screen.name, next.component!!.className)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** Starts the screen that from just started. */
    fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** Home → a frames screen → the tap on frame [frame] of its first category → the slider and gallery, loaded. */
    fun <T : Activity> slider(urlLinkNew: String, card: Int, screen: Class<T>, frame: Int): ViewpagerFramesAndGalleryActivity {
        val frames = open(home(urlLinkNew), card, screen)
        // Single frames use their own pager id, and any other screen class is assumed to use the
        // double pager.
        val pager = if (screen == SingleFramesActivity::class.java) R.id.pager_category_single else R.id.pager_category_double
        var grid: RecyclerView? = null
        // The grid is looked up again on each poll because it may appear only after loading; the
        // condition needs more than frame children, so frame 1 waits for at least two cells.
        waitFor("the frames") { grid = frames.findViewById<View>(pager).findViewById(R.id.recyclerView); (grid?.childCount ?: 0) > frame }
        tap(grid!!.getChildAt(frame))
        val slider = follow(frames, ViewpagerFramesAndGalleryActivity::class.java)
        waitFor("the gallery") { slider.findViewById<RecyclerView>(R.id.galleryGridView).childCount > 0 }
        return slider
    }

    /**
     * i counts laid-out children of the grid, not adapter positions.
     */
    fun galleryCell(slider: Activity, i: Int): View =
        slider.findViewById<RecyclerView>(R.id.galleryGridView).getChildAt(i).findViewById(R.id.bucket_image)

    /** Waits until every one of the views shows an image. */
    fun shown(vararg views: ImageView) = waitFor("the images") { views.all { it.drawable != null && it.drawable !is android.graphics.drawable.ColorDrawable } }

    fun waitFor(what: String, done: () -> Boolean) {
        // Up to 500 rounds of 20 ms looper time plus a 20 ms sleep, so about 10 seconds of each
        // before the AssertionError.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            // The real sleep gives background threads time to finish work that they then post back
            // to the main looper.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun tap(view: View) {
        view.performClick()
        // idle runs only what is already due without moving the clock, so delayed posts are left
        // for waitFor or idleFor.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A one-colour photo in DCIM, listed in MediaStore. */
    fun photo(name: String, color: Int): File {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name)
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use {
            // 200 by 200 pixels all set to color, saved as a PNG: a solid square of that colour.
            Bitmap.createBitmap(IntArray(200 * 200) { color }, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The row is appended before the provider is registered under the media authority; query
        // reads rows each time, so earlier photos stay listed.
        Media.rows += file
        Robolectric.buildContentProvider(Media::class.java).create("media")
        return file
    }

    /** MediaStore's images table with the photos the test put on the device. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            // Records a query made on the main thread; FramesSliderTest expects this to stay
            // false.
            if (Looper.myLooper() == Looper.getMainLooper()) queriedOnMain = true
            val c = MatrixCursor(arrayOf("_id", "title", "_display_name", "bucket_display_name", "date_added", "_size", "mime_type", "_data"))
            // One row per file, in order. _id starts at 1 and date_added drops by one per row, so
            // two photos get ids 1 and 2 and dates 1700000000 and 1699999999. The projection,
            // selection and sort arguments are ignored.
            rows.forEachIndexed { i, f -> c.addRow(arrayOf<Any>(i + 1, f.name, f.name, "DCIM", 1700000000 - i, f.length(), "image/png", f.absolutePath)) }
            return c
        }
        /**
         * Type lookups and writes are not served: insert gives null, and delete and update report
         * zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        /**
         * Shared by every provider instance and by the tests: photo appends here and Panel.start
         * clears both fields.
         */
        companion object { var rows = listOf<File>(); var queriedOnMain = false }
    }
}
