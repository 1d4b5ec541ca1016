package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Stays in the editor. */
public class BackNoListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;

    public BackNoListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.activeDialog.dismiss();
        a.exitState = 0;
    }
}
