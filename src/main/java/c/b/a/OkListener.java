package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Closes the saved dialog. */
public class OkListener implements View.OnClickListener {
    private final Activity a;

    public OkListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.popupDialog.dismiss();
    }
}
