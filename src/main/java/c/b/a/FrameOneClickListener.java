package c.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import com.selrirex.naturedual.DualFrameActivity;
import core.app.base.util.AppConfig;

/** Frame chooser: shows variant 1 of the chosen pd_ frame. */
public class FrameOneClickListener implements View.OnClickListener {
    private final Activity activity;
    private final AlertDialog dialog;

    public FrameOneClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        showVariant(activity, ((DualFrameActivity) activity).frameView, 1);
        dialog.dismiss();
    }

    /** Shows variant n of the chosen pd_ frame (its "s" drawable when there is no plain one) and keeps it as the frame. */
    static void showVariant(Activity activity, ImageView view, int n) {
        // Example: frame 7, variant 2 looks up pd_7_2, then pd_7_2s.
        int id = activity.getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_" + n, "drawable", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_" + n + "s", "drawable", activity.getPackageName());
        // When neither exists nothing changes: framePath and the shown image keep the previous
        // frame.
        if (id != 0) {
            // framePath holds the resource id as a decimal string, not a file path.
            AppConfig.framePath = String.valueOf(id);
            view.setImageResource(id);
        }
    }
}
