package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Closes the saved dialog. */
public class OkClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;

    public OkClickListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadingDialog.dismiss();
    }
}
