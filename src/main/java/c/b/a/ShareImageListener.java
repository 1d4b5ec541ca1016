/*
 * Click handler that builds a new ShareCaptureTask inside the DualServerFrameActivity and executes
 * it on each tap. The activity must be of that type, or the cast fails.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Saves the picture, then opens the share screen. */
public class ShareImageListener implements View.OnClickListener {
    private final Activity activity;

    public ShareImageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.new ShareCaptureTask().execute();
    }
}
