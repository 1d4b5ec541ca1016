package com.selrirex.naturedual.activities

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.FileUriExposedException
import android.os.Handler
import android.os.RemoteException
import android.os.StrictMode
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.exifinterface.media.ExifInterface

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.selrirex.naturedual.R
import com.selrirex.naturedual.collage.collage.CollageMakerJavaActivity
import com.selrirex.naturedual.collage.share.AllSavedImagesActivity
import com.selrirex.naturedual.preferences.SharedPreferencesFile
import com.selrirex.naturedual.utils.ApplicationClass
import com.selrirex.naturedual.utils.Utility
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Click handlers, Handler() posts made from them, Volley responses and Mobile Ads callbacks all
 * run on the main thread. So the fields below are read and written from one thread, one callback
 * at a time.
 */
class HomeScreenActivity : AppCompatActivity() {

    /**
     * Last angle worked out by getCameraPhotoOrientation, which resets it to 0 at the start of
     * every call and also returns it. A value from one image is never carried into the result for
     * the next.
     */
    var rotate_var = 0
    var camera_pic_uri: Uri? = null
    /**
     * File behind camera_pic_uri. open_camera names it after the current time in milliseconds plus
     * .jpg and places it in the public Downloads directory.
     */
    var file: File? = null

    /**
     * Target scale of the content when the drawer is fully open. At 1.0 the scale term in
     * onDrawerSlide is always 0, so the content keeps its size and only slides sideways by the
     * drawer's width times slideOffset.
     */
    private val END_SCALE = 1.0f
    /**
     * Destination key for showInterstitial, kept in a field because the interstitial's dismiss and
     * fail-to-show callbacks read it later, after the tap handler has returned. Only the keys
     * single_frames, double_frames, photo_blend, effects, collage, mirror_collage and scrapbook
     * open a screen; showInterstitial matches them exactly, and any other value opens nothing when
     * no ad is held.
     */
    var goto = ""
    /**
     * Overlay endpoint, assembled in onCreate from the host given by Utility.get_url_link_new, so
     * load_overlays must not run before that assignment. URL_TEXTURES is built the same way for
     * load_textures.
     */
    private var URL_OVERLAYS = ""
    private var URL_TEXTURES = ""

    /**
     * Scratch holders reused by load_overlays and load_textures for the array being parsed and its
     * current element. Each loader nulls them before sending its request. Both responses are
     * parsed on the main thread with each loop running to completion, so one parse never sees the
     * other's values midway.
     */
    var jsonObject: JSONObject? = null
    var array: JSONArray? = null

    /**
     * Assigned in onCreate right before requestConsentInfoUpdate. loadForm reads it, so loadForm
     * must only be reached after that assignment, which the update's success callback ensures.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Last form delivered by loadConsentForm. The form is shown through the callback's own
     * parameter; the field only keeps a reference to it.
     */
    private var consentForm: ConsentForm? = null
    /**
     * Shared by congrats_dialog() and dialog_no_rewarded(). Each builds a new Dialog and stores it
     * here, so the field always refers to whichever of the two was created last.
     */
    lateinit var congrats_dialog: Dialog

    /**
     * Created once in onCreate so that onResume can call isShowing on it. watch_rewarded and
     * backPressedDialog replace it with new Dialogs, and onResume then dismisses only the instance
     * assigned most recently.
     */
    lateinit var exit_dialog: Dialog
    /**
     * Wait indicator shown before an interstitial or rewarded ad is tried. It is built once in
     * onCreate with a dark or light layout, so its look follows the mode at the last onCreate.
     */
    lateinit var dialog_progress: Dialog
    /**
     * Milliseconds between starting an interstitial load with loadAd and calling showInterstitial;
     * onCreate sets it to 3800. If the ad arrives later than this, showInterstitial finds no ad
     * and navigates at once. The late ad is still stored by onAdLoaded and stays in
     * interstitialAdMain.
     */
    var interstital_timer = 0L
    /**
     * Native ad currently placed in fl_adplaceholder. refreshAd destroys the previous one before
     * storing a new one, and onDestroy destroys whichever is left here.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Loaded interstitial, or null. It is non-null from onAdLoaded until the ad is dismissed or
     * fails to show, and null after a failed load. showInterstitial uses this to choose between
     * showing the ad and opening the screen named by its argument.
     */
    var interstitialAdMain: InterstitialAd? = null
    var isBtnClicked = 0

    /**
     * Rewarded interstitial waiting to be shown. loadRewardedInterstitialAd starts no new load
     * while it is non-null, and showRewardedVideo's callbacks clear it after each show attempt, so
     * the next locked tap begins a fresh load.
     */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var isLoadingAds = false

