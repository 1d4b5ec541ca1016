package com.selrirex.naturedual.activities

import android.util.Log
import com.app.image.compressor.PicComp
import java.io.File

class CompressFileOne(private val activity: ImageBlurEditorActivity,private val file: File)  {

    /**
     * Suspends while the file is compressed, then stores the result in compressedImageFile1.
     */
    suspend fun run() {

        activity.compressedImageFile1 = file.let { PicComp.file(activity.applicationContext,it) }
        Log.d("cnjdcjd", activity.compressedImageFile1.toString() + "")
    }

}
