/*
 * Glide target that receives the chosen source photo and spreads it over the editor. It stores the
 * bitmap, marks a photo as selected, and loads the same bitmap into eight image views. It also
 * computes a blurred copy into merge_bitmap.
 */
package com.selrirex.naturedual.activities

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class SourceBitmapTarget(private val activity: ImageBlurEditorActivity) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // These two fields are set before the loads below, which read bitmap_image.
        activity.bitmap_image = resource
        activity.oneSelected = true
        // Each !! throws NullPointerException if that view or the context is null. Views after the
        // failing one then stay unloaded.
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.noEffectImg!!)
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.gallery_img!!)
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.image_layer_one!!)
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.image_layer_two!!)
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.image_layer_three!!)
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.image_layer_four!!)
        // The call uses 20 as its second argument. The blurred result is only stored in
        // merge_bitmap; no view below receives it.
        activity.merge_bitmap = activity.bitmap_blurring(activity.bitmap_image, 20)
        // merge_img, like image_maksed, is given the unblurred source bitmap, not merge_bitmap.
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.merge_img!!)
        Glide.with(activity.applicationContext!!)
            .load(activity.bitmap_image)
            .into(activity.image_maksed!!)

    }
}
