package c.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivity;
import core.app.base.util.AppConfig;

/** Frame chooser: shows variant 3 of the chosen pd_ frame. */
public class FrameThreeClickListener implements View.OnClickListener {
    private final Activity a;
    private final AlertDialog dialog;

    public FrameThreeClickListener(Activity a, AlertDialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = a.getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_3", "drawable", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_3s", "drawable", a.getPackageName());
        DualFrameActivity d = (DualFrameActivity) a;
        if (id != 0) {
            AppConfig.framePath = String.valueOf(id);
            d.frameView.setImageResource(id);
        }
        dialog.dismiss();
    }
}
