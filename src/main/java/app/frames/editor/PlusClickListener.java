package app.frames.editor;

import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Opens the picker for the photo. */
public class PlusClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;

    public PlusClickListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        Pix.start(a, a.pickRequestCode);
    }
}
