/*
 * Glide target that stores a loaded bitmap as the activity's final image and immediately applies
 * an initial blur to it.
 */
package com.selrirex.naturedual.activities

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BlurredBitmapTarget(private val activity: ImageBlurEditorActivity) :
    SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The field is set before applyBlurView so the call below reads the new bitmap.
        activity.imgFinalBitmap = resource
        activity.applyBlurView(
            activity.imgFinalBitmap,
            13, 800
        )
    }
}
