/*
 * Starts the activity's own image chooser intent for a result, so SettingsActivity must handle
 * request code 200 in onActivityResult to receive the picture.
 */
package app.core.shared.account;

import android.view.View;

import com.selrirex.naturedual.login.SettingsActivity;

/** Opens the camera/gallery chooser for the profile photo. */
public class ImageClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ImageClickListener(SettingsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(activity.createImageChooserIntent(), 200);
    }
}
