package app.common.base;

import android.view.View;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.SettingsActivity;

/** Asks to confirm the checked option. */
public class ConfirmClickListener implements View.OnClickListener {
    private final SettingsActivity a;

    public ConfirmClickListener(SettingsActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.selectedOption = a.findViewById(a.optionGroup.getCheckedRadioButtonId());
        SettingsActivity.showDialogFor(a, a.getString(R.string.settings_confirm_title),
                a.getString(R.string.settings_confirm_message, a.selectedOption.getText()));
    }
}
