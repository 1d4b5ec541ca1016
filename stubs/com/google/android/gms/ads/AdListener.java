// Stub: banner/native ad listener of the Google Mobile Ads stand-in (no ad network here); called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdClicked() {}
}
