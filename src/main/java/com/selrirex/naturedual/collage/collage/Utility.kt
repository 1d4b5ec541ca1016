package com.selrirex.naturedual.collage.collage

import android.content.Context
import android.net.Uri
import java.io.File

// Helpers of the effects and share screens.
object Utility {
    // The Uri the screens load an image file by; null when there is no file.
    @JvmStatic
    fun getUriFromPath(context: Context, file: File?): Uri? {
        return if (file == null) null else Uri.fromFile(file)
    }

    // The longest edge, in pixels, an editor saves at.
    @JvmStatic
    fun maxSizeForSave(): Int = 2048
}
