package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Picks the right photo: remembers the slot, then opens the picker. */
public class RightImageClickListener implements View.OnClickListener {
    private final Activity activity;

    public RightImageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Slot 2 is recorded before the picker opens; the same number is used as the request code.
        DualFrameActivityFrames.pickRequestCode = 2;
        Pix.start(activity, 2);
    }
}
