package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Leaves the editor from the saved dialog. */
public class RateHomeListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;

    public RateHomeListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.activeDialog.dismiss();
        a.finish();
    }
}
