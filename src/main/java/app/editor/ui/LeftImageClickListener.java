package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Picks the left photo: remembers the slot, then opens the picker. */
public class LeftImageClickListener implements View.OnClickListener {
    private final Activity activity;

    public LeftImageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the picker opens so the result handler knows the left slot (1) was asked for.
        DualFrameActivityFrames.pickRequestCode = 1;
        Pix.start(activity, 1);
    }
}
