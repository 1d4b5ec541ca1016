// Stub: ad request of the Google Mobile Ads stand-in (no ad network here); called members only.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
