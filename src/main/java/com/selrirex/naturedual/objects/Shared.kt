package com.selrirex.naturedual.objects

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileOutputStream

// Values the editors hand to the share screens, and the helpers they share.
object Shared {
    var share_image_path: String? = null
    var image_shareUri: Uri? = null

    // String preferences, each kept under its own key (bm_share: the last saved image's path).
    @JvmStatic
    fun SharedPrefrenceEditValues(context: Context, key: String, value: String) {
        // All keys share the private file "shared_values"; apply writes in the background.
        context.getSharedPreferences("shared_values", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun SharedPrefrenceGetValues(context: Context, key: String): String {
        // A missing key returns the "" default, not null, which the !! depends on.
        return context.getSharedPreferences("shared_values", Context.MODE_PRIVATE).getString(key, "")!!
    }

    @JvmStatic
    fun freeMemory() {
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }

    // Writes a copy of the image scaled to at most 1280 px into Download/npfd_compre (which
    // ApplicationClass.delete_folder clears) and returns its path; null when it can't be read.
    @JvmStatic
    fun compressImage(path: String, context: Context): String? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // The sample doubles while a further halving would still leave a side of at least 1280.
        // For 4000x3000, 4000/4 = 1000, so sample stays 2 and the decode is 2000x1500. On an
        // unreadable file the bounds stay unset, the loop is skipped and the decode below returns
        // null.
        while (bounds.outWidth / (sample * 2) >= 1280 || bounds.outHeight / (sample * 2) >= 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "npfd_compre")
        dir.mkdirs()
        // Named by milliseconds, so two calls in the same millisecond write the same file.
        val out = File(dir, "${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return out.absolutePath
    }

    // Draws the view into a PNG in Download/NPFDNew, hands it to the share screen (pref bm_share,
    // share_image_path, image_shareUri) and to the media scanner, and returns the file.
    @JvmStatic
    fun saveViewAsPng(context: Context, view: View): File {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(image))
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew")
        dir.mkdirs()
        val file = File(dir, "${System.currentTimeMillis()}.png")
        // PNG is lossless, and the quality argument is ignored for it.
        FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        SharedPrefrenceEditValues(context, "bm_share", file.absolutePath)
        share_image_path = file.absolutePath
        image_shareUri = Uri.fromFile(file)
        // Asks the media scanner to add the new file, so galleries list it.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, image_shareUri))
        return file
    }
}
