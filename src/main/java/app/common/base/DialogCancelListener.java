package app.common.base;

import android.content.DialogInterface;
import com.selrirex.naturedual.SettingsActivity;

/** Closes the dialog without storing anything. */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    private final SettingsActivity a;

    public DialogCancelListener(SettingsActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
