/*
 * Dialog button handler that opens the system app-details settings screen for this package.
 */
package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens this app's system settings, where permissions can be granted. */
public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package URI built from the activity's package name selects this app's settings page.
        // The dialog itself is not dismissed here.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
