/*
 * Compresses the second photo when invoked. The class is a function of a nullable Throwable, the
 * same shape as a coroutine completion handler. It launches the work in the scope it was given.
 */
package com.selrirex.naturedual.activities

import android.util.Log
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CompressFileTwo( val scope: CoroutineScope,private val activity: ImageBlurEditorActivity,private val file: File) :
    (Throwable?) -> Unit {

    /**
     * The cause argument is never read, so compression starts whether the preceding work finished
     * normally or not.
     */
    override fun invoke(cause: Throwable?) {
        // Compresses the second photo in a new coroutine and stores it in compressedImageFile2.
        scope.launch {
            activity.compressedImageFile2 = Compressor
                .compress(activity.applicationContext, file)
            Log.d("cnjdcjd", activity.compressedImageFile2.toString() + "")
        }
    }
}
