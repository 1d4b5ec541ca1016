package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Leaves the editor from the saved dialog. */
public class HomeListener implements View.OnClickListener {
    private final Activity a;

    public HomeListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.popupDialog.dismiss();
        a.finish();
    }
}
