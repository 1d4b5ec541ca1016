/*
 * Writes checkerboard JPEG test images, so blurring or resampling visibly changes pixels.
 */
package com.selrirex.naturedual.blend

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Test photos (checkerboards, so a blur shows). */
object Photos {
    fun write(file: File, a: Int, b: Int, w: Int = 240, h: Int = 180): File {
        file.parentFile!!.mkdirs()
        // Pixel i sits at column i % w and row i / w, in 12-pixel squares: (0, 0) gives 0 + 0,
        // even, so colour a, and (13, 0) gives 1 + 0, odd, so colour b.
        val px = IntArray(w * h) { i -> if ((i % w / 12 + i / w / 12) % 2 == 0) a else b }
        FileOutputStream(file).use { Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}
