package c.b.a;

import android.app.Activity;
import android.widget.ImageView;

/** Puts the decoded photo into its touch view. */
public class ImageLoadedListener extends ImageLoadListener {
    public ImageLoadedListener(Activity activity, ImageView view) {
        // Inherits everything from ImageLoadListener; only the type name differs.
        super(activity, view);
    }
}
