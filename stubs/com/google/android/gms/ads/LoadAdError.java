// Stub: load error of the Google Mobile Ads stand-in (no ad network here); called members only.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) { super(code, message); }
}
