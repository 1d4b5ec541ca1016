/*
 * Starts a new ShareTask, an inner class of the activity, on each click; tapping again before the
 * first task ends starts another one.
 */
package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Saves the picture, then opens the share screen. */
public class ShareClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;

    public ShareClickListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new ShareTask().execute();
    }
}
