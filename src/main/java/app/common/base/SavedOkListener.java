package app.common.base;

import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.ShareBarActivity;

/** Closes the saved message. */
public class SavedOkListener implements View.OnClickListener {
    private final ShareBarActivity a;
    private final Dialog dialog;

    public SavedOkListener(ShareBarActivity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
