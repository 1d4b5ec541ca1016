package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Stays in the editor. */
public class BackNoListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;

    public BackNoListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadingDialog.dismiss();
        a.backPressCount = 0;
    }
}
