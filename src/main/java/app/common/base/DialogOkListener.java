package app.common.base;

import android.content.Context;
import android.content.DialogInterface;
import com.selrirex.naturedual.SettingsActivity;

/** Stores the confirmed option (its position in the group) under "settings"/"selected_option". */
public class DialogOkListener implements DialogInterface.OnClickListener {
    private final SettingsActivity a;

    public DialogOkListener(SettingsActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (a.prefs == null) a.prefs = a.getSharedPreferences("settings", Context.MODE_PRIVATE);
        a.prefs.edit().putInt("selected_option", a.optionGroup.indexOfChild(a.selectedOption)).apply();
        dialog.dismiss();
    }
}
