/*
 * Click handler that builds a new CaptureShareTask inside the DualFrameActivity and executes it on
 * each tap. The activity must be of that type, or the cast fails.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;

/** Saves the picture, then opens the share screen. */
public class ShareClickListener implements View.OnClickListener {
    private final Activity activity;

    public ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        editor.new CaptureShareTask().execute();
    }
}
