/*
 * Persists the confirmed choice as the selected radio button's index among the option group's
 * children, in private preferences named settings.
 */
package app.common.base;

import android.content.Context;
import android.content.DialogInterface;
import com.selrirex.naturedual.SettingsActivity;

/** Stores the confirmed option (its position in the group) under "settings"/"selected_option". */
public class DialogOkListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    public DialogOkListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Preferences are opened on first use and cached on the activity for later clicks.
        if (activity.prefs == null) activity.prefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // apply writes asynchronously; indexOfChild gives -1 if the button is not a child of the
        // group.
        activity.prefs.edit().putInt("selected_option", activity.optionGroup.indexOfChild(activity.selectedOption)).apply();
        dialog.dismiss();
    }
}
