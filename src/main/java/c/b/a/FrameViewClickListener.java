package c.b.a;

import android.app.Activity;

/** Opens the frame chooser again. */
public class FrameViewClickListener extends FrameTextClickListener {
    public FrameViewClickListener(Activity activity) {
        // Inherits everything from FrameTextClickListener; only the type name differs.
        super(activity);
    }
}
