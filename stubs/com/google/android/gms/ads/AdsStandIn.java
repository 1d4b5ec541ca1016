// Stub: test hook and shared answering for the Google Mobile Ads stand-in (no ad network here).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdsStandIn {
    /** Only tests set this. When true, ad loads deliver a stand-in ad through the success callback;
     *  otherwise (the default) every load answers "no fill" through the failure callback. */
    public static boolean deliver;

    private AdsStandIn() {}

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static LoadAdError noFill() { return new LoadAdError(3, "No fill."); }

    /** Answers a full-screen ad load on the main looper: the stand-in ad if a test set deliver, else no fill. */
    public static <T> void answer(AdLoadCallback<T> callback, T ad) {
        final boolean give = deliver;
        post(() -> { if (give) callback.onAdLoaded(ad); else callback.onAdFailedToLoad(noFill()); });
    }

    /** A shown stand-in ad: reports shown, runs the reward step (if any), then reports dismissed. */
    public static void show(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
