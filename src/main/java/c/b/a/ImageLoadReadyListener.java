package c.b.a;

import android.app.Activity;

/** The frame is shown: the photo area and the tools become usable. */
public class ImageLoadReadyListener extends ImageLoadErrorListener {
    public ImageLoadReadyListener(Activity activity) {
        // Inherits everything from ImageLoadErrorListener; only the type name differs.
        super(activity);
    }
}
