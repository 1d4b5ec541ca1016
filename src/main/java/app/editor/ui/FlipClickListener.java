/*
 * Swaps the drawables of the two photo views in DualFrameActivityFrames, so pressing it twice
 * restores the original order.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Swaps the two photos. */
public class FlipClickListener implements View.OnClickListener {
    private final Activity activity;

    public FlipClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // The left drawable is saved first, because putting the right one on the left view would
        // otherwise lose it; a null drawable is swapped like any other.
        android.graphics.drawable.Drawable left = editor.galleryImageOne.getDrawable();
        editor.galleryImageOne.setImageDrawable(editor.galleryImageTwo.getDrawable());
        editor.galleryImageTwo.setImageDrawable(left);
    }
}
