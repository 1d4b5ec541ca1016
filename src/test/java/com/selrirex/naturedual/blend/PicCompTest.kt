package com.selrirex.naturedual.blend

import android.graphics.BitmapFactory
import android.graphics.Color
import com.app.image.compressor.PicComp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicCompTest {
    @Test
    fun compressesIntoTheCacheAtMost1280PxAndRejectsANonImage() {
        val context = RuntimeEnvironment.getApplication()
        val big = Photos.write(File(context.filesDir, "wide.jpg"), Color.RED, Color.WHITE, 3000, 1000)
        val out = runBlocking { PicComp.file(context, big) }
        assertEquals(File(context.cacheDir, "compressor"), out.parentFile)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(out.path, size)
        assertEquals(1280, size.outWidth)
        assertTrue(size.outHeight in 425..428)
        val text = File(context.filesDir, "note.jpg").apply { writeText("not a photo") }
        assertTrue(runCatching { runBlocking { PicComp.file(context, text) } }.exceptionOrNull() is IOException)
    }
}
