/*
 * Routes a Google sign-in result to one of two screens; the constructor used decides which, and
 * only that screen's field is set.
 */
package app.core.shared.account;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;
import com.selrirex.naturedual.login.ProfileActivity;
import com.selrirex.naturedual.login.SettingsActivity;

/** Hands a silent sign-in result to the profile or the profile settings screen. */
public class SignInResultCallback implements ResultCallback<GoogleSignInResult> {
    private ProfileActivity profile;
    private SettingsActivity settings;

    public SignInResultCallback(ProfileActivity activity) { this.profile = activity; }

    public SignInResultCallback(SettingsActivity activity) { this.settings = activity; }

    @Override
    public void onResult(GoogleSignInResult result) {
        // The profile screen takes precedence when it is set; otherwise settings is used, which is
        // always set when profile is not.
        if (profile != null) ProfileActivity.handleSignInResult(profile, result);
        else SettingsActivity.forwardSignInResult(settings, result);
    }
}