    /**
     * Assigned right after the content view in onCreate. track_events and track_events_new
     * dereference it with !!, so neither may run before that assignment.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Sends one GET to URL_OVERLAYS and appends matching links to
     * ApplicationClass.overlayDrawableList, then starts load_textures if that list is still empty.
     * The body must be a JSON array of objects with linked_app and frame_link strings, and only
     * objects whose linked_app equals the app_name string resource are kept. A malformed body, or
     * an object missing either key, throws JSONException. That ends the loop, keeps the links
     * added so far and skips the texture load.
     */
    private fun load_overlays() {
        array = null
        jsonObject = null
        try {
            val stringRequest = StringRequest(Request.Method.GET, URL_OVERLAYS,
                Response.Listener { response ->
                    try {
                        array = JSONArray(response)
                        for (i in 0 until (array as JSONArray).length()) {
                            jsonObject = (array as JSONArray).getJSONObject(i)
                            // Worked example: if app_name resolves to A and the body holds two
                            // objects whose linked_app values are A and B, only the first object's
                            // frame_link is appended, so the list grows by one.
                            if (getString(R.string.app_name) == (jsonObject as JSONObject).getString(
                                    "linked_app"
                                )
                            ) {
                                ApplicationClass.overlayDrawableList.add(
                                    (jsonObject as JSONObject).getString(
                                        "frame_link"
                                    )
                                )
                            }
                        }
                        // Textures are requested only after the overlay array parsed without
                        // error, and only if no earlier request already filled the texture list.
                        // On a first launch this chain fills both lists from one call to
                        // load_overlays.
                        try {
                            if (ApplicationClass.textureResources.isEmpty()) {
                                Log.d("load_overlays", "if - first time")
                                load_textures()
                            } else {
                                Log.d("load_overlays", "ELSE already loaded")
                            }
                        } catch (npom: Exception) {
                        }


                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("load_overlays_on_error", "load textures failed.")
                })
            // Each call creates a new request queue, stopped once its request has finished. A failed
            // request only logs a message, and the list stays empty so the next onCreate tries again.
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.addRequestFinishedListener<String> { requestQueue.stop() }
            requestQueue.add(stringRequest)
        } catch (npo: Exception) {
        }

    }

    /**
     * Fetches URL_TEXTURES and appends to ApplicationClass.textureResources, in response order,
     * the frame_link of every object whose linked_app matches app_name. It is reached from
     * load_overlays after a good overlay parse, or directly from onCreate when overlays are
     * already cached. A parse failure keeps the links added before it; a network failure only
     * logs.
     */
    private fun load_textures() {
        array = null
        jsonObject = null
        try {
            val stringRequest = StringRequest(Request.Method.GET, URL_TEXTURES,
                Response.Listener { response ->
                    try {
                        array = JSONArray(response)
                        for (i in 0 until (array as JSONArray).length()) {
                            jsonObject = (array as JSONArray).getJSONObject(i)
                            if (getString(R.string.app_name) == (jsonObject as JSONObject).getString(
                                    "linked_app"
                                )
                            ) {
                                // Same object shape and keys as the overlay response; only the
                                // target list differs.
                                ApplicationClass.textureResources.add(
                                    (jsonObject as JSONObject).getString(
                                        "frame_link"
                                    )
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("load_textures_on_error", "load textures failed.")
                })
            // If this request fails after overlays succeeded, the next onCreate finds
            // overlayDrawableList filled and textureResources empty, and calls this method
            // directly rather than through load_overlays.
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.addRequestFinishedListener<String> { requestQueue.stop() }
            requestQueue.add(stringRequest)
        } catch (npo: Exception) {
        }

    }

    /**
     * Loads the UMP consent form and shows it only while consentStatus is REQUIRED. On dismissal
     * the method calls itself again, and the reload shows the form again only if the status is
     * still REQUIRED. Once the user has answered, the status changes and the loop stops after one
     * more load. A load failure is ignored, and the form is not retried.
     */
    fun loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
            this,
            UserMessagingPlatform.OnConsentFormLoadSuccessListener { consentForm: ConsentForm? ->
                this.consentForm = consentForm
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm?.show(
                        this@HomeScreenActivity,
                        ConsentForm.OnConsentFormDismissedListener { loadAndShowError: FormError? ->
                            // Handle dismissal by reloading form.
                            consentInformation.consentStatus
                            loadForm()
                        })
                }
            },
            UserMessagingPlatform.OnConsentFormLoadFailureListener { formError -> })
    }

    /**
     * Builds the whole home screen, and runs again after every recreate triggered by the dark-mode
     * switch. Order matters. The content view comes first because every findViewById needs it, and
     * analytics is created before any listener that logs. The switch state is set before its
     * listener is attached, and the dialogs exist before set_permissions or any click can show
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen)
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        // Clears the shared frame list, so each build of the home screen starts with no frames
        // carried over from another screen.
        ApplicationClass.frameList.clear()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@HomeScreenActivity)
        //ads
        MobileAds.initialize(this@HomeScreenActivity) { initializationStatus: InitializationStatus? ->
            if (ApplicationClass.home_scr_effects_rewarded) {
                // Runs when the Mobile Ads SDK reports initialization, which can happen after the
                // rest of onCreate has finished. With the rewarded gate on and the reward not yet
                // seen, it preloads the rewarded ad and stores the locked state; in every other
                // case it stores unlocked. Once set_is_seen_effect_rewarded has stored yes, every
                // later start therefore stores unlocked.
                if (Utility.get_is_seen_effect_rewarded(applicationContext).equals("no")) {
                    loadRewardedInterstitialAd()
                    Utility.unlock_effects(applicationContext, "no")
                } else {
                    Utility.unlock_effects(applicationContext, "yes")
                }
            } else {
                Utility.unlock_effects(applicationContext, "yes")
            }
        }
        // Banner visibility follows ApplicationClass.home_screen_banner, and the banner is only
        // requested when its slot is shown.
        if (ApplicationClass.home_screen_banner) {
            findViewById<View>(R.id.banner_ad).visibility = View.VISIBLE
            load_admob_banner()
        } else {
            findViewById<View>(R.id.banner_ad).visibility = View.GONE
        }
        // The native ad is requested only when enabled; otherwise fl_adplaceholder keeps what the
        // layout puts in it.
        if (ApplicationClass.home_screen_native) {
            refreshAd()
        }
        // Marks the user as not under the age of consent for this consent request.
        val params = ConsentRequestParameters.Builder()
            .setAdMobAppId("ca-app-pub-0000000000000000~0000000000")
            .setTagForUnderAgeOfConsent(false).build()
        //UMP SDK
        consentInformation = UserMessagingPlatform.getConsentInformation(this@HomeScreenActivity)


        // Refreshes consent information on every onCreate. On success the form is loaded only when
        // one is available, and loadForm then decides from consentStatus whether to show it. An
        // update failure is ignored and no form is loaded.
        consentInformation.requestConsentInfoUpdate(
            this@HomeScreenActivity,
            params,
            {
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener { requestConsentError: FormError? -> })

        // Wait used before showInterstitial on every ad-gated tile. It has to cover the
        // interstitial load started by loadAd, because showInterstitial navigates immediately when
        // nothing has loaded yet.
        interstital_timer = 3800L


        // Resets the shared selection and routing state in ApplicationClass, so every editing flow
        // begins at index 0 with empty or "no" flags, whichever screen was open before. Because
        // recreate reruns onCreate, toggling dark mode resets these values too.
        ApplicationClass.delete_folder()
        ApplicationClass.selected_filter_index = 0
        ApplicationClass.selected_overlay_index = 0
        ApplicationClass.selected_texture_index = 0
        ApplicationClass.selected_border_index = 0
        ApplicationClass.is_from_camera_btn = ""
        ApplicationClass.METHODNAME = ""
        ApplicationClass.CLASSNAME = ""
        ApplicationClass.ISROTATED = "no"
        ApplicationClass.PHOTO_EFFFECTS = "no"
        ApplicationClass.FROM_INTENT = ""



        // Both endpoints share the host from Utility.get_url_link_new. They must be set before the
        // loader calls that follow.
        URL_OVERLAYS =
            "https://" + Utility.get_url_link_new(applicationContext) + "/meticode-web-pannel/api/overlays.php"
        URL_TEXTURES =
            "https://" + Utility.get_url_link_new(applicationContext) + "/meticode-web-pannel/api/textures.php"




        // Picks which fetch to run. With no overlays cached, load_overlays runs and chains into
        // textures. With overlays cached but textures missing, only the textures are fetched, and
        // with both cached no request is sent. The lists live in ApplicationClass, so they survive
        // recreate and later onCreate calls in the same process.
        try {
            if (ApplicationClass.overlayDrawableList.isEmpty()) {
                Log.d("nxshbxhchdbgH", "if - first time - overlays")
                load_overlays()
            } else {
                if (ApplicationClass.textureResources.isEmpty()) {
                    load_textures()
                } else {
                    Log.d("nxshbxhchdbgH", "ELSE already loaded - overlays")
                }
            }
        } catch (e: Exception) {
        }
        // The switch is set before its listener is attached further down. If the listener were
        // attached first, setting it to true would save the mode and call recreate, and each new
        // onCreate in dark mode would do the same again.
        if (Utility.getIsDarkMode(applicationContext).equals("true")) {
            findViewById<Switch>(R.id.switch_btn).isChecked = true
            set_night_mode()
        } else {
            findViewById<Switch>(R.id.switch_btn).isChecked = false
            set_day_mode()
        }

        // First exit dialog, created so exit_dialog is initialized before onResume reads it.
        // backPressedDialog and watch_rewarded replace it with their own.
        exit_dialog = Dialog(this@HomeScreenActivity)
        exit_dialog.setContentView(R.layout.exit_dialog)
        var window = exit_dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exit_dialog.setTitle(null)

        // The layout is picked by the stored dark-mode string, the same "true" comparison every
        // dialog in this activity uses.
        dialog_progress = Dialog(this@HomeScreenActivity)
        if (Utility.getIsDarkMode(applicationContext).equals("true")) {
            dialog_progress.setContentView(R.layout.progress_dialog_dark)
        } else {
            dialog_progress.setContentView(R.layout.progress_dialog)
        }
        // Not cancelable, so the back key cannot close it during an ad wait. Only the delayed
        // task, a later call or onResume dismisses it.
        dialog_progress.setCancelable(false)
        window = dialog_progress.window
        window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))


        // Checks the permission pair for this API level at startup and shows the explanation
        // dialog when either is missing. The tiles repeat the check on every tap.
        set_permissions()


        // onResume writes the same 0 again, so the stored page index is reset both on creation and
        // on every return to the home screen.
        SharedPreferencesFile.setInt(this@HomeScreenActivity, "PREF_PAGE_SELECTED", 0)
        // Clears image ids picked in an earlier flow, so a new multi-image pick starts empty.
        ApplicationClass.selectedImageIdList.clear()


//////////////////////Menu drawer start ////////////////////////////////////////////////////
        findViewById<DrawerLayout>(R.id.drawer_layout).scrimColor = Color.TRANSPARENT

        // scale and shift the content while the drawer slides
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(object :
            DrawerLayout.SimpleDrawerListener() {
            // Called repeatedly while the drawer moves, with slideOffset running from 0 when
            // closed to 1 when open. The label is hidden on every step and again on close.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                findViewById<TextView>(R.id.label).visibility = View.INVISIBLE
                // Worked example with END_SCALE 1.0 and slideOffset 0.5: diffScaledOffset is 0.5 ×
                // 0 = 0, so offsetScale is 1 and xOffsetDiff is 0. With END_SCALE 0.8 it would be
                // 0.1, shrinking the content to 0.9. The translation would then pull it back by
                // 0.05 of its width, the amount each side moves in when scaling about the center.
                val diffScaledOffset: Float = slideOffset * (1 - END_SCALE)
                val offsetScale = 1 - diffScaledOffset
                findViewById<LinearLayout>(R.id.content).scaleX = offsetScale
                findViewById<LinearLayout>(R.id.content).scaleY = offsetScale
                // The content is pushed sideways by the visible part of the drawer; a 300-pixel
                // drawer at slideOffset 0.5 moves it 150 pixels. The drawer therefore sits beside
                // the content rather than over it, and the transparent scrim leaves the content
                // undimmed.
                val xOffset: Float = drawerView.width * slideOffset
                val xOffsetDiff: Float =
                    findViewById<LinearLayout>(R.id.content).width * diffScaledOffset / 2
                val xTranslation: Float = xOffset - xOffsetDiff
                findViewById<LinearLayout>(R.id.content).translationX = xTranslation
            }

            override fun onDrawerClosed(drawerView: View) {
                findViewById<TextView>(R.id.label).visibility = View.INVISIBLE
            }
        })

        // The drawer button toggles the drawer through menu_func_drawer. It logs two analytics
        // events: one named drawer_open, and one SELECT_CONTENT with drawer_open as its item id.
        findViewById<AppCompatImageView>(R.id.iv_drawer_btn).setOnClickListener {
            menu_func_drawer()
            track_events("drawer_open")
            track_events_new("drawer_open", "clicked")
        }
///////////////////////Menu drawer end ///////////////////////////////////////////////////


        // Acivity links
        findViewById<CardView>(R.id.iv_single_frames).setOnClickListener {
            // Single frames tile. Like every feature tile, it logs the tap first and then requires
            // CAMERA plus the image permission for this API level. If either is missing, the
            // explanation dialog appears instead of any screen.
            track_events_new("home_single_frames", "clicked")

            // From API 33 (TIRAMISU) images are read through READ_MEDIA_IMAGES; older versions
            // check WRITE_EXTERNAL_STORAGE instead. Both branches otherwise run the same steps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // When ApplicationClass.home_sngl_frms_btn_inter is set, the screen opens only
                    // through showInterstitial. It opens directly if no ad has loaded by the end
                    // of the wait, or from the ad's dismiss callback after the ad is shown.
                    if (ApplicationClass.home_sngl_frms_btn_inter) {
                        loadAd()
                        track_events("single_frames")
                        // Any showing progress dialog is dismissed before show, so the call always
                        // starts from a hidden dialog.
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }

                        // Handler() binds to the looper of the thread that creates it, which here
                        // is the main thread of this click, so the task runs there after
                        // interstital_timer milliseconds. It hides the progress dialog and stores
                        // the key in goto before calling showInterstitial, because the ad's
                        // callbacks read goto later to navigate.
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                }

                                goto = "single_frames"
                                showInterstitial("single_frames")
                            }
                        }, interstital_timer)

                    } else {
                        // Without the gate, SingleFramesActivity starts at once with the same
                        // intent that showInterstitial builds for single_frames.
                        val iv_single_frames =
                            Intent(applicationContext, SingleFramesActivity::class.java)
                        iv_single_frames.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        iv_single_frames.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(iv_single_frames)
                    }

                } else {
                    // The dialog's yes button checks the permissions again and requests them. The
                    // tile tap is not replayed afterward, so the user taps the tile again once the
                    // permissions are granted.
                    permissionDialogV10orBelow(applicationContext)
                }
            } else {
                // Same flow as the API 33 branch, with WRITE_EXTERNAL_STORAGE as the storage
                // permission.
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_sngl_frms_btn_inter) {
                        loadAd()
                        track_events("single_frames")
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }

                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                }

                                goto = "single_frames"
                                showInterstitial("single_frames")
                            }
                        }, interstital_timer)

                    } else {
                        val iv_single_frames =
                            Intent(applicationContext, SingleFramesActivity::class.java)
                        iv_single_frames.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        iv_single_frames.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(iv_single_frames)
                    }

                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            }
        }

        // Double frames tile: the same permission and interstitial flow as single frames. It is
        // gated by home_dubl_frms_btn_inter, and its key double_frames leads to
        // DoubleFramesActivity.
        findViewById<CardView>(R.id.iv_double_frames).setOnClickListener {
            track_events_new("home_double_frames", "clicked")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_dubl_frms_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("double_frames")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                }

                                goto = "double_frames"
                                showInterstitial("double_frames")
                            }
                        }, interstital_timer)

                    } else {
                        // Direct path; it builds the same intent as showInterstitial's
                        // double_frames branch.
                        val iv_double_frames =
                            Intent(applicationContext, DoubleFramesActivity::class.java)
                        iv_double_frames.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        iv_double_frames.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(iv_double_frames)
                    }

                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_dubl_frms_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("double_frames")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                }

                                goto = "double_frames"
                                showInterstitial("double_frames")
                            }
                        }, interstital_timer)

                    } else {
                        val iv_double_frames =
                            Intent(applicationContext, DoubleFramesActivity::class.java)
                        iv_double_frames.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        iv_double_frames.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(iv_double_frames)
                    }

                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            }
        }

        // Photo blend tile: the same flow, gated by home_blend_btn_inter. It opens
        // ImageBlurGalleryActivity under the key photo_blend.
        findViewById<CardView>(R.id.iv_photo_blend).setOnClickListener {
            track_events_new("home_photo_blend", "clicked")

            this.isBtnClicked = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_blend_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("photo_blend")
                        // Here goto and showInterstitial sit outside the runOnUiThread block. This
                        // task already runs on the main thread, where runOnUiThread executes its
                        // block immediately, so the dialog is still dismissed before the ad is
                        // tried.
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                }
                            }
                            goto = "photo_blend"
                            showInterstitial("photo_blend")
                        }, interstital_timer)

                    } else {
                        val iv_photo_blend =
                            Intent(applicationContext, ImageBlurGalleryActivity::class.java)
                        iv_photo_blend.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        iv_photo_blend.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(iv_photo_blend)
                    }

                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_blend_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("photo_blend")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                }
                            }
                            goto = "photo_blend"
                            showInterstitial("photo_blend")
                        }, interstital_timer)

                    } else {
                        val iv_photo_blend =
                            Intent(applicationContext, ImageBlurGalleryActivity::class.java)
                        iv_photo_blend.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        iv_photo_blend.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(iv_photo_blend)
                    }

                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            }
        }

        // Shows the lock on the effects tile when the stored flag reads "no" at this moment. The
        // Mobile Ads initialization callback may store a new value later, and the icon is only
        // looked at again on the next onCreate; nothing here hides it.
        if (Utility.unlock_effects(applicationContext).equals("no")) {
            findViewById<AppCompatImageView>(R.id.lock_icon_imgview).visibility = View.VISIBLE
        }
        // Effects tile. With permissions granted, the locked state offers the rewarded ad instead
        // of opening the screen. The unlocked state follows the usual interstitial flow under
        // home_effects_btn_inter and opens PhotoEffectsMenuActivity.
        findViewById<CardView>(R.id.iv_effects).setOnClickListener {
            track_events_new("home_photo_effects", "clicked")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The flag is read again at tap time, so an unlock stored after onCreate takes
                    // effect here even while the lock icon is still visible.
                    if (Utility.unlock_effects(
                            applicationContext
                        ).equals("no")
                    ) {
                        // Starts loading right away unless an ad is already held. The load then
                        // runs while the user reads the unlock dialog and during the 3800 ms wait
                        // after its watch button.
                        loadRewardedInterstitialAd()
                        watch_rewarded()
                    } else {
                        if (ApplicationClass.home_effects_btn_inter) {
                            loadAd()
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                    dialog_progress.show()
                                } catch (e: IllegalArgumentException) {
                                }
                            }

                            track_events("effects")
                            Handler().postDelayed({
                                this@HomeScreenActivity.runOnUiThread {
                                    try {
                                        if (dialog_progress.isShowing) {
                                            dialog_progress.dismiss()
                                        }
                                    } catch (e: IllegalArgumentException) {
                                    } catch (e: NullPointerException) {
                                    }
                                }
                                goto = "effects"
                                showInterstitial("effects")
                            }, interstital_timer)

                        } else {
                            val photo_effects =
                                Intent(applicationContext, PhotoEffectsMenuActivity::class.java)
                            // This intent sets no flags and passes from_intent=effects, the same
                            // extra that congrats_dialog and showInterstitial use for this screen.
                            photo_effects.putExtra("from_intent", "effects")
                            startActivity(photo_effects)
                        }
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (Utility.unlock_effects(
                            applicationContext
                        ).equals("no")
                    ) {
                        loadRewardedInterstitialAd()
                        watch_rewarded()
                    } else {
                        if (ApplicationClass.home_effects_btn_inter) {
                            loadAd()
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                    dialog_progress.show()
                                } catch (e: IllegalArgumentException) {
                                }
                            }
                            track_events("effects")
                            Handler().postDelayed({
                                this@HomeScreenActivity.runOnUiThread {
                                    try {
                                        if (dialog_progress.isShowing) {
                                            dialog_progress.dismiss()
                                        }
                                    } catch (e: IllegalArgumentException) {
                                    } catch (e: NullPointerException) {
                                    }
                                }
                                goto = "effects"
                                showInterstitial("effects")
                            }, interstital_timer)

                        } else {
                            val photo_effects =
                                Intent(applicationContext, PhotoEffectsMenuActivity::class.java)
                            photo_effects.putExtra("from_intent", "effects")
                            startActivity(photo_effects)
                        }
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            }
        }

        // Collage tile: gated by home_collage_btn_inter. The direct path sets the title and class
        // name, then opens MultipleImagePickerActivity with from_intent iv_collage.
        findViewById<CardView>(R.id.iv_collage).setOnClickListener {
            track_events_new("home_collage_maker", "clicked")

            // Set before the permission check, so it changes even when the permission dialog
            // appears and no screen opens.
            ApplicationClass.IS_SINGLE_IMAGE_SELECTED = "no"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_collage_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }

                        track_events("collage")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                } catch (e: NullPointerException) {
                                }
                            }
                            goto = "collage"
                            showInterstitial("collage")
                        }, interstital_timer)

                    } else {
                        // The three globals are set just before the picker starts. The
                        // interstitial path sets the same values in showInterstitial's collage
                        // branch, so both routes leave ApplicationClass in the same state.
                        ApplicationClass.is_from_camera_btn = "no"
                        ApplicationClass.TITLE_NAME = "Collage Maker"
                        ApplicationClass.CLASSNAME = "collage"

                        val intent1 = Intent(
                            applicationContext,
                            MultipleImagePickerActivity::class.java
                        )
                        intent1.putExtra("from_intent", "iv_collage")
                        startActivity(intent1)
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_collage_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }

                        track_events("collage")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                } catch (e: NullPointerException) {
                                }
                            }
                            goto = "collage"
                            showInterstitial("collage")
                        }, interstital_timer)

                    } else {
                        ApplicationClass.is_from_camera_btn = "no"
                        ApplicationClass.TITLE_NAME = "Collage Maker"
                        ApplicationClass.CLASSNAME = "collage"

                        val intent1 = Intent(
                            applicationContext,
                            MultipleImagePickerActivity::class.java
                        )
                        intent1.putExtra("from_intent", "iv_collage")
                        startActivity(intent1)
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            }
        }

        // Camera button: sets the picture-in-picture title and class name, the camera-source flag
        // and the single-image flag, then goes straight to open_camera.
        findViewById<AppCompatImageView>(R.id.iv_camera).setOnClickListener {
            track_events_new("home_camera_btn", "clicked")

            ApplicationClass.TITLE_NAME = "Picture in Picture"
            ApplicationClass.CLASSNAME = "pip"
            ApplicationClass.is_from_camera_btn = "yes"
            ApplicationClass.IS_SINGLE_IMAGE_SELECTED = "yes"
            // The capture result returns in onActivityResult under request code 1331, which then
            // opens CollageMakerJavaActivity.
            open_camera()
        }

        // Mirror collage tile: gated by home_mirror_btn_inter. It sets CLASSNAME to mirror and
        // opens PhotoEffectsGalleryActivity with from_intent mirror_screen.
        findViewById<CardView>(R.id.iv_mirror_collage).setOnClickListener {
            track_events_new("home_mirror_collage", "clicked")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_mirror_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("mirror_collage")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                } catch (e: NullPointerException) {
                                }
                            }
                            goto = "mirror_collage"
                            showInterstitial("mirror_collage")
                        }, interstital_timer)

                    } else {
                        // Same state and extra as showInterstitial's mirror_collage branch.
                        ApplicationClass.CLASSNAME = "mirror"
                        val iv_mirror_collage = Intent(
                            applicationContext,
                            PhotoEffectsGalleryActivity::class.java
                        )
                        iv_mirror_collage.putExtra("from_intent", "mirror_screen")
                        startActivity(iv_mirror_collage)
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_mirror_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("mirror_collage")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                } catch (e: NullPointerException) {
                                }
                            }
                            goto = "mirror_collage"
                            showInterstitial("mirror_collage")
                        }, interstital_timer)

                    } else {
                        ApplicationClass.CLASSNAME = "mirror"
                        val iv_mirror_collage = Intent(
                            applicationContext,
                            PhotoEffectsGalleryActivity::class.java
                        )
                        iv_mirror_collage.putExtra("from_intent", "mirror_screen")
                        startActivity(iv_mirror_collage)
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            }
        }

        // Scrapbook entry in the bottom bar. It is a LinearLayout rather than a card, but
        // otherwise follows the collage flow with title ScrapBook, class scrapBook and from_intent
        // iv_scrap_book, gated by home_scrapbook_btn_inter.
        findViewById<LinearLayout>(R.id.iv_scrap_book).setOnClickListener {
            track_events_new("home_scrapbook", "clicked")

            ApplicationClass.IS_SINGLE_IMAGE_SELECTED = "no"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_scrapbook_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("scrapbook")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                } catch (e: NullPointerException) {
                                }
                            }
                            goto = "scrapbook"
                            showInterstitial("scrapbook")
                        }, interstital_timer)

                    } else {
                        // Same globals and extra as showInterstitial's scrapbook branch, set
                        // before the picker starts.
                        ApplicationClass.is_from_camera_btn = "no"
                        ApplicationClass.TITLE_NAME = "ScrapBook"
                        ApplicationClass.CLASSNAME = "scrapBook"
                        val iv_scrap_book = Intent(
                            applicationContext,
                            MultipleImagePickerActivity::class.java
                        )
                        iv_scrap_book.putExtra("from_intent", "iv_scrap_book")
                        startActivity(iv_scrap_book)
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ApplicationClass.home_scrapbook_btn_inter) {
                        loadAd()
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                                dialog_progress.show()
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                        track_events("scrapbook")
                        Handler().postDelayed({
                            this@HomeScreenActivity.runOnUiThread {
                                try {
                                    if (dialog_progress.isShowing) {
                                        dialog_progress.dismiss()
                                    }
                                } catch (e: IllegalArgumentException) {
                                } catch (e: NullPointerException) {
                                }
                            }
                            goto = "scrapbook"
                            showInterstitial("scrapbook")
                        }, interstital_timer)

                    } else {
                        ApplicationClass.is_from_camera_btn = "no"

                        ApplicationClass.TITLE_NAME = "ScrapBook"
                        ApplicationClass.CLASSNAME = "scrapBook"
                        val iv_scrap_book = Intent(
                            applicationContext,
                            MultipleImagePickerActivity::class.java
                        )
                        iv_scrap_book.putExtra("from_intent", "iv_scrap_book")
                        startActivity(iv_scrap_book)
                    }
                } else {
                    permissionDialogV10orBelow(applicationContext)
                }
            }
        }

        // Opens AllSavedImagesActivity directly; this entry has no interstitial gate.
        findViewById<LinearLayout>(R.id.iv_saved).setOnClickListener {
            track_events_new("home_saved_btn", "clicked")

            val iv_saved =
                Intent(applicationContext, AllSavedImagesActivity::class.java)
            startActivity(iv_saved)
        }
        // Fires only on user changes, because it is attached after onCreate set the initial state.
        // It stores the new mode as the string true or false and closes the drawer if it is open.
        // It then recreates the activity so onCreate reapplies colors, dialog layouts and the
        // native ad layout.
        findViewById<Switch>(R.id.switch_btn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Utility.setIsDarkMode(applicationContext, "true")
                if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(
                        findViewById<NavigationView>(
                            R.id.navigation_view
                        )
                    )
                ) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                        findViewById<NavigationView>(
                            R.id.navigation_view
                        )
                    )
                }
                recreate()

            } else {
                Utility.setIsDarkMode(applicationContext, "false")
                if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(
                        findViewById<NavigationView>(
                            R.id.navigation_view
                        )
                    )
                ) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                        findViewById<NavigationView>(
                            R.id.navigation_view
                        )
                    )
                }
                recreate()
            }
        }

        // Both drawer entries delegate to their own methods, rateUsDialog and shareApp.
        findViewById<TextView>(R.id.drawer_rate_us).setOnClickListener { rateUsDialog() }

        findViewById<TextView>(R.id.drawer_share_app).setOnClickListener { shareApp() }

        // Opens the privacy policy in a viewer app. If no app can handle the Uri, the exception is
        // swallowed and the tap does nothing.
        findViewById<TextView>(R.id.drawer_privacy_policy).setOnClickListener {
            try {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example"))
                startActivity(intent)
            } catch (e: java.lang.Exception) {
            }
        }


    }

    /**
     * This reads the EXIF orientation of the file at imagePath as degrees (0, 90, 180 or 270). A
     * missing or unreadable file is caught and logged, and 0 is returned.
     */
    fun getCameraPhotoOrientation(context: Context, imagePath: String): Int {
        // Reset before the read, so a failed read returns 0 instead of an angle left from an
        // earlier call.
        rotate_var = 0
        try {
            val imgFile = File(imagePath)
            val exif = ExifInterface(
                imgFile.absolutePath
            )
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three plain rotation tags map to angles. Normal, undefined, flipped and
            // transposed orientations leave 0. Example: a file tagged ORIENTATION_ROTATE_90 yields
            // 90.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    rotate_var = 270
                    Log.i("RotateImage111xx", "ORIENTATION_ROTATE_270: $rotate_var")
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    Log.i("RotateImage111xx", "ORIENTATION_ROTATE_180: $rotate_var")
                    rotate_var = 180
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    rotate_var = 90
                    Log.i("RotateImage111xx", "ORIENTATION_ROTATE_90: $rotate_var")
                }
            }
            Log.i("RotateImage", "Exif orientation: $orientation")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotate_var
    }

    /**
     * Acts only on the camera request 1331 with RESULT_OK. A cancelled capture, or any other code
     * such as 101 from the settings screen, leaves the home screen as it is. The photo's file
     * path, not the Uri, is passed to CollageMakerJavaActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1331) {
            try {
                val pip_screen = Intent(this, CollageMakerJavaActivity::class.java)
                pip_screen.putExtra("from_intent", "camera")
                pip_screen.putExtra("selected_image_path", camera_pic_uri!!.path)
                startActivity(pip_screen)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun open_camera() {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            file = File(
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}",
                "${System.currentTimeMillis()}.jpg"
            )
            Log.d("cam_file_name", "" + file)
            camera_pic_uri = Uri.fromFile(file)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, camera_pic_uri)
            startActivityForResult(takePictureIntent, 1331)
        } catch (e: ActivityNotFoundException) {
        } catch (se: SecurityException) {
        } catch (ne: NullPointerException) {
        } catch (ise: IllegalStateException) {
        } catch (iae: IllegalArgumentException) {
        } catch (e: FileUriExposedException) {
        }
    }

    /**
     * Applies light colors: black text and icon tints in the drawer and bottom bar, white
     * backgrounds, the light bottom bar drawable and a black drawer button.
     */
    private fun set_day_mode() {
        findViewById<TextView>(R.id.drawer_rate_us).setTextColor(getColor(R.color.black))
        findViewById<TextView>(R.id.drawer_share_app).setTextColor(getColor(R.color.black))
        findViewById<TextView>(R.id.drawer_privacy_policy).setTextColor(
            getColor(R.color.black)
        )
        // compoundDrawables returns left, top, right and bottom in that order. Index 0 must hold a
        // drawable in the layout for these three drawer entries, or setTint is called on null and
        // throws.
        findViewById<TextView>(R.id.drawer_rate_us).compoundDrawables[0].setTint(
            getColor(R.color.black)
        )
        findViewById<TextView>(R.id.drawer_share_app).compoundDrawables[0].setTint(
            getColor(R.color.black)
        )
        findViewById<TextView>(R.id.drawer_privacy_policy).compoundDrawables[0].setTint(
            getColor(R.color.black)
        )
        findViewById<LinearLayout>(R.id.bg_image).setBackgroundColor(getColor(R.color.white))
        findViewById<TextView>(R.id.title_text_appname).setTextColor(
            getColor(R.color.black)
        )
        findViewById<AppCompatImageView>(R.id.iv_drawer_btn).setColorFilter(
            resources.getColor(R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<LinearLayout>(R.id.bottom_bar).setBackgroundResource(R.drawable.ic_bottom_bar_white)
        findViewById<AppCompatImageView>(R.id.iv_scrap_book_icon).setColorFilter(
            resources.getColor(R.color.black)
        )
        findViewById<TextView>(R.id.iv_scrap_book_txt).setTextColor(getColor(R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_saved_icon).setColorFilter(
            resources.getColor(R.color.black)
        )
        findViewById<TextView>(R.id.iv_saved_txt).setTextColor(getColor(R.color.black))
        findViewById<LinearLayout>(R.id.drawer_bg).setBackgroundColor(getColor(R.color.white))
        findViewById<TextView>(R.id.txt_dark_mode).setTextColor(getColor(R.color.black))


    }

    /**
     * Dark counterpart of set_day_mode. It does not touch bg_image, title_text_appname or the
     * drawer button tint, so those show the layout's own values, which is what they have after the
     * recreate that follows each switch.
     */
    private fun set_night_mode() {
        findViewById<TextView>(R.id.drawer_rate_us).setTextColor(getColor(R.color.white))
        findViewById<TextView>(R.id.drawer_share_app).setTextColor(getColor(R.color.white))
        findViewById<TextView>(R.id.drawer_privacy_policy).setTextColor(
            getColor(R.color.white)
        )
        findViewById<TextView>(R.id.drawer_rate_us).compoundDrawables[0].setTint(
            getColor(R.color.white)
        )
        findViewById<TextView>(R.id.drawer_share_app).compoundDrawables[0].setTint(
            getColor(R.color.white)
        )
        findViewById<TextView>(R.id.drawer_privacy_policy).compoundDrawables[0].setTint(
            getColor(R.color.white)
        )
        findViewById<LinearLayout>(R.id.bottom_bar).setBackgroundResource(R.drawable.ic_bottom_bar)
        findViewById<AppCompatImageView>(R.id.iv_scrap_book_icon).setColorFilter(
            resources.getColor(R.color.white)
        )
        findViewById<TextView>(R.id.iv_scrap_book_txt).setTextColor(getColor(R.color.white))
        findViewById<AppCompatImageView>(R.id.iv_saved_icon).setColorFilter(
            resources.getColor(R.color.white)
        )
        findViewById<TextView>(R.id.iv_saved_txt).setTextColor(getColor(R.color.white))
        findViewById<LinearLayout>(R.id.drawer_bg).setBackgroundColor(getColor(R.color.black))
        findViewById<TextView>(R.id.txt_dark_mode).setTextColor(getColor(R.color.white))
    }

    /**
     * Binds native ad assets to the views of an inflated NativeAdView. Every asset view is
     * registered on adView before setNativeAd, the call at which the SDK takes over the registered
     * views for impressions and clicks. A missing body or call to action is hidden but keeps its
     * space; a missing icon is removed from the layout.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set the media view.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = nativeAd.headline
        // The !! requires ad_media to exist in both ad layouts; mediaContent goes to the media
        // view, which shows either an image or a video.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)

        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
        // Get the video controller for the ad.
        val vc = nativeAd.mediaContent!!.videoController

        // A video callback is attached only for video ads, and its onVideoEnd only calls the base
        // method.
        if (vc.hasVideoContent()) {

            // Pass a VideoLifecycleCallbacks object to the VideoController to receive video
            // lifecycle events.
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    /**
     * Destroys the held native ad when the activity goes away, releasing what the SDK holds for
     * it.
     */
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Requests one native ad with the shared ApplicationClass.adRequest. The callback discards the
     * ad if the activity is gone or being rebuilt, and otherwise destroys any ad shown before. It
     * then inflates the dark or light ad layout by the stored mode, fills it, and replaces the
     * contents of fl_adplaceholder.
     */
    private fun refreshAd() {
        val builder = AdLoader.Builder(this@HomeScreenActivity, getString(R.string.admob_native_id))
        builder.forNativeAd { nativeAd ->
            val isDestroyed: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // isDestroyed exists from API 17; older versions count as not destroyed and rely
                // on the finishing and configuration checks.
                this@HomeScreenActivity.isDestroyed
            } else {
                false
            }
            // An ad that arrives after the views are torn down is destroyed at once instead of
            // being stored, so nativeAd never holds an ad with no view on screen.
            if (isDestroyed || this@HomeScreenActivity.isFinishing || this@HomeScreenActivity.isChangingConfigurations) {
                nativeAd.destroy()
                return@forNativeAd
            }
            if (this@HomeScreenActivity.nativeAd != null) {
                this@HomeScreenActivity.nativeAd!!.destroy()
            }

            // Dark mode uses ad_unified and light mode ad_unified_light. Both must contain every
            // id that populateNativeAdView looks up.
            if (Utility.getIsDarkMode(applicationContext).equals("true")) {
                this@HomeScreenActivity.nativeAd = nativeAd
                val adView =
                    this@HomeScreenActivity.findViewById<View>(R.id.fl_adplaceholder) as FrameLayout
                // Inflated without a parent and added after removeAllViews, so at most one ad view
                // sits in the placeholder.
                val adView1 = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
                populateNativeAdView(nativeAd, adView1)
                adView.removeAllViews()
                adView.addView(adView1)
            } else {
                this@HomeScreenActivity.nativeAd = nativeAd
                val adView =
                    this@HomeScreenActivity.findViewById<View>(R.id.fl_adplaceholder) as FrameLayout
                val adView1 =
                    layoutInflater.inflate(R.layout.ad_unified_light, null) as NativeAdView
                populateNativeAdView(nativeAd, adView1)
                adView.removeAllViews()
                adView.addView(adView1)
            }
        }
        // The listener overrides nothing, so a load failure leaves the placeholder unchanged.
        val adLoader = builder.withAdListener(object : AdListener() {}).build()
        adLoader.loadAd(ApplicationClass.adRequest)
    }

    /**
     * Starts a fresh interstitial load on every call, and whichever load succeeds last ends up in
     * interstitialAdMain. The dismiss and fail-to-show callbacks clear the field before calling
     * showInterstitial(goto). That is what makes the second call navigate instead of trying to
     * show the same ad again.
     */
    fun loadAd() {
        val request = AdRequest.Builder().build()

        InterstitialAd.load(applicationContext,
            getString(R.string.admob_inter_id),
            request,
            object : InterstitialAdLoadCallback() {
                // A failed load leaves the field null, so the delayed showInterstitial call
                // navigates straight away.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAdMain = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    interstitialAdMain = interstitialAd
                    Log.d("ad_loaded_inter", "inter ad loaded.")
                    interstitialAdMain?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            // Trace: the user taps single frames, the ad loads within 3800 ms, and
                            // showInterstitial shows it. On close, this callback clears the ad and
                            // calls showInterstitial with goto set to single_frames, which now
                            // opens SingleFramesActivity.
                            override fun onAdDismissedFullScreenContent() {
                                interstitialAdMain = null
                                showInterstitial(goto)
                            }

                            // A show failure takes the same route, so the user still reaches the
                            // chosen screen.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                interstitialAdMain = null
                                showInterstitial(goto)
                            }
                        }
                }
            })
    }

