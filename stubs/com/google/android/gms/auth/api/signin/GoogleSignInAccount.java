// Stub: plain stand-in for Play services GoogleSignInAccount (not served here); called members only.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id, displayName, email;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        this.id = id; this.displayName = displayName; this.email = email; this.photoUrl = photoUrl;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
    public Uri getPhotoUrl() { return photoUrl; }
}
