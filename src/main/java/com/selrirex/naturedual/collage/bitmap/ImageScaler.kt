/*
 * Reads an image file's pixel size without decoding its pixels, then halves both sides until the
 * larger side's half fits REQUIRED_SIZE. It returns the reduced size.
 */
package com.selrirex.naturedual.collage.bitmap

import android.graphics.BitmapFactory
import android.graphics.Point
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

object ImageScaler {

    fun decodeFileSize(f: File, REQUIRED_SIZE :Int): Point? {
        var point : Point? = null
        try {
            // Decode image size
            val o = BitmapFactory.Options()
            o.inJustDecodeBounds = true
            FileInputStream(f).use { BitmapFactory.decodeStream(it, null, o) }

            // The new size we want to scale to
            var width_tmp = o.outWidth
            var height_tmp = o.outHeight
            var scale = 1
            while (true) {

                // Example with REQUIRED_SIZE 1000 and a 4000x3000 image: 4000/2 is over 1000, so
                // the size becomes 2000x1500 at scale 2. Then 2000/2 is 1000, which fits, so the
                // loop stops.
                if (Math.max(width_tmp, height_tmp) / 2 <= REQUIRED_SIZE) {
                    break
                }
                width_tmp /= 2
                height_tmp /= 2
                scale *= 2
            }
            // The point (-1,-1) means no halving was needed. A missing file returns null instead.
            point = if (scale == 1) {
                Point(-1, -1)
            } else {
                Point(width_tmp, height_tmp)
            }

        } catch (e: FileNotFoundException) {
            point = null
        }
        return point
    }
}
