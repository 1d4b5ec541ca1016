package core.app.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.selrirex.naturedual.DualServerFrameActivity;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

import core.app.base.util.AdManager;
import core.app.base.util.AppState;

/**
 * Base of the older screens: the loading overlay and banner of their layouts, the interstitial
 * manager, the signed-in user id and the start of an editor's save (after the storage check).
 * The older files call the same members under several names; each name is kept here.
 */
public class BaseDrawerActivity extends AppCompatActivity {
    /**
     * Once setupAds has run, all four names hold the one shared AdManager.
     */
    public AdManager adManager, manager, interstitialAd, moPubInterstitial;
    public RelativeLayout loadingLayout, adContainer, adLoadingLayout, overlayLayout, bannerLayout;
    public Dialog activeDialog, popupDialog, currentDialog;
    public int userId;
    public boolean permissionPending, showPermissionPopup, permissionDenied;

    /** Finds the layout's loading overlay (relative_progress_layout), shown while an ad or a save is on its way. */
    public void setupNavigation() {
        // Every overlay name refers to the same view; all are null when the layout has no
        // relative_progress_layout.
        loadingLayout = adContainer = adLoadingLayout = overlayLayout = findViewById(R.id.relative_progress_layout);
    }

    /**
     * The other setup names only repeat the same lookup, so calling several of them does no harm.
     */
    public void setupDrawer() { setupNavigation(); }

    public void initBaseLayout() { setupNavigation(); }

    /** The editors preload the interstitial through the shared manager (onResume loads it when not ready). */
    public void setupAds() {
        // A manager that is already set is kept; otherwise the process-wide instance is used.
        if (adManager == null) adManager = manager = AdManager.getInstance();
        interstitialAd = moPubInterstitial = adManager;
    }

    public void setupInterstitial() { setupAds(); }

    public void prepareAds() { setupAds(); }

    /** The id the login screens stored (0 when nobody signed in). */
    public void setupTracking() {
        // 0 when no id is stored.
        userId = getSharedPreferences("USER_VERIFY", Context.MODE_PRIVATE).getInt("USER_ID", 0);
    }

    public void setupUser() { setupTracking(); }

