// Stub: initialization listener of the Google Mobile Ads stand-in (no ad network here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
