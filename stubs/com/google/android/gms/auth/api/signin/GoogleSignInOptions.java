// Stub: plain stand-in for Play services GoogleSignInOptions (not served here); called members only.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions base) {}
        public Builder requestEmail() { return this; }
        public Builder requestIdToken(String serverClientId) { return this; }
        public Builder requestServerAuthCode(String serverClientId) { return this; }
        /**
         * All requests are dropped, unlike Play services.
         */
        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
