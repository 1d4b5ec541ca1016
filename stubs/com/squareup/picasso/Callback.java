// Stub: small working replacement for Picasso's Callback (not served here); called members only.
package com.squareup.picasso;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
