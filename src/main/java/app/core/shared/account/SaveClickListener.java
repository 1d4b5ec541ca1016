/*
 * Save button on the profile settings screen; all the work happens in SettingsActivity's static
 * forwardSaveProfile, which receives the activity.
 */
package app.core.shared.account;

import android.view.View;

import com.selrirex.naturedual.login.SettingsActivity;

/** Saves the edited profile. */
public class SaveClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SaveClickListener(SettingsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        SettingsActivity.forwardSaveProfile(activity);
    }
}
