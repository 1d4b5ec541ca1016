/*
 * Shows a splash layout for five seconds while remote settings load, then opens
 * HomeScreenActivity. onCreate updates the first-run preferences, gets the analytics instance,
 * starts a Remote Config fetch and then starts a countdown timer, so the fetch and the timer run
 * side by side. When the fetch succeeds, its listener copies each remote value into static fields
 * of ApplicationClass. The timer's onFinish later reads one of those fields to decide whether to
 * try an app open ad before moving on. Every exit from onFinish goes through gotoNextActivity,
 * which starts the home screen and finishes this activity.
 */
package com.selrirex.naturedual.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import com.selrirex.naturedual.R
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class SplashScreenActivity : AppCompatActivity() {
    companion object{
        /**
         * Length of the splash in seconds; createTimer multiplies it by 1000, so 5 becomes a 5000
         * ms countdown.
         */
        private const val COUNTER_TIME = 5L
    }
    /**
     * Stays null if getInstance throws a NullPointerException in onCreate; track_events then fails
     * at its !! and its own catch drops the error, so no event is logged.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Seconds left in the countdown, rounded up by onTick and reset to 0 when onFinish takes the
     * ad path.
     */
    private var secondsRemaining: Long = 0
    /**
     * Kept in a field so onDestroy can cancel the running countdown; it stays null until
     * createTimer builds the timer.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // Because the block stores "yes" before it ends, it does not run again while getFirstRun
        // reads back what setFirstRun stored, so the dark mode value "true" is written only on
        // that run.
        if (Utility.getFirstRun(this) == "no") {
            Utility.setFirstRun(applicationContext,"yes")
            Utility.setIsDarkMode(applicationContext,"true")
        }

        //firebase events tracking
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }catch (e:NullPointerException){}


        //Firebase remote config
        try {
            // The fetch is asynchronous, so this call returns at once and the timer below starts
            // without waiting for remote values.
            remoteConfigValues(this)
        }catch (e:NullPointerException){}

        try {
            // Started after the fetch so that the fetch has the full five seconds to complete
            // before onFinish reads ApplicationClass.open_app_ad.
            createTimer(COUNTER_TIME)
        }catch (e:NullPointerException){}
    }


    /**
     * Logs an analytics event named log_name, with clicked_item stored under the ITEM_ID
     * parameter; the string concatenation turns clicked_item into a new String.
     */
    fun track_events(log_name:String, clicked_item:String){
        try {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
            // If mFirebaseAnalytics is null, the !! throws a NullPointerException, which the catch
            // below swallows, so the call does nothing.
            mFirebaseAnalytics!!.logEvent(log_name, bundle)
        }catch (e: NullPointerException){}
    }


    /**
     * Sets a 5 second minimum fetch interval, then fetches and activates the values; only on
     * success is each key copied into the ApplicationClass field of the same name. A failed fetch
     * leaves those fields and the saved link as they were.
     */
    fun remoteConfigValues(context: Context) {
        try {
            // Get Remote Config instance.
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // With a 5 second minimum interval, a launch within 5 seconds of the last fetch can be
            // served from the cached values instead of the server.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(5).build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

            // Passing the activity scopes the listener to it, so if the activity stops before the
            // fetch completes, the listener is removed and no values are copied.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // The link is kept in memory here and also stored through
                    // Utility.set_url_link_new using the application context, so the stored copy
                    // does not depend on this activity.
                    ApplicationClass.url_link_new = mFirebaseRemoteConfig.getString("url_link_new")
                    //saving url_link on utility
                    Utility.set_url_link_new(applicationContext, mFirebaseRemoteConfig.getString("url_link_new"))
                    //ads
                    ApplicationClass.open_app_ad = mFirebaseRemoteConfig.getBoolean("open_app_ad")

                    //home screen
                    ApplicationClass.home_screen_native = mFirebaseRemoteConfig.getBoolean("home_screen_native")
                    // Each getBoolean below returns false when the key has neither a remote nor a
                    // default value, so a missing key leaves its placement off.
                    ApplicationClass.home_screen_banner = mFirebaseRemoteConfig.getBoolean("home_screen_banner")
                    ApplicationClass.home_scr_effects_rewarded = mFirebaseRemoteConfig.getBoolean("home_scr_effects_rewarded")
                    ApplicationClass.home_effects_btn_inter = mFirebaseRemoteConfig.getBoolean("home_effects_btn_inter")
                    ApplicationClass.home_collage_btn_inter = mFirebaseRemoteConfig.getBoolean("home_collage_btn_inter")
                    ApplicationClass.home_mirror_btn_inter = mFirebaseRemoteConfig.getBoolean("home_mirror_btn_inter")
                    ApplicationClass.home_blend_btn_inter = mFirebaseRemoteConfig.getBoolean("home_blend_btn_inter")
                    ApplicationClass.home_sngl_frms_btn_inter = mFirebaseRemoteConfig.getBoolean("home_sngl_frms_btn_inter")
                    ApplicationClass.home_dubl_frms_btn_inter = mFirebaseRemoteConfig.getBoolean("home_dubl_frms_btn_inter")
                    ApplicationClass.home_scrapbook_btn_inter = mFirebaseRemoteConfig.getBoolean("home_scrapbook_btn_inter")


                    //share screen
                    ApplicationClass.share_scr_banner = mFirebaseRemoteConfig.getBoolean("share_scr_banner")
                    ApplicationClass.share_scr_native = mFirebaseRemoteConfig.getBoolean("share_scr_native")
                    ApplicationClass.share_scr_home_inter = mFirebaseRemoteConfig.getBoolean("share_scr_home_inter")

                    //my saved screen
                    ApplicationClass.my_saved_scr_banner = mFirebaseRemoteConfig.getBoolean("my_saved_scr_banner")


                    //Gallery picker
                    ApplicationClass.sngl_glry_pcker_banner = mFirebaseRemoteConfig.getBoolean("sngl_glry_pcker_banner")
                    ApplicationClass.multi_glry_pcker_banner = mFirebaseRemoteConfig.getBoolean("multi_glry_pcker_banner")


                    //singl and double frames picker
                    ApplicationClass.single_frms_scr_banner = mFirebaseRemoteConfig.getBoolean("single_frms_scr_banner")
                    ApplicationClass.double_frms_scr_banner = mFirebaseRemoteConfig.getBoolean("double_frms_scr_banner")


                    //view pager
                    ApplicationClass.viewpager_scr_banner = mFirebaseRemoteConfig.getBoolean("viewpager_scr_banner")

                    //frames editor screen
                    ApplicationClass.frms_edtr_scr_banner = mFirebaseRemoteConfig.getBoolean("frms_edtr_scr_banner")
                    ApplicationClass.frms_edtr_scr_save_inter = mFirebaseRemoteConfig.getBoolean("frms_edtr_scr_save_inter")
                    ApplicationClass.frms_edtr_scr_rewarded = mFirebaseRemoteConfig.getBoolean("frms_edtr_scr_rewarded")
                    ApplicationClass.frms_edtr_scr_bck_native = mFirebaseRemoteConfig.getBoolean("frms_edtr_scr_bck_native")
                    ApplicationClass.frms_edtr_scr_bck_inter = mFirebaseRemoteConfig.getBoolean("frms_edtr_scr_bck_inter")
                    ApplicationClass.frms_edtr_scr_bck_inter = mFirebaseRemoteConfig.getBoolean("frms_edtr_scr_bck_inter")

                    //collage and scrapbook editor screen
                    ApplicationClass.clg_scrp_edtr_rewarded = mFirebaseRemoteConfig.getBoolean("clg_scrp_edtr_rewarded")
                    ApplicationClass.clg_scrp_edtr_save_inter = mFirebaseRemoteConfig.getBoolean("clg_scrp_edtr_save_inter")
                    ApplicationClass.clg_scrp_edtr_bck_native = mFirebaseRemoteConfig.getBoolean("clg_scrp_edtr_bck_native")
                    ApplicationClass.clg_scrp_edtr_bck_inter = mFirebaseRemoteConfig.getBoolean("clg_scrp_edtr_bck_inter")
                    ApplicationClass.clg_scrp_edtr_banner = mFirebaseRemoteConfig.getBoolean("clg_scrp_edtr_banner")

                    //collage and scrapbook editor filter
                    ApplicationClass.clg_scp_cam_edtr_fltr_banner = mFirebaseRemoteConfig.getBoolean("clg_scp_cam_edtr_fltr_banner")

                    //camera editor screen
                    ApplicationClass.cam_edtr_banner = mFirebaseRemoteConfig.getBoolean("cam_edtr_banner")
                    ApplicationClass.cam_edtr_rewarded = mFirebaseRemoteConfig.getBoolean("cam_edtr_rewarded")
                    ApplicationClass.cam_edtr_save_inter = mFirebaseRemoteConfig.getBoolean("cam_edtr_save_inter")
                    ApplicationClass.cam_edtr_bck_native = mFirebaseRemoteConfig.getBoolean("cam_edtr_bck_native")
                    ApplicationClass.cam_edtr_bck_inter = mFirebaseRemoteConfig.getBoolean("cam_edtr_bck_inter")

                    //mirror editor
                    ApplicationClass.mir_edtr_scr_banner = mFirebaseRemoteConfig.getBoolean("mir_edtr_scr_banner")
                    ApplicationClass.mir_edtr_scr_save_inter = mFirebaseRemoteConfig.getBoolean("mir_edtr_scr_save_inter")
                    ApplicationClass.mir_edtr_scr_rewarded = mFirebaseRemoteConfig.getBoolean("mir_edtr_scr_rewarded")
                    ApplicationClass.mir_edtr_scr_bck_native = mFirebaseRemoteConfig.getBoolean("mir_edtr_scr_bck_native")
                    ApplicationClass.mir_edtr_scr_bck_inter = mFirebaseRemoteConfig.getBoolean("mir_edtr_scr_bck_inter")

                    //blend editor
                    ApplicationClass.blend_edtr_scr_banner = mFirebaseRemoteConfig.getBoolean("blend_edtr_scr_banner")
                    ApplicationClass.blend_edtr_scr_save_inter = mFirebaseRemoteConfig.getBoolean("blend_edtr_scr_save_inter")
                    ApplicationClass.blend_edtr_scr_rewarded = mFirebaseRemoteConfig.getBoolean("blend_edtr_scr_rewarded")
                    ApplicationClass.blend_edtr_scr_bck_native = mFirebaseRemoteConfig.getBoolean("blend_edtr_scr_bck_native")
                    ApplicationClass.blend_edtr_scr_bck_inter = mFirebaseRemoteConfig.getBoolean("blend_edtr_scr_bck_inter")

                    //photo effects editor
                    ApplicationClass.pht_efcts_feat_scr_banner = mFirebaseRemoteConfig.getBoolean("pht_efcts_feat_scr_banner")

                    //Effects editor
                    ApplicationClass.efcts_edtr_scr_banner = mFirebaseRemoteConfig.getBoolean("efcts_edtr_scr_banner")
                    ApplicationClass.efcts_edtr_scr_rewarded = mFirebaseRemoteConfig.getBoolean("efcts_edtr_scr_rewarded")
                    ApplicationClass.efcts_edtr_scr_save_inter = mFirebaseRemoteConfig.getBoolean("efcts_edtr_scr_save_inter")
                    ApplicationClass.efcts_edtr_scr_bck_inter = mFirebaseRemoteConfig.getBoolean("efcts_edtr_scr_bck_inter")
                    ApplicationClass.efcts_edtr_scr_bck_native = mFirebaseRemoteConfig.getBoolean("efcts_edtr_scr_bck_native")
                }
            }

        }catch (e:NullPointerException){}
    }


    private fun createTimer(seconds: Long) {
        // Converts seconds to milliseconds: 5 becomes 5000.
        val millisInFuture: Long = seconds * 1000

        try {
            // Ticks every 1000 ms; onFinish runs once after millisInFuture elapses, on the thread
            // that created the timer, which here is the main thread.
            countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        // Rounds the remaining time up to whole seconds: 4200 ms gives 4 + 1 = 5,
                        // and 300 ms gives 0 + 1 = 1.
                        secondsRemaining = millisUntilFinished / 1000 + 1
                    } catch (e: NullPointerException) {
                    }
                }

                override fun onFinish() {
                    try {
                        // This holds the remote value only if the fetch succeeded within the five
                        // seconds; otherwise it keeps whatever ApplicationClass held before.
                        if (ApplicationClass.open_app_ad) {
                            secondsRemaining = 0
                            val application = application
                            // Without an ApplicationClass no ad can be shown, so record that
                            // and go straight to the next screen.
                            val ac = if (application is ApplicationClass) application else null
                            if (ac == null) {
                                try {
                                    // The "false" item records that no app open ad was shown on
                                    // this launch.
                                    track_events("open_app_ad_showed", "false")
                                    gotoNextActivity()
                                } catch (e: NullPointerException) {}
                                // Returning here keeps the rest of onFinish from trying to show an
                                // ad through the missing application object.
                                return
                            }

                            // gotoNextActivity is reached here through onShowAdComplete, or at once if
                            // the application's ad state is not set up.
                            try {
                                // Show the app open ad.
                                ac.showAdIfAvailable(this@SplashScreenActivity,
                                        object : ApplicationClass.OnShowAdCompleteListener {
                                            // Navigation on the ad path waits for this callback,
                                            // so the home screen opens only after
                                            // showAdIfAvailable reports that it is done.
                                            override fun onShowAdComplete() {
                                                try {
                                                    track_events("open_app_ad_showed", "true")
                                                    gotoNextActivity()
                                                } catch (e: NullPointerException) {}
                                            }
                                        })
                            } catch (e: UninitializedPropertyAccessException) {
                                // If the ad call fails with UninitializedPropertyAccessException,
                                // the user still moves on to the home screen, but no
                                // open_app_ad_showed event is logged.
                                gotoNextActivity()
                            }
                        }else{
                            // With the ad flag off, the splash goes straight to the home screen
                            // and logs no event.
                            gotoNextActivity()
                        }
                    } catch (e: NullPointerException) {
                    }
                }
            }.start()
        } catch (e: NullPointerException) {
        }
    }



    override fun onDestroy() {
        // A splash left before its timer ends does not open the home screen later.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Public so the timer and the ad callback can both call it. Each of those paths calls it once,
     * and the catch around it drops a NullPointerException from either call.
     */
    fun gotoNextActivity() {
        try {
            // Go to the next Activity.
            startActivity(Intent(this, HomeScreenActivity::class.java))
            // Finishing after startActivity removes the splash from the back stack, so Back from
            // the home screen does not return here.
            finish()
        }catch (e:NullPointerException){}
    }
}
