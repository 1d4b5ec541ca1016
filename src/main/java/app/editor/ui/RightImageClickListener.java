package app.editor.ui;

import android.app.Activity;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Picks the right photo: remembers the slot, then opens the picker. */
public class RightImageClickListener implements View.OnClickListener {
    private final Activity a;

    public RightImageClickListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualFrameActivityFrames.pickRequestCode = 2;
        Pix.start(a, 2);
    }
}
