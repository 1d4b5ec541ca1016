package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Closes the saved dialog. */
public class RateOkListener implements View.OnClickListener {
    private final Activity a;

    public RateOkListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.currentDialog.dismiss();
    }
}
