/*
 * Wraps the activity's loadFrameImage in a Runnable, so the frame load can be scheduled, for
 * example by posting it to a Handler.
 */
package app.frames.editor;

import com.selrirex.naturedual.SingleFrameLandActivity;

/** Shows the chosen frame. */
public class InitRunnable implements Runnable {
    private final SingleFrameLandActivity activity;

    public InitRunnable(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFrameImage();
    }
}
