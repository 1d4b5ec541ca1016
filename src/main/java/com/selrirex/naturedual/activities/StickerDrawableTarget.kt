/*
 * Glide target that turns a loaded drawable into a sticker and adds it to the activity's sticker
 * view.
 */
package com.selrirex.naturedual.activities

import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.xiaopo.flying.sticker.DrawableSticker

class StickerDrawableTarget(private val activity: ImageBlurEditorActivity) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        try {

            // Only Resources.NotFoundException is caught, which leaves the sticker view unchanged.
            // A null stickerView still throws from !! outside the catch.
            activity.stickerView!!.addSticker(DrawableSticker(resource), 1)
        } catch (ignore: Resources.NotFoundException) {

        }
    }
}
