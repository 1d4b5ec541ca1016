/*
 * Compresses the first chosen photo and stores the result on the activity.
 */
package com.selrirex.naturedual.activities

import android.util.Log
import id.zelory.compressor.Compressor
import java.io.File

class CompressFileOne(private val activity: ImageBlurEditorActivity,private val file: File)  {

    /**
     * Compressor.compress is a suspend call, so this must run inside a coroutine. Its result
     * replaces compressedImageFile1.
     */
    suspend fun run() {

        activity.compressedImageFile1 = file.let { Compressor.compress(activity.applicationContext,it) }
        Log.d("cnjdcjd", activity.compressedImageFile1.toString() + "")
    }

}
