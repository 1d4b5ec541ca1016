/*
 * Reads the radio button that is checked when Confirm is tapped, keeps it on SettingsActivity, and
 * names it in a confirmation dialog.
 */
package app.common.base;

import android.view.View;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.SettingsActivity;

/** Asks to confirm the checked option. */
public class ConfirmClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ConfirmClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedOption must be set before the dialog opens, because the OK handler stores its
        // index.
        activity.selectedOption = activity.findViewById(activity.optionGroup.getCheckedRadioButtonId());
        SettingsActivity.showDialogFor(activity, activity.getString(R.string.settings_confirm_title),
                activity.getString(R.string.settings_confirm_message, activity.selectedOption.getText()));
    }
}
