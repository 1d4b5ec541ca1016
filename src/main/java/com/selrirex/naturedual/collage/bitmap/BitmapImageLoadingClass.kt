/*
 * Loads an image file downsampled to fit a holder, then passes it to
 * ImageProcessing.modifyOrientation. A bounds-only decode reads the size, a power-of-two sample
 * size is chosen, then the real decode runs.
 */
package com.selrirex.naturedual.collage.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

class BitmapImageLoadingClass {

	@Throws(Exception::class)
	fun load(context: Context?, holderDimension: IntArray, image_url: String?): Bitmap {
        var options = BitmapFactory.Options()
		options.inJustDecodeBounds = true
		BitmapFactory.decodeFile(image_url, options)

		var originalWidth = options.outWidth
		var originalHeight = options.outHeight
		var scaleFactor = 2

        // holderDimension is width then height. Example: holder 500x500 and image 4000x3000 give
        // halves 2000x1500, so the factor goes 2 to 4, decoding at 1000x750.
        if (originalHeight > holderDimension[1] || originalWidth > holderDimension[0]) {
				val halfHeight = originalHeight / 2
				val halfWidth = originalWidth / 2
			    while (halfHeight / scaleFactor > holderDimension[1]
					&& halfWidth / scaleFactor > holderDimension[0]) {
					scaleFactor *= 2
				    }
		    }
		options.inSampleSize = scaleFactor
		options.inJustDecodeBounds = false
		val bitmap = BitmapFactory.decodeFile(image_url, options)

        return ImageProcessing.modifyOrientation(bitmap, image_url)
	    }
    }
