package app.core.shared.account;

import android.content.Intent;
import android.view.View;

import app.core.shared.util.AppConfig;
import com.selrirex.naturedual.login.ChooseLogin;
import com.selrirex.naturedual.login.LoginActivity;

/** Opens the email login; ChooseLogin is remembered so a successful login closes it. */
public class EmailLoginClickListener implements View.OnClickListener {
    private final ChooseLogin activity;

    public EmailLoginClickListener(ChooseLogin activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Remembered before LoginActivity starts, so that AppConfig.markScreen("chooseLogin") can
        // finish this screen after a successful login.
        AppConfig.rememberScreen("chooseLogin", activity);
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
