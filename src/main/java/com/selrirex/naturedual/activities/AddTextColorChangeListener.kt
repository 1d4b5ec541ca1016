/*
 * Forwards each color chosen on the color seek bar to the text color of the activity's add-text
 * field, logging the raw color int first.
 */
package com.selrirex.naturedual.activities

import android.util.Log
import com.divyanshu.colorseekbar.ColorSeekBar

class AddTextColorChangeListener(private val activity: ImageBlurEditorActivity) :
    ColorSeekBar.OnColorChangeListener {

    override fun onColorChangeListener(color: Int) {

        Log.d("xksx","" + color)
        // The color is applied as given, so alpha bits in the int also affect the text.
        activity.editText_add_text.setTextColor(color)
    }

}
