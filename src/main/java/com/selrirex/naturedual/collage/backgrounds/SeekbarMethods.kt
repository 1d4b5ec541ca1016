/*
 * Seek bar that keeps its current thumb drawable in a public field, so callers can read the thumb
 * after any setThumb call.
 */
package com.selrirex.naturedual.collage.backgrounds

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class SeekbarMethods : AppCompatSeekBar {
    var seekBarThumb: Drawable? = thumb // the thumb the base constructor set

    /**
     * Each constructor asserts a non-null context with !! and throws NullPointerException on null.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    )
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    )
    constructor(context: Context?) : super(context!!)

    /**
     * Also keeps seekBarThumb in step whenever the thumb is replaced.
     */
    override fun setThumb(thumb: Drawable) {
        super.setThumb(thumb)
        seekBarThumb = thumb
    }
}