    /**
     * Either shows the held interstitial and leaves navigation to its callbacks, or, when none is
     * held, opens the screen that matches gotonext. In that case it also sets the routing globals
     * that the same screen's direct path sets. Keys are compared exactly, and an unknown key opens
     * nothing.
     */
    fun showInterstitial(gotonext: String) {
        if (interstitialAdMain != null) {
            interstitialAdMain?.show(this@HomeScreenActivity)
        } else {
            if (gotonext.equals("single_frames")) {
                val iv_single_frames =
                    Intent(applicationContext, SingleFramesActivity::class.java)
                iv_single_frames.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                iv_single_frames.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(iv_single_frames)
            } else if (gotonext.equals("double_frames")) {
                val iv_double_frames =
                    Intent(applicationContext, DoubleFramesActivity::class.java)
                iv_double_frames.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                iv_double_frames.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(iv_double_frames)
            } else if (gotonext.equals("photo_blend")) {
                val iv_photo_blend =
                    Intent(applicationContext, ImageBlurGalleryActivity::class.java)
                iv_photo_blend.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                iv_photo_blend.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(iv_photo_blend)
            } else if (gotonext.equals("effects")) {

                val photo_effects =
                    Intent(applicationContext, PhotoEffectsMenuActivity::class.java)
                photo_effects.putExtra("from_intent", "effects")
                startActivity(photo_effects)

            } else if (gotonext.equals("collage")) {
                ApplicationClass.is_from_camera_btn = "no"

                ApplicationClass.TITLE_NAME = "Collage Maker"
                ApplicationClass.CLASSNAME = "collage"

                val intent1 = Intent(
                    applicationContext,
                    MultipleImagePickerActivity::class.java
                )
                intent1.putExtra("from_intent", "iv_collage")
                startActivity(intent1)

            } else if (gotonext.equals("mirror_collage")) {

                ApplicationClass.CLASSNAME = "mirror"
                val iv_mirror_collage = Intent(
                    applicationContext,
                    PhotoEffectsGalleryActivity::class.java
                )
                iv_mirror_collage.putExtra("from_intent", "mirror_screen")
                startActivity(iv_mirror_collage)
            } else if (gotonext.equals("scrapbook")) {

                ApplicationClass.is_from_camera_btn = "no"
                ApplicationClass.TITLE_NAME = "ScrapBook"
                ApplicationClass.CLASSNAME = "scrapBook"
                val iv_scrap_book = Intent(
                    applicationContext,
                    MultipleImagePickerActivity::class.java
                )
                iv_scrap_book.putExtra("from_intent", "iv_scrap_book")
                startActivity(iv_scrap_book)
            }
        }
    }

