package core.app.base.util;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** One interstitial for the older screens: loaded on init, shown over the loading overlay. */
public class AdManager {
    public static final String UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * One per process; every screen shares the ad it has loaded.
     */
    private static AdManager instance;
    /** The loaded ad, under each name the older files read; null while none is loaded. */
    public InterstitialAd interstitial, adInstance, interstitialAd, loadedAd, adView;
    /**
     * The activity from the most recent init; ads load and show on it, and it is held until the
     * next init.
     */
    private Activity activity;

    public static synchronized AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // Loads only when no ad is held.
        if (!isReady()) load();
    }

    public void attach(Activity activity) { init(activity); }

    public boolean isReady() { return interstitial != null; }

    public void load() {
        // Nothing loads before init has been called.
        if (activity == null) return;
        InterstitialAd.load(activity, UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) { interstitial = adInstance = interstitialAd = loadedAd = adView = ad; }

            @Override
            public void onAdFailedToLoad(LoadAdError error) { interstitial = adInstance = interstitialAd = loadedAd = adView = null; }
        });
    }

    /** Shows the overlay, then the ad; the ad is used up, so the next one is loaded. */
    public void showAd(View loadingLayout) {
        // A local copy, because the fields are cleared before show is called.
        InterstitialAd ad = interstitial;
        if (ad == null || activity == null) return;
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        // Cleared before showing, because an interstitial can be shown only once.
        interstitial = adInstance = interstitialAd = loadedAd = adView = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
                // The next ad loads only after this one is dismissed.
                load();
            }
        });
        ad.show(activity);
    }

    public void showInterstitial(View loadingLayout) { showAd(loadingLayout); }

    /** SingleFrameLandActivity's show: the ad with the screen's own callback. */
    public void show(FullScreenContentCallback listener) {
        InterstitialAd ad = interstitial;
        if (ad == null || activity == null) return;
        interstitial = adInstance = interstitialAd = loadedAd = adView = null;
        // Without this class's own callback, nothing here loads the next ad after this one.
        if (listener != null) ad.setFullScreenContentCallback(listener);
        ad.show(activity);
    }
}
