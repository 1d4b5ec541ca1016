package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Closes the saved dialog. */
public class RateOkListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;

    public RateOkListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.activeDialog.dismiss();
    }
}
