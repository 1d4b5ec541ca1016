package app.editor.ui;

import android.app.Activity;
import android.widget.ImageView;
import c.b.a.ImageLoadListener;

/** Puts the decoded photo into its touch view. */
public class ImageLoadTarget extends ImageLoadListener {
    /**
     * Adds no behaviour of its own to ImageLoadListener.
     */
    public ImageLoadTarget(Activity activity, ImageView view) {
        super(activity, view);
    }
}
