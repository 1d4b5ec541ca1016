/*
 * Click handler on SettingsActivity that starts the PrivacyPolicy activity with an explicit intent
 * and no extras, leaving the settings screen on the back stack.
 */
package app.common.base;

import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.PrivacyPolicy;
import com.selrirex.naturedual.SettingsActivity;

/** Opens the privacy policy screen. */
public class PrivacyClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public PrivacyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PrivacyPolicy.class));
    }
}
