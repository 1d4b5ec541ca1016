/*
 * Places a loaded native ad into the placeholder inside the activity's bottom sheet dialog. It
 * first checks that the activity is still alive and destroys any ad it previously held. It then
 * picks a dark or light ad layout from the stored dark-mode setting and fills that layout through
 * populateNativeAdView.
 */
package com.selrirex.naturedual.activities

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import com.selrirex.naturedual.R
import com.selrirex.naturedual.utils.Utility
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdLoadedListener(private val activity: ImageBlurEditorActivity) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Activity.isDestroyed exists only from API 17, so older devices treat the activity as not
        // destroyed.
        val isDestroyed: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.isDestroyed
        } else {
            false
        }
        // If the activity is gone or being recreated, the new ad is destroyed right away and
        // nothing is shown.
        if (isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }
        // The old ad is destroyed before the field is overwritten, so only one ad stays alive at a
        // time.
        if (activity.nativeAd != null) {
            activity.nativeAd!!.destroy()
        }
        val darkMode = Utility.getIsDarkMode(activity.applicationContext)
        // The setting is a String, so only the exact value "true" selects the dark layout.
        // Anything else gets the light layout.
        if (darkMode == "true") {
            activity.nativeAd = nativeAd
            val frameLayout = activity
                .bottomSheetDialog
                .findViewById<View>(R.id.fl_adplaceholdebr1) as FrameLayout
            val adView = activity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
            activity.populateNativeAdView(nativeAd, adView)
            // The placeholder is cleared first, so a repeated load replaces the earlier ad view
            // instead of stacking on it.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }
        else
        {
            activity.nativeAd = nativeAd
            val frameLayout = activity
                .bottomSheetDialog
                .findViewById<View>(R.id.fl_adplaceholdebr1) as FrameLayout
            val adView =
                activity.layoutInflater.inflate(R.layout.ad_unified_light, null) as NativeAdView
            activity.populateNativeAdView(nativeAd, adView)
            frameLayout.removeAllViews()
            frameLayout.addView(adView)


        }
    }
}
