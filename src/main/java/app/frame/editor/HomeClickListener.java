package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Leaves the editor from the saved dialog. */
public class HomeClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;

    public HomeClickListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadingDialog.dismiss();
        a.finish();
    }
}
