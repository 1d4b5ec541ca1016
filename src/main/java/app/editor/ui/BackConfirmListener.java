package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Leaves the editor. */
public class BackConfirmListener implements View.OnClickListener {
    private final Activity a;

    public BackConfirmListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.currentDialog.dismiss();
        a.finish();
    }
}