    /**
     * Loads the rewarded interstitial only when none is held. On success the ad is kept until
     * showRewardedVideo shows it; on failure the field stays null, so the next locked tap tries
     * again.
     */
    private fun loadRewardedInterstitialAd() {
        if (rewardedInterstitialAd == null) {
            isLoadingAds = true
            val adRequest = AdRequest.Builder().build()
            RewardedInterstitialAd.load(
                this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        Log.d("onAdFailedToLoad", "onAdFailedToLoad: ${adError.message}")
                        isLoadingAds = false
                        rewardedInterstitialAd = null
                    }

                    override fun onAdLoaded(ad: RewardedInterstitialAd) {
                        super.onAdLoaded(ad)
                        Log.d("onAdLoaded", "Ad was loaded.")
                        rewardedInterstitialAd = ad
                        isLoadingAds = false
                    }
                })
        }
    }

    /**
     * Shows the held rewarded ad after the watch button's wait. If nothing has loaded by then, it
     * shows the no-ad dialog 500 ms later and returns without retrying.
     */
    private fun showRewardedVideo() {
        if (rewardedInterstitialAd == null) {
            Log.d("MAIN_ACTIVITY_TAG", "The rewarded interstitial ad wasn't ready yet.")

            Handler().postDelayed({
                this@HomeScreenActivity.runOnUiThread {
                    dialog_no_rewarded()
                }
            }, 500)
            return
        }

        // The callbacks are set just before show, so they belong to the ad about to be shown.
        // Dismissal is the point where effects become unlocked.
        rewardedInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("onAdDismissedFullScreenContent", "Ad was dismissed.")
                rewardedInterstitialAd = null

                // Both flags are stored as yes. The tile's tap-time check then opens effects, and
                // later onCreate calls keep them unlocked; the congrats dialog follows 500 ms
                // later.
                Utility.unlock_effects(applicationContext, "yes")
                Utility.set_is_seen_effect_rewarded(applicationContext, "yes")
                Handler().postDelayed({
                    this@HomeScreenActivity.runOnUiThread {
                        congrats_dialog()
                    }
                }, 500)
            }

            // A show failure clears the ad, leaves effects locked and reports the missing ad after
            // 500 ms.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d("onAdFailedToShowFullScreenContent", "Ad failed to show.")
                rewardedInterstitialAd = null

                Handler().postDelayed({
                    this@HomeScreenActivity.runOnUiThread {
                        dialog_no_rewarded()
                    }
                }, 500)
            }

            override fun onAdShowedFullScreenContent() {
                Log.d("onAdShowedFullScreenContent", "Ad showed fullscreen content.")
            }
        }
        // The reward listener only logs; unlocking happens in onAdDismissedFullScreenContent.
        rewardedInterstitialAd?.show(this) { rewardItem ->
            Log.d("TAG", "User earned the reward.")

        }
    }

    /**
     * Builds a new non-cancelable dialog on each call, stores it in congrats_dialog and shows it.
     * Its close button is the way onward: it dismisses the dialog and opens
     * PhotoEffectsMenuActivity with from_intent effects, so the user lands on effects right after
     * unlocking.
     */
    fun congrats_dialog() {
        try {
            congrats_dialog = Dialog(this@HomeScreenActivity)
            if (Utility.getIsDarkMode(applicationContext).equals("true")) {
                congrats_dialog.setContentView(R.layout.dialog_congrats_unlock_dark)
            } else {
                congrats_dialog.setContentView(R.layout.dialog_congrats_unlock)
            }
            val window = congrats_dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            congrats_dialog.setTitle(null)
            congrats_dialog.setCancelable(false)

            val back = congrats_dialog.findViewById(R.id.btn_cross) as AppCompatImageView
            back.setOnClickListener {
                if (congrats_dialog.isShowing) {
                    congrats_dialog.dismiss()
                }
                val photo_effects =
                    Intent(applicationContext, PhotoEffectsMenuActivity::class.java)
                photo_effects.putExtra("from_intent", "effects")
                startActivity(photo_effects)
            }

            this@HomeScreenActivity.runOnUiThread {
                if (congrats_dialog.isShowing) {
                    congrats_dialog.dismiss()
                }
                congrats_dialog.show()
            }


        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Built the same way as congrats_dialog, but with the no-ads layout and a close button that
     * only dismisses. Effects stay locked and the user stays on the home screen.
     */
    fun dialog_no_rewarded() {
        try {
            congrats_dialog = Dialog(this@HomeScreenActivity)
            if (Utility.getIsDarkMode(applicationContext).equals("true")) {
                congrats_dialog.setContentView(R.layout.dialog_no_ads_dark)
            } else {
                congrats_dialog.setContentView(R.layout.dialog_no_ads)
            }
            val window = congrats_dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            congrats_dialog.setTitle(null)
            congrats_dialog.setCancelable(false)

            val back = congrats_dialog.findViewById(R.id.btn_cross) as AppCompatImageView
            back.setOnClickListener {
                if (congrats_dialog.isShowing) {
                    congrats_dialog.dismiss()
                }

            }

            this@HomeScreenActivity.runOnUiThread {
                if (congrats_dialog.isShowing) {
                    congrats_dialog.dismiss()
                }
                congrats_dialog.show()
            }


        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Builds the unlock offer as a new exit_dialog. Close only dismisses it. The watch icon
     * dismisses it, shows the progress dialog for 3800 ms so the rewarded load started by the tile
     * tap can finish, and then calls showRewardedVideo.
     */
    private fun watch_rewarded() {
        try {
            exit_dialog = Dialog(this@HomeScreenActivity)
            if (Utility.getIsDarkMode(applicationContext).equals("true")) {
                exit_dialog.setContentView(R.layout.dialog_unlock_feature_dark)
            } else {
                exit_dialog.setContentView(R.layout.dialog_unlock_feature)
            }
            val window = exit_dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            exit_dialog.setTitle(null)
            exit_dialog.setCancelable(false)

            val back = exit_dialog.findViewById(R.id.btn_cross) as AppCompatImageView
            back.setOnClickListener {
                if (exit_dialog.isShowing) {
                    exit_dialog.dismiss()
                }

            }

            val watchAd =
                exit_dialog.findViewById(R.id.watch_ad_icon) as AppCompatImageView
            watchAd.setOnClickListener {
                try {
                    if (exit_dialog.isShowing) {
                        exit_dialog.dismiss()
                    }
                    this@HomeScreenActivity.runOnUiThread {
                        try {
                            if (dialog_progress.isShowing) {
                                dialog_progress.dismiss()
                            }
                            dialog_progress.show()
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                    // This wait is a fixed literal, not interstital_timer, so changing the timer
                    // field does not change it.
                    Handler().postDelayed({
                        this@HomeScreenActivity.runOnUiThread {
                            try {
                                if (dialog_progress.isShowing) {
                                    dialog_progress.dismiss()
                                }
                            } catch (e: IllegalArgumentException) {
                            }

                            showRewardedVideo()
                        }
                    }, 3800L)
                    //rewarded ad
                } catch (e: java.lang.Exception) {
                }
            }

            this@HomeScreenActivity.runOnUiThread {
                if (exit_dialog.isShowing) {
                    exit_dialog.dismiss()
                }
                exit_dialog.show()
            }


        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Requests a banner for the adView in the layout using the shared ApplicationClass.adRequest.
     * onCreate calls this only when home_screen_banner is set.
     */
    fun load_admob_banner() {
        val mAdView = findViewById<AdView>(R.id.adView)
        mAdView.loadAd(ApplicationClass.adRequest)
    }

    /**
     * Opens the store app on this package through the market scheme. If no app handles that
     * scheme, ActivityNotFoundException falls back to the store's web page for the same package.
     */
    fun rateUsDialog() {
        try {
            val uri: Uri = Uri.parse("market://details?id=" + applicationContext.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse(
                "https://play.google.com/store/apps/details?id=" + applicationContext.packageName
            )
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            startActivity(goToMarket)
        }
    }

    /**
     * Logs an event named by log_name, with ITEM_ID set to clicked_item. Firebase event names
     * allow up to 40 letters, digits and underscores and must start with a letter, so names such
     * as home_single_frames fit.
     */
    fun track_events_new(log_name: String, clicked_item: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(log_name, params)
    }

    /**
     * Logs the standard SELECT_CONTENT event with ITEM_ID set to clicked_item, so these taps are
     * told apart by item id rather than by event name.
     */
    fun track_events(clicked_item: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + clicked_item)
        mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }

    /**
     * Sends plain text to any app that accepts ACTION_SEND. trimIndent strips the common indent
     * and the blank first and last lines, leaving two lines: the app name followed by a colon,
     * then the store link built from this package name.
     */
    fun shareApp() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            setType("text/plain")
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the receiving app as its own entry in recents.
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(
                Intent.EXTRA_TEXT,
                """
                    ${resources.getString(R.string.app_name)}:
                    https://play.google.com/store/apps/details?id=${this@HomeScreenActivity.packageName}
                    """.trimIndent()
            )
        }

        startActivity(sendIntent)
    }

    /**
     * Startup check of the permission pair for this API level. When either permission is missing,
     * it shows the explanation dialog.
     */
    fun set_permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                moveToNext()
            } else {
                permissionDialogV10orBelow(applicationContext)
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                moveToNext()
            } else {
                permissionDialogV10orBelow(applicationContext)
            }
        }
    }

    private fun moveToNext() {
    }


    /**
     * Builds a new non-cancelable explanation dialog on each call, themed as a material alert with
     * no title and using a dark or light layout. No closes it; yes checks the pair again and
     * requests the permissions when still missing. Every check uses applicationContext.
     */
    fun permissionDialogV10orBelow(context: Context) {
        val dialog =
            Dialog(this@HomeScreenActivity, android.R.style.ThemeOverlay_Material_Dialog_Alert)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)

        if (Utility.getIsDarkMode(applicationContext).equals("true")) {
            dialog.setContentView(R.layout.gain_permissions_dialog_dark)
        } else {
            dialog.setContentView(R.layout.gain_permissions_dialog)
        }
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val btnyes = dialog.findViewById<AppCompatButton>(R.id.btnyes)
        val btnno = dialog.findViewById<AppCompatButton>(R.id.btnno)
        btnno.setOnClickListener {
            dialog.dismiss()
        }
        // The recheck covers a grant made elsewhere while the dialog was open. Only the request
        // path reaches onRequestPermissionsResult.
        btnyes.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        moveToNext()
                    } else {
                        requestPermission()
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        moveToNext()
                    } else {
                        requestPermission()
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // runOnUiThread runs the block right away when already on the main thread, which every
        // caller here is.
        this@HomeScreenActivity.runOnUiThread {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Requests both permissions in one system prompt under code 1001, choosing the storage
     * permission by API level in the same way as the checks.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
                ), 1001
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), 1001
            )
        }
    }

    /**
     * Handles only request code 1001, from requestPermission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            try {
                // grantResults[0] matches the first entry requested, the storage or media
                // permission. When it is denied, including when the system denies without asking
                // again, showSettingsDialog points the user to app settings. An interrupted
                // request delivers an empty array, and the index error is caught.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("check_perms", "granted")
                } else {
                    Log.d("check_perms", "not granted")
                    showSettingsDialog()
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
            }
        }
    }

    /**
     * Runs on every return to the home screen. It asks Mobile Ads to initialize again with a
     * callback that does nothing, resets the watermark flag, closes leftover dialogs and resets
     * the page index.
     */
    override fun onResume() {
        super.onResume()
        MobileAds.initialize(this@HomeScreenActivity) { initializationStatus -> }

        // Reset here rather than in onCreate, so it also applies when the user returns from an
        // editor without this activity being recreated.
        ApplicationClass.IS_WATERMARK_REMOVED = false



        // exit_dialog always exists here because onCreate assigns it first. Whichever exit or
        // unlock dialog was built last is the one closed.
        this@HomeScreenActivity.runOnUiThread {
            if (exit_dialog.isShowing) {
                exit_dialog.dismiss()
            }
            try {
                if (dialog_progress.isShowing) {
                    dialog_progress.dismiss()
                }
            } catch (e: IllegalArgumentException) {
            }

            SharedPreferencesFile.setInt(this@HomeScreenActivity, "PREF_PAGE_SELECTED", 0)
        }
    }

    /**
     * Shown after a denial. OPEN SETTINGS closes the dialog and opens this app's system settings
     * page; Cancel only closes it.
     */
    private fun showSettingsDialog() {
        val builder =
            AlertDialog.Builder(this@HomeScreenActivity)
        builder.setTitle("Need Permissions!")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton(
            "OPEN SETTINGS"
        ) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }
        builder.show()
    }


    /**
     * Opens the app details settings for this package. onActivityResult acts only on 1331, so the
     * return from settings simply resumes the home screen, and permissions are checked again on
     * the next tile tap.
     */
    private fun openSettings() {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", applicationContext.packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }


    ///////////////////////Menu drawer start ////////////////////////////////////////////////

    fun menu_func_drawer() {
        // Toggles the navigation view: closes it if it is open, opens it otherwise.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(
                findViewById<NavigationView>(
                    R.id.navigation_view
                )
            )
        ) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                findViewById<NavigationView>(
                    R.id.navigation_view
                )
            )
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(
                findViewById<NavigationView>(
                    R.id.navigation_view
                )
            )
        }
    }

    ///////////////////////Menu drawer end ////////////////////////////////////////////////

    override fun onBackPressed() {
        // Back never finishes this activity directly; it asks through the exit dialog instead.
        backPressedDialog()
    }

    /**
     * Builds a new cancelable exit dialog in exit_dialog on each back press, with a dark or light
     * layout. No dismisses it. Yes dismisses it and sends the user to the launcher, which moves
     * the task to the background without finishing this activity.
     */
    fun backPressedDialog() {
        exit_dialog = Dialog(this@HomeScreenActivity)
        if (Utility.getIsDarkMode(applicationContext).equals("true")) {
            exit_dialog.setContentView(R.layout.exit_dialog_home_dark)
        } else {
            exit_dialog.setContentView(R.layout.exit_dialog_home)
        }

        val window = exit_dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exit_dialog.setTitle(null)

        val cancel = exit_dialog.findViewById(R.id.btnno) as Button
        val exit = exit_dialog.findViewById(R.id.btnyes) as Button
        exit.setOnClickListener {
            try {
                if (exit_dialog.isShowing) {
                    exit_dialog.dismiss()
                }
                // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, which is started in a
                // new task.
                val i = Intent(Intent.ACTION_MAIN)
                i.addCategory(Intent.CATEGORY_HOME)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
            } catch (e: SecurityException) {
            } catch (e: RemoteException) {
            }
        }
        cancel.setOnClickListener { exit_dialog.dismiss() }

        this@HomeScreenActivity.runOnUiThread {
            if (exit_dialog.isShowing) {
                exit_dialog.dismiss()
            }
            exit_dialog.show()
        }
    }
}
