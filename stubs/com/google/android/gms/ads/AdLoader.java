// Stub: native ad loader of the Google Mobile Ads stand-in (no ad network here); loads answer "no fill" unless a test set AdsStandIn.deliver.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean give = AdsStandIn.deliver;
        AdsStandIn.post(() -> {
            if (give && nativeListener != null) {
                // The delivered ad is always this fixed placeholder with a grey icon and media
                // content that holds no video.
                nativeListener.onNativeAdLoaded(new NativeAd("Stand-in ad", "Stand-in ad body", "Open",
                        new NativeAd.Image(new android.graphics.drawable.ColorDrawable(0xFF888888)), new MediaContent()));
            } else if (!give && adListener != null) {
                adListener.onAdFailedToLoad(AdsStandIn.noFill());
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here, while the real SDK loads from that ad unit.
         */
        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }

        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }

        public AdLoader build() { return new AdLoader(nativeListener, adListener); }
    }
}
