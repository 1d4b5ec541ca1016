/*
 * Click handler that starts a new ShareImageTask on the activity for each click.
 */
package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Saves the picture, then opens the share screen. */
public class ShareClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;

    public ShareClickListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener itself, not the clicked view, is handed to the task.
        activity.new ShareImageTask(this).execute();
    }
}
