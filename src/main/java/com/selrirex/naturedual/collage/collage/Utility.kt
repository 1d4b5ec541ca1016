package com.selrirex.naturedual.collage.collage

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

// Helpers of the effects and share screens.
object Utility {
    // The MediaStore content Uri (content://media/external/images/media/<id>) the screens load an
    // image file by: the file's row, added when MediaStore has none; null when there is no file.
    @JvmStatic
    fun getUriFromPath(context: Context, file: File?): Uri? {
        if (file == null) return null
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // An existing row is found by matching the absolute path in DATA.
        context.contentResolver.query(images, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=?", arrayOf(file.absolutePath), null)?.use {
            if (it.moveToFirst()) return ContentUris.withAppendedId(images, it.getLong(0))
        }
        // Only the path and display name are inserted.
        val values = ContentValues().apply { put(MediaStore.Images.Media.DATA, file.absolutePath); put(MediaStore.Images.Media.DISPLAY_NAME, file.name) }
        return context.contentResolver.insert(images, values) ?: Uri.fromFile(file)
    }

    // The longest edge, in pixels, an editor saves at.
    @JvmStatic
    fun maxSizeForSave(): Int = 2048
}
