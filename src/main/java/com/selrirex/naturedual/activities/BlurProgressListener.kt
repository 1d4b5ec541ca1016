/*
 * Re-blurs the activity's final bitmap live as the bubble seek bar moves. Only onProgressChanged
 * does any work; the other two callbacks are empty.
 */
package com.selrirex.naturedual.activities

import com.xw.repo.BubbleSeekBar

class BlurProgressListener(val activity: ImageBlurEditorActivity) :BubbleSeekBar.OnProgressChangedListener{
    /**
     * Holds the most recent progress value, starting at 0 until the bar reports a change.
     */
    var progressChangedValue = 0

    override fun onProgressChanged(
        bubbleSeekBar: BubbleSeekBar,
        progress: Int,
        progressFloat: Float,
        fromUser: Boolean
    ) {
        progressChangedValue = progress
        // This runs on every change, whether or not fromUser is true, so programmatic moves of the
        // bar also trigger a blur. The progress goes in as the second argument and 800 stays
        // fixed.
        activity.applyBlurView(
            activity.imgFinalBitmap,
            progressChangedValue, 800
        )
    }

    override fun getProgressOnActionUp(
        bubbleSeekBar: BubbleSeekBar,
        progress: Int,
        progressFloat: Float
    ) {
    }

    override fun getProgressOnFinally(
        bubbleSeekBar: BubbleSeekBar,
        progress: Int,
        progressFloat: Float,
        fromUser: Boolean
    ) {

    }
}
