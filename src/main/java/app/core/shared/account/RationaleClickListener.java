/*
 * Positive button of the permission rationale dialog: fetches the permissions SettingsActivity
 * still reports as denied and requests them again, so its permission result handler sees request
 * code 107.
 */
package app.core.shared.account;

import android.content.DialogInterface;

import com.selrirex.naturedual.login.SettingsActivity;

import java.util.ArrayList;

/** After the rationale dialog, asks again for the denied permissions (request 107). */
public class RationaleClickListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    public RationaleClickListener(SettingsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> denied = SettingsActivity.getDeniedPermissions(activity);
        activity.requestPermissions(denied.toArray(new String[0]), 107);
    }
}
