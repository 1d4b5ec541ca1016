package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Leaves the editor. */
public class BackYesListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;

    public BackYesListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.activeDialog.dismiss();
        a.finish();
    }
}
