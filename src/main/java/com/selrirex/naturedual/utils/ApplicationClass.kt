/*
 * Sets up the application process: it fixes the night mode, starts the Mobile Ads SDK, and shows
 * an app-open ad each time the process comes to the foreground. The class listens twice: as
 * activity lifecycle callbacks it records the last started activity, and as a process lifecycle
 * observer it uses that activity on ON_START to ask the inner AppOpenAdManager for an ad. The
 * manager loads an ad on demand, keeps it for up to four hours, shows it once, then discards it
 * and loads a new one after dismissal or failure. The companion object holds process-wide mutable
 * state shared across screens, and the open_app_ad flag gates every ad path.
 */
package com.selrirex.naturedual.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.selrirex.naturedual.model.FrameCategories
import com.selrirex.naturedual.model.FramesModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import java.io.File
import java.util.Date
import java.util.Locale

class ApplicationClass : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private var locale: Locale? = null
    /**
     * Set only in onActivityStarted while no ad is showing, and read by onMoveToForeground to
     * choose where the ad appears.
     */
    private var currentActivity: Activity? = null
    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException,
     * which onActivityStarted catches.
     */
    private lateinit var appOpenAdManager: AppOpenAdManager

    private var appContext: Context? = null

    /**
     * Goes through sApplication with a non-null assertion, so calling it before onCreate assigns
     * sApplication throws NullPointerException.
     */
    fun getContext(): Context? {
        return getApplication()!!.applicationContext
    }

    fun getApplication(): Application? {
        return sApplication
    }

    var sApplication: Application? = null

    /** ON CREATE.... of Application class */
    override fun onCreate() {
        super.onCreate()
        try {
            // Forces the light theme for every activity, whatever the system setting.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

            // Lets onActivityStarted see every activity, so currentActivity follows the screen in
            // front.
            registerActivityLifecycleCallbacks(this)


            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this@ApplicationClass) {}


            // Process ON_START fires when the app returns to the foreground after all activities
            // were stopped, and it drives onMoveToForeground.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)

            appOpenAdManager = AppOpenAdManager()

            // Must come before getContext on the next line, which dereferences sApplication.
            sApplication = this
            appContext = getContext()

            // The companion setter is private, so only code in this class can publish the
            // instance.
            ApplicationClass.applicationClass = this

            appContext = this

            // Initializes the lateinit companion adRequest so it can be read once onCreate
            // finishes; loadAd replaces it on each load.
            val adRequest = AdRequest.Builder().build()
            ApplicationClass.adRequest = adRequest
        } catch (e: RuntimeException) {
        }
    }

    /** attachBaseContext .. multiple dex file enable */
    override fun attachBaseContext(newbase: Context) {
        super.attachBaseContext(newbase)
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can load
        // during startup.
        MultiDex.install(this)
    }

    /** OnConfiguration change */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground */
    /** ON_MOVE TO FOREGROUND  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        if (currentActivity != null && open_app_ad) {
            // Uses the single-argument overload, which passes a listener that does nothing.
            appOpenAdManager.showAdIfAvailable(currentActivity!!)
        }
    }

    /** ActivityLifecycleCallback methods*/
    /** ON_ACTIVITY_STARTED */
    override fun onActivityStarted(activity: Activity) {
        // Update currentActivity only when an ad is not showing.

        if (open_app_ad) {
            try {
                // Skipping the update while an ad is on screen keeps an activity started during
                // the ad from replacing the recorded one.
                if (!appOpenAdManager.isShowingAd()) {
                    currentActivity = activity
                }
            } catch (e: NullPointerException) {
            } catch (e: UninitializedPropertyAccessException) {
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Shows the app open ad if open ads are enabled.
     * If the ad is not loaded it is loaded again; the listener runs when the ad is
     * dismissed from screen or not available.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        // When open_app_ad is false, the listener is called at once.
        if (open_app_ad) {
            // The listener is called exactly once: immediately when no ad is ready, or later when
            // the ad is dismissed or fails to show.
            appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener)
        } else {
            onShowAdCompleteListener.onShowAdComplete()
        }
    }

    /** Interface definition for a callback to be invoked when an app open ad is complete.  */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * App Open Ad Manager Class
     */
    private inner class AppOpenAdManager {
        var appOpenAd: AppOpenAd? = null
        /**
         * True from the start of a load request until either load callback clears it, which stops
         * a second request from starting.
         */
        var isLoadingAd = false
        /**
         * Set just before show and cleared in the dismiss and failure callbacks; onActivityStarted
         * reads it through isShowingAd().
         */
        private var isShowingAd = false

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        var loadTime: Long = 0

        /**
         * Utility method to check if ad was loaded more than n hours ago.
         */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is below 3,600,000 × 4
            // = 14,400,000, so this returns true; at 5 hours it returns false.
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /**
         * Check if ad exists and can be shown.
         */
        private val isAdAvailable: Boolean
            get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)

        /**
         * Request an ad
         * Load the ad if one isn't already loaded.
         */
        fun loadAd(context: Context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable) {
                return
            }
            // A flag checked after the early return, so turning ads off also stops new loads.
            if (open_app_ad) {
                isLoadingAd = true
                val request = AdRequest.Builder().build()
                // Overwrites the shared companion request with a fresh one for this load.
                adRequest = request
                try {
                    AppOpenAd.load(
                        context,
                        AD_UNIT_ID,
                        adRequest,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        object : AppOpenAd.AppOpenAdLoadCallback() {
                            override fun onAdLoaded(ad: AppOpenAd) {
                                appOpenAd = ad
                                isLoadingAd = false
                                // Stamps the load moment that isAdAvailable measures the four-hour
                                // window from.
                                loadTime = Date().time
                                Log.d(LOG_TAG, "onAdLoaded.")
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                isLoadingAd = false
                                Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.message)
                            }
                        })
                } catch (e: NullPointerException) {
                }
            }
        }

        fun showAdIfAvailable(activity: Activity) {
            if (open_app_ad) {
                // Lets the foreground path reuse the full show logic without a caller waiting for
                // completion.
                showAdIfAvailable(
                    activity,
                    object : OnShowAdCompleteListener {
                        override fun onShowAdComplete() {
                        }
                    }
                )
            }
        }

        /**
         * Shows the ad if one isn't already showing.
         * If the ad hasn't been loaded, execute the callback immediately.
         */
        fun showAdIfAvailable(
            activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            // Stops a second foreground event from showing an ad over the one already on screen.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.")
                return
            }
            if (!isAdAvailable) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.")
                // The listener runs before the load starts, so callers continue at once; a loaded
                // ad is only used on a later show.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }
            Log.d(LOG_TAG, "Will show ad.")
            // The callback is set before show so dismissal or failure can reset state and load the
            // next ad.
            appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // An app-open ad is shown once, so clearing it makes isAdAvailable false and
                    // lets loadAd fetch a new one.
                    appOpenAd = null
                    setShowingAd(false)
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.")
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    setShowingAd(false)
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.message)
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.")
                }
            }
            // Set before show so the ad's own activity start does not change currentActivity.
            isShowingAd = true
            appOpenAd!!.show(activity)
        }

        fun isShowingAd(): Boolean {
            return isShowingAd
        }

        fun setShowingAd(isShowingAd: Boolean) {
            this.isShowingAd = isShowingAd
        }
    }

    companion object {

        /**
         * Per-screen ad and feature switches, each false until assigned.
         */
        var isCameraActivityOpen = false
        var single_frms_scr_banner = false
        var blend_edtr_scr_save_inter = false
        var mir_edtr_scr_save_inter = false
        var clg_scrp_edtr_save_inter = false
        var clg_scp_cam_edtr_fltr_banner = false
        var viewpager_scr_banner = false
        var pht_efcts_feat_scr_banner = false
        var multi_glry_pcker_banner = false
        var sngl_glry_pcker_banner = false
        var double_frms_scr_banner = false
        var my_saved_scr_banner = false
        var share_scr_native = false
        var share_scr_banner = false
        var blend_edtr_scr_banner = false
        var clg_scrp_edtr_banner = false
        var mir_edtr_scr_banner = false
        var efcts_edtr_scr_banner = false
        var frms_edtr_scr_banner = false
        var cam_edtr_banner = false
        var home_screen_native = false
        var home_screen_banner = false
        var home_scr_effects_rewarded = false
        var blend_edtr_scr_bck_inter = false
        var blend_edtr_scr_rewarded = false
        var cam_edtr_bck_inter = false
        var cam_edtr_rewarded = false
        var cam_edtr_bck_native = false
        var cam_edtr_save_inter = false
        var clg_scrp_edtr_bck_inter = false
        var clg_scrp_edtr_rewarded = false
        var clg_scrp_edtr_bck_native = false
        var efcts_edtr_scr_bck_inter = false
        var efcts_edtr_scr_rewarded = false
        var efcts_edtr_scr_bck_native = false
        var efcts_edtr_scr_save_inter = false
        var frms_edtr_scr_bck_inter = false
        var frms_edtr_scr_rewarded = false
        var frms_edtr_scr_bck_native = false
        var frms_edtr_scr_save_inter = false
        var mir_edtr_scr_bck_inter = false
        var mir_edtr_scr_rewarded = false
        var mir_edtr_scr_bck_native = false
        var home_blend_btn_inter = false
        var home_collage_btn_inter = false
        var home_scrapbook_btn_inter = false
        var home_effects_btn_inter = false
        var home_mirror_btn_inter = false
        var home_dubl_frms_btn_inter = false
        var home_sngl_frms_btn_inter = false
        var blend_edtr_scr_bck_native = false
        var share_scr_home_inter = false

        /**
         * Strings passed between screens through this shared object; "no" marks the unset state
         * for the yes/no-style values.
         */
        var TITLE_NAME = ""
        var INTENT_FROM = ""
        var FROM_HOME_TO = ""
        var MENU_OPTION = ""
        var TEXT_CHECKER = ""
        var is_from_camera_btn = ""
        var IS_SINGLE_IMAGE_SELECTED = "no"
        var app_name = "Download/NPFDNew"
        var CLASSNAME = ""
        var METHODNAME = ""
        var FROM_INTENT = ""
        var PHOTO_EFFFECTS = ""
        var ISROTATED = "no"
        var selected_filter_index = 0
        var selected_overlay_index = 0
        var selected_border_index = 0
        var selected_texture_index = 0
        var overlayDrawableList = ArrayList<String>()
        var textureResources = ArrayList<String>()
        var photoEffectsURI = ""
        var selectedImageIdList = ArrayList<Long>()
        var frame_active_catgories: ArrayList<FrameCategories> = ArrayList()
        var frameList: ArrayList<FramesModel> = ArrayList()

        /**
         * Reading this before any assignment throws UninitializedPropertyAccessException.
         */
        lateinit var slected_camera_view_file: File
        var slected_camera_view_uri: Uri = Uri.EMPTY

        private const val LOG_TAG = "MyApplication"

        private const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        /**
         * Assigned in onCreate and replaced on each loadAd.
         */
        lateinit var adRequest: AdRequest

        /**
         * DELETE FOLDER
         */
        fun delete_folder() {
            try {
                // Resolves a folder called npfd_compre inside the public Downloads directory;
                // deleteRecursively removes its contents and then the folder, and its success
                // result is ignored.
                val npfdimg = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                        + File.separator + "npfd_compre").toString() //apps folder
                val file = File(npfdimg)
                file.deleteRecursively()
            } catch (e: NullPointerException) {
            }
        }

        const val app_folder_name = "NPFD"

        var url_link_new = ""
        var applicationClass: ApplicationClass? = null
            private set
        var bitmap: Bitmap? = null
        var SCALED = 0
        var IS_WATERMARK_REMOVED = false
        var context: Context? = null
        var center_x = 0f
        var center_y = 0f

        /**
         * Master switch read by the show, load and activity-tracking paths; when false,
         * showAdIfAvailable calls the listener immediately.
         */
        var open_app_ad = true
        @JvmField
        var FrameType =
            arrayOf("NPFDNew", "Landscape", "GreetingPortrait", "GreetingLandscape", "Blur")

        var isPhotoEffectsSelected = false
    }

}
