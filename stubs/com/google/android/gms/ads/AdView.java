// Stub: banner view of the Google Mobile Ads stand-in (no ad network here); loads answer "no fill" unless a test set AdsStandIn.deliver.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public boolean isLoading() { return loading; }

    /** The listener set at answer time is told on the main looper. */
    public void loadAd(AdRequest request) {
        // No ad size or unit id is needed here, while the SDK throws without them.
        loading = true;
        final boolean give = AdsStandIn.deliver;
        AdsStandIn.post(() -> {
            loading = false;
            if (adListener == null) return;
            if (give) adListener.onAdLoaded(); else adListener.onAdFailedToLoad(AdsStandIn.noFill());
        });
    }
}