    public void initBaseMenu() {
        setupTracking();
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setupToolbar(Toolbar toolbar) { setSupportActionBar(toolbar); }

    /** Loads the banner of banner_container; with no ad the container is hidden. */
    public void setupBanner() {
        bannerLayout = findViewById(R.id.banner_container);
        AdView adView = findViewById(R.id.adView);
        if (adView == null) return;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { bannerLayout.setVisibility(View.VISIBLE); }

            @Override
            public void onAdFailedToLoad(LoadAdError error) { bannerLayout.setVisibility(View.GONE); }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void requestAds() { setupBanner(); }

    /** Shows the interstitial when one is loaded. */
    public void showAds() {
        // Does nothing when no interstitial is loaded yet; nothing here starts a load.
        if (adManager != null && adManager.interstitial != null) adManager.showAd(loadingLayout);
    }

    /** Writing to Pictures needs the storage permission only before Android 10. */
    public boolean storageMissing(Activity activity) {
        // Q is API 29; from that level the save runs without this permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    private Dialog savingDialog(Activity activity) {
        // An indeterminate spinner with no title.
        return ProgressDialog.show(activity, null, "Saving...", true);
    }

    /** DualFrameActivity's save: capture, write and upload, then (LoadingCountdown) the approval dialog. */
    public void startSaveFlow(Activity activity) {
        // When the permission is missing, only the flag is set: no dialog is shown and the save
        // does not start.
        permissionPending = storageMissing(activity);
        if (permissionPending) return;
        activeDialog = savingDialog(activity);
        // The cast throws ClassCastException for any other activity, so each save method serves
        // only its own editor class.
        DualFrameActivity editor = (DualFrameActivity) activity;
        // The task is an inner class, so it is created through the editor instance.
        editor.new CaptureThenUploadTask(editor).execute();
    }

    /** DualServerFrameActivity's save: capture, write and upload, then (SaveCountdownTimer) the saved dialog. */
    public void startSave(Activity activity) {
        // Same order as startSaveFlow: the flag is checked before the dialog and the task.
        showPermissionPopup = storageMissing(activity);
        if (showPermissionPopup) return;
        popupDialog = savingDialog(activity);
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.new SaveAndUploadTask(editor).execute();
    }

    /** DualFrameActivityFrames' save: capture, write and upload, then (UploadCountDownTimer) the saved dialog. */
    public void onSaveRequested(Activity activity) {
        // Same order as startSaveFlow: the flag is checked before the dialog and the task.
        permissionDenied = storageMissing(activity);
        if (permissionDenied) return;
        currentDialog = savingDialog(activity);
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        editor.new CaptureUploadTask(editor).execute();
    }

    // older style editors and feed screens (PictueEditor, PrismaEditor, preview, report, style grid)
    public Dialog loadingDialog;
    public RelativeLayout adLayout;
    public boolean permissionRequired;

    public void initBaseViews() { setupNavigation(); }

    public void initDrawer() { setupNavigation(); }

    public void initNavigation() { setupNavigation(); }

    public void initLayout() { setupNavigation(); }

    public void setUpMainUIComponents() { setupNavigation(); }

    public void initBaseListeners() { setupAds(); }

    public void loadInterstitialAd() { setupAds(); }

    public void onAddLoad() { setupBanner(); }

    public void initFooterViews() { setupBanner(); }

    public void finishSetUp() { setupTracking(); }

    public void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
    }

    /** Shows the layout's loading overlay (hidden again when the screen's work is done). */
    public void showLoading() {
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingDialog() {
        // A dialog that is still showing is reused, so repeated calls do not stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) loadingDialog = ProgressDialog.show(this, null, "Please wait...", true);
    }

    /** The style editors' panels: the style list is shown, the effects list is not offered. */
    public void addPrismaStyles() {
        View list = findViewById(R.id.prisma_list);
        if (list != null) list.setVisibility(View.VISIBLE);
    }

    public void addCustomEffects() {
        View list = findViewById(R.id.effects_list);
        if (list != null) list.setVisibility(View.GONE);
    }

    /**
     * Sets permissionRequired (permissionDenied) when saving needs the storage permission first; for
     * SingleFrameLandActivity it then starts the save: capture, write and upload, then (LoadingCountDownTimer) the saved dialog.
     */
    public void checkPermissions(Activity activity) {
        // Both flags always get the same value.
        permissionRequired = permissionDenied = storageMissing(activity);
        // Other activities only get the flag set; the save runs only for SingleFrameLandActivity.
        if (permissionDenied || !(activity instanceof SingleFrameLandActivity)) return;
        activeDialog = savingDialog(activity);
        SingleFrameLandActivity editor = (SingleFrameLandActivity) activity;
        editor.new CaptureAndUploadTask(editor).execute();
    }

    // SingleServerFrameLandActivity, SingleFrameLandActivity and CropScreen names
    public com.google.android.gms.ads.FullScreenContentCallback adListener;
    public boolean permissionsGranted;
    public AppState appState;

    public void initBaseData() { setupAds(); }

    public void initBaseHelpers() { setupTracking(); }

    /** SingleServerFrameLandActivity's save: capture, write and upload, then (ProgressCountDownTimer) the saved dialog. */
    public void prepareSave(Activity activity) {
        // This flag has the opposite sense to the others: it is true when the save may go ahead.
        permissionsGranted = !storageMissing(activity);
        if (!permissionsGranted) return;
        loadingDialog = savingDialog(activity);
        SingleServerFrameLandActivity editor = (SingleServerFrameLandActivity) activity;
        editor.new CaptureUploadTask(editor).execute();
    }
}
