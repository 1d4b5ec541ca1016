// Stub: plain stand-in for Play services GoogleSignInResult (not served here); called members only.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) { this.account = account; }

    public boolean isSuccess() { return account != null; }

    public GoogleSignInAccount getSignInAccount() { return account; }

    @Override public String toString() { return "GoogleSignInResult{success=" + isSuccess() + "}"; }
}
