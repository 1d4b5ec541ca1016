package com.selrirex.naturedual.blend

import android.graphics.Bitmap
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.io.FileOutputStream

/** Test photos (checkerboards, so a blur shows) and a wait that lets background work and the main looper run. */
object Photos {
    fun write(file: File, a: Int, b: Int, w: Int = 240, h: Int = 180): File {
        file.parentFile!!.mkdirs()
        val px = IntArray(w * h) { i -> if ((i % w / 12 + i / w / 12) % 2 == 0) a else b }
        FileOutputStream(file).use { Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
