/*
 * Runnable whose only step is SingleServerFrameLandActivity.loadImageOf on the activity it was
 * built with.
 */
package app.frame.editor;

import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Shows the chosen frame. */
public class InitRunnable implements Runnable {
    private final SingleServerFrameLandActivity activity;

    public InitRunnable(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A static helper that takes the activity as its argument.
        SingleServerFrameLandActivity.loadImageOf(activity);
    }
}
