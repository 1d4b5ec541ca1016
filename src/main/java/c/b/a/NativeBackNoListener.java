package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Stays in the editor. */
public class NativeBackNoListener implements View.OnClickListener {
    private final Activity a;

    public NativeBackNoListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.popupDialog.dismiss();
        d.backPressState = 0;
    }
}
