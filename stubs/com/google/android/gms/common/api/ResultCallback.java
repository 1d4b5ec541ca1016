// Stub: plain stand-in for Play services ResultCallback (not served here); called members only.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
