/*
 * Logout click on the profile screen: signs out through the activity's Google API client, then
 * calls ProfileActivity's static launchChooseLogin without waiting for the sign-out to finish.
 */
package app.core.shared.account;

import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.selrirex.naturedual.login.ProfileActivity;

/** Signs out of Google and opens ChooseLogin. */
public class LogoutClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public LogoutClickListener(ProfileActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Auth.GoogleSignInApi.signOut(ProfileActivity.getApiClient(activity));
        ProfileActivity.launchChooseLogin(activity);
    }
}
