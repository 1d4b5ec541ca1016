package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Leaves the editor. */
public class BackYesListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;

    public BackYesListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadingDialog.dismiss();
        a.finish();
    }
}
