package app.editor.ui;

import android.app.Activity;
import c.b.a.ReviewCompleteListener;

/** The review flow has ended: the rate button is not offered again. */
public class ReviewFlowListener extends ReviewCompleteListener {
    /**
     * Behaviour comes unchanged from ReviewCompleteListener.
     */
    public ReviewFlowListener(Activity activity) {
        super(activity);
    }
}
