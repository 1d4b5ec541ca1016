/*
 * Builds Google's sign-in intent from ChooseLogin's API client and starts it for a result, so the
 * chosen account comes back to ChooseLogin's onActivityResult.
 */
package app.core.shared.account;

import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.selrirex.naturedual.login.ChooseLogin;

/** Starts Google sign-in; ChooseLogin handles request code 1. */
public class SignInClickListener implements View.OnClickListener {
    private final ChooseLogin activity;

    public SignInClickListener(ChooseLogin activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(ChooseLogin.getApiClient(activity)), 1);
    }
}
