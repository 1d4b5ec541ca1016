package c.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Keeps the photo as it is. */
public class AddEffectNoListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public AddEffectNoListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
