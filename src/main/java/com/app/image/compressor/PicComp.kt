package com.app.image.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

// The app's image compressor: a JPEG copy of the picture, at most 1280 px on its longer side,
// written into the app's cache (cacheDir/compressor).
object PicComp {
    private const val MAX_SIDE = 1280

    suspend fun file(context: Context, imageFile: File): File = withContext(Dispatchers.IO) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) sample *= 2
        var bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("Cannot decode $imageFile")
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.width * scale), Math.round(bitmap.height * scale), true)
        }
        val dir = File(context.cacheDir, "compressor").apply { mkdirs() }
        // the path hash keeps two photos of the same name (different folders) apart
        val out = File(dir, imageFile.nameWithoutExtension + "_" + Integer.toHexString(imageFile.absolutePath.hashCode()) + ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        out
    }
}
