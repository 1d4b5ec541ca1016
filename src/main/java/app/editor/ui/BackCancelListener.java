package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Stays in the editor. */
public class BackCancelListener implements View.OnClickListener {
    private final Activity a;

    public BackCancelListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames d = (DualFrameActivityFrames) a;
        d.currentDialog.dismiss();
        d.backState = 0;
    }
}
