package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Saves the picture, then opens the share screen. */
public class ShareClickListener implements View.OnClickListener {
    private final Activity a;

    public ShareClickListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.new CaptureShareTask().execute();
    }
}
