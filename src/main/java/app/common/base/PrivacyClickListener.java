package app.common.base;

import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.PrivacyPolicy;
import com.selrirex.naturedual.SettingsActivity;

/** Opens the privacy policy screen. */
public class PrivacyClickListener implements View.OnClickListener {
    private final SettingsActivity a;

    public PrivacyClickListener(SettingsActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.startActivity(new Intent(a, PrivacyPolicy.class));
    }
}
