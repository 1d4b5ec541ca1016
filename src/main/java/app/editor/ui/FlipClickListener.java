package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Swaps the two photos. */
public class FlipClickListener implements View.OnClickListener {
    private final Activity a;

    public FlipClickListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        android.graphics.drawable.Drawable left = d.galleryImageOne.getDrawable();
        d.galleryImageOne.setImageDrawable(d.galleryImageTwo.getDrawable());
        d.galleryImageTwo.setImageDrawable(left);
    }
}
