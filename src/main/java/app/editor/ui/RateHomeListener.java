package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Leaves the editor from the saved dialog. */
public class RateHomeListener implements View.OnClickListener {
    private final Activity a;

    public RateHomeListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.currentDialog.dismiss();
        a.finish();
    }
}
