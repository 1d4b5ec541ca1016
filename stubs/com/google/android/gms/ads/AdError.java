// Stub: ad error of the Google Mobile Ads stand-in (no ad network here); called members only.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * The code is dropped, so there is no getCode here.
     */
    public AdError(int code, String message) { this.message = message; }

    public String getMessage() { return message; }
}
