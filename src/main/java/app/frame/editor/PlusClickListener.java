package app.frame.editor;

import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Opens the picker for the photo. */
public class PlusClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;

    public PlusClickListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        Pix.start(a, SingleServerFrameLandActivity.getRequestCode(a));
    }
}
