package c.b.a;

import android.app.Activity;

/** Opens the frame chooser again. */
public class FrameViewListener extends FrameTextListener {
    public FrameViewListener(Activity activity) {
        // Inherits everything from FrameTextListener; only the type name differs.
        super(activity);
    }
}
