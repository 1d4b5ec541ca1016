package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Leaves the editor. */
public class NativeBackYesListener implements View.OnClickListener {
    private final Activity a;

    public NativeBackYesListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.popupDialog.dismiss();
        a.finish();
    }
}
