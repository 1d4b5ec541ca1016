/*
 * Click handler that starts the editor's CaptureShareTask, an inner task of
 * DualFrameActivityFrames.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Saves the picture, then opens the share screen. */
public class ShareClickListener implements View.OnClickListener {
    private final Activity activity;

    public ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        // Inner-class syntax binds the task to this editor; each click builds and starts a fresh
        // task.
        editor.new CaptureShareTask().execute();
    }
}
