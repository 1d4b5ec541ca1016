/*
 * Runs a landscape photo-frame editor that shows a frame image in frameView and a user photo in a
 * TouchImageView, layers text and emoji stickers on a StickerView, and renders the composed
 * frame_layout to a JPEG. onCreate wires views and listener objects, then runs InitRunnable.
 * loadImage picks the frame source (bundled drawable, local webp file, server URL or cached file)
 * and sets state to 1 in its synchronous branches; the bottom-navigation callbacks do nothing
 * until state is 1. The save, share and capture-upload tasks each draw frame_layout onto the
 * shared snapshot bitmap in onPreExecute and pass it to saveBitmap, which sets sharePath and
 * AppConfig.savedImageUri for the steps that follow. The public static accessors let the separate
 * listener classes read and change this activity's fields.
 */
package com.selrirex.naturedual;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import c.b.a.AddEffectNoListener;
import app.frame.editor.AddEffectYesListener;
import c.b.a.AlertOkListener;
import app.frame.editor.BackNoListener;
import app.frame.editor.BackYesListener;
import core.app.base.BaseDrawerActivity;
import app.frame.editor.BoldButtonListener;
import app.frame.editor.ColorButtonListener;
import app.frame.editor.ColorSelectListener;
import app.frame.editor.EmojiRunnable;
import app.frame.editor.FilterClickListener;
import app.frame.editor.FontStyle1Listener;
import app.frame.editor.FontStyle2Listener;
import app.frame.editor.FontStyle3Listener;
import app.frame.editor.FontStyle4Listener;
import app.frame.editor.FontStyle5Listener;
import app.frame.editor.HomeClickListener;
import c.b.a.ImageLoadListener;
import app.frame.editor.InitRunnable;
import app.frame.editor.ItalicButtonListener;
import app.frame.editor.LocalImageListener;
import app.frame.editor.OkClickListener;
import c.b.a.PermissionBackListener;
import c.b.a.PermissionNoListener;
import app.frame.editor.PermissionYesListener;
import app.frame.editor.PlusClickListener;
import app.frame.editor.ProgressCountDownTimer;
import c.b.a.RateNegativeListener;
import c.b.a.RateNeutralListener;
import app.frame.editor.RatePositiveListener;
import app.frame.editor.RateUsClickListener;
import core.app.base.RecyclerItemTouchListener;
import c.b.a.ReviewCompleteListener;
import app.frame.editor.ServerImageListener;
import c.b.a.PermissionSettingsListener;
import app.frame.editor.ShareClickListener;
import c.b.a.TextCancelListener;
import app.frame.editor.TextDoneListener;
import app.frame.editor.UnderlineButtonListener;
import core.app.base.adapter.FilterListAdapter;
import core.app.base.model.FilterItem;
import core.app.base.model.FeedItem;
import core.app.base.util.AdManager;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import core.app.base.util.FormPoster;

import com.squareup.picasso.Picasso;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import com.selrirex.naturedual.Utility.TouchImageView;
import com.fxn.pix.Pix;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.StickerView;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Also receives bottom-navigation clicks itself; onCreate registers it with
 * setOnMenuItemClickListener. Members used here but not declared in this class (loadingDialog,
 * loadingLayout, adManager, permissionsGranted, userId, prepareSave and the setup methods) are
 * inherited from BaseDrawerActivity.
 */
public class SingleServerFrameLandActivity extends BaseDrawerActivity implements BottomNavigation.OnMenuItemSelectionListener {
    /**
     * User photo view. onCreate disables it until loadImageInto enables it, and hasDrawable checks
     * it before a save goes ahead.
     */
    public TouchImageView imageView;
    public ImageView plusButton;
    /**
     * selectedImagePath comes from the picker result. serverFlag is set to "false" for bundled and
     * cached frames and is sent as is_server_img when uploading. emojiName is chosen by
     * setEmojiMode.
     */
    public String selectedImagePath, serverFlag, emojiName;
    /**
     * Stays null until the text dialog stores text. While it is non-null, showTextDialog reopens
     * with this text and the stored style.
     */
    public String effectText;
    /**
     * Request code handed to Pix.start; onActivityResult matches against it to recognise a picked
     * image.
     */
    public int requestCode = 1;
    public core.app.base.util.PermissionHelper permissionHelper;
    public final String adNetwork = "InMobi";
    public BottomNavigation bottomNavigation;
    public com.google.android.play.core.review.ReviewManager reviewManager;
    /**
     * Filled only when requestReviewFlow succeeds. While it is null, showReviewFlow falls back to
     * the custom rate dialog.
     */
    public ReviewInfo reviewInfo = null;
    /**
     * Frame description read from the "server_img" intent extra. Its isServerImage value picks the
     * loadImage branch, and its framePath is used for loading and for the upload form.
     */
    public FeedItem serverImage;
    public StickerView stickerView;
    public RelativeLayout mainLayout;
    /**
     * Size value set together with emojiName by setEmojiMode, for EmojiRunnable to read through
     * getEmojiSize.
     */
    public int emojiSize;
    public int textStyleMode = 1;
    /**
     * Set by onOptionSelected. onBackPressed reads optionChosen to choose between the "Nothing"
     * and "Back" analytics events.
     */
    public boolean optionChosen, saveChosen, emojiChosen, textChosen, filterChosen,
            cameraChosen, imageSelected, flagM, imageLoaded;
    ///  debug Item for Placement being Used
    public String debugInfo = "";
    /**
     * Connectivity helper. loadImage reads isConnected() into AppConfig.isOnline before choosing
     * between the server frame and the cached copy.
     */
    public AppPreferences networkChecker;
    public Toolbar toolbar;
    public LinearLayout stickerLayout, imageLayout, emojiLayout;
    public ImageView frameView;
    public ProgressBar progressBar;
    /**
     * UploadFrameTask.onPostExecute flips uploadPending to false and uploadDone to true.
     * firstResume limits the automatic permission request to the first onResume of this instance.
     */
    public boolean uploadPending = true, uploadDone = false, firstResume = true;
    /**
     * Counts taps on the save option, including taps that open the picker because no photo is
     * loaded yet.
     */
    public int saveCount = 0;
    public View frameLayout;
    /**
     * Shared capture target for the save, share and capture-upload tasks. SaveImageTask and
     * ShareImageTask recycle the previous bitmap before allocating a new one.
     */
    public Bitmap snapshot = null;
    public Bitmap resultBitmap = null;
    /**
     * 0 until a frame is shown, 1 afterwards. The bottom-navigation callbacks ignore clicks while
     * it is 0.
     */
    public int state = 0;
    public int backPressCount = 0;
    /**
     * Emoji mode used when the emoji option is picked. Mode 4 makes setEmojiMode set emojiSize 10
     * and emojiName "emj_h".
     */
    public int defaultEffect = 4;
    /**
     * Style flags are 1 for on and 0 for off. addTextSticker treats a textColor of 0 as white.
     */
    public int boldEnabled = 0, italicEnabled = 0, underlineEnabled = 0, textColor = Color.WHITE;
    /**
     * Null means no font style was picked. addTextSticker then applies the bold or italic style to
     * a typeface created by name.
     */
    public Typeface textTypeface = null;
    /**
     * Path of the most recently written JPEG. saveBitmap assigns it and UploadFrameTask reads it.
     */
    public String sharePath;
    public RecyclerView filterRecycler;
    public FilterListAdapter filterAdapter;
    public ArrayList filterItems;
    public Context appContext;
    /**
     * Checked in onResume; if any of these is missing on the first resume,
     * permissionHelper.request() is called.
     */
    public String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Twenty thumbnail drawables. buildFilterItems makes one FilterItem per entry in this order,
     * so list position i shows filterImages[i], with position 0 the original.
     */
    public final int[] filterImages = {R.drawable.original, R.drawable.effects_gray, R.drawable.effects_relief, R.drawable.effects_average_blur,
            R.drawable.effects_oil_painting, R.drawable.effects_neon, R.drawable.effects_pixelate, R.drawable.effects_old_tv,
            R.drawable.effects_invert_the_colors, R.drawable.effects_block, R.drawable.effects_old_photo,
            R.drawable.effects_sharpen, R.drawable.effects_light, R.drawable.effects_lomo, R.drawable.effects_hdr, R.drawable.effects_gaussian_blur,
            R.drawable.effects_soft_glow, R.drawable.effects_sketch_style, R.drawable.effects_motion_blur, R.drawable.effects_gotham_style};

    // Accessors used by the listener classes
    public static boolean setFilterChosen(SingleServerFrameLandActivity activity, boolean filterChosen) {
        // Each setter stores the value and returns it, so a listener can update a field and use
        // the new value in one expression; setBoldEnabled(a, 1) yields 1.
        activity.filterChosen = filterChosen;
        return filterChosen;
    }

    public static LinearLayout getImageLayout(SingleServerFrameLandActivity activity) {
        return activity.imageLayout;
    }

    public static ProgressBar getProgressBar(SingleServerFrameLandActivity activity) {
        return activity.progressBar;
    }

    public static String getServerFlag(SingleServerFrameLandActivity activity) {
        return activity.serverFlag;
    }

    public static int getBoldEnabled(SingleServerFrameLandActivity activity) {
        return activity.boldEnabled;
    }

    public static Typeface getTextTypeface(SingleServerFrameLandActivity activity) {
        return activity.textTypeface;
    }

    public static int getItalicEnabled(SingleServerFrameLandActivity activity) {
        return activity.italicEnabled;
    }

    public static int getUnderlineEnabled(SingleServerFrameLandActivity activity) {
        return activity.underlineEnabled;
    }

    public static String getEffectText(SingleServerFrameLandActivity activity) {
        return activity.effectText;
    }

    public static StickerView getStickerView(SingleServerFrameLandActivity activity) {
        return activity.stickerView;
    }

    public static int getTextColor(SingleServerFrameLandActivity activity) {
        return activity.textColor;
    }

    public static int getEmojiSize(SingleServerFrameLandActivity activity) {
        return activity.emojiSize;
    }

    public static LinearLayout getEmojiLayout(SingleServerFrameLandActivity activity) {
        return activity.emojiLayout;
    }

    public static String getEmojiName(SingleServerFrameLandActivity activity) {
        return activity.emojiName;
    }

    /**
     * Calls through to clearSelection, which resets AppConfig.selection and may show an ad in
     * loadingLayout.
     */
    public static void clearSelectionOf(SingleServerFrameLandActivity activity) {
        activity.clearSelection();
    }

    public static void requestReviewOf(SingleServerFrameLandActivity activity) {
        activity.requestReview();
    }

    public static AppPreferences getNetworkChecker(SingleServerFrameLandActivity activity) {
        return activity.networkChecker;
    }

    public static int getRequestCode(SingleServerFrameLandActivity activity) {
        return activity.requestCode;
    }

    /**
     * Calls through to loadImage, which chooses and starts loading the frame.
     */
    public static void loadImageOf(SingleServerFrameLandActivity activity) {
        activity.loadImage();
    }

    public static TouchImageView getImageView(SingleServerFrameLandActivity activity) {
        return activity.imageView;
    }

    public static String getSelectedImagePath(SingleServerFrameLandActivity activity) {
        return activity.selectedImagePath;
    }

    public static LinearLayout getStickerLayout(SingleServerFrameLandActivity activity) {
        return activity.stickerLayout;
    }

    public static int setBoldEnabled(SingleServerFrameLandActivity activity, int boldEnabled) {
        activity.boldEnabled = boldEnabled;
        return boldEnabled;
    }

    public static int setItalicEnabled(SingleServerFrameLandActivity activity, int italicEnabled) {
        activity.italicEnabled = italicEnabled;
        return italicEnabled;
    }

    public static int setUnderlineEnabled(SingleServerFrameLandActivity activity, int underlineEnabled) {
        activity.underlineEnabled = underlineEnabled;
        return underlineEnabled;
    }

    public static int setTextColor(SingleServerFrameLandActivity activity, int textColor) {
        activity.textColor = textColor;
        return textColor;
    }

    /**
     * Setting 1 here is what lets the bottom-navigation options respond.
     */
    public static int setState(SingleServerFrameLandActivity activity, int state) {
        activity.state = state;
        return state;
    }

    public static String setEffectText(SingleServerFrameLandActivity activity, String effectText) {
        activity.effectText = effectText;
        return effectText;
    }

    public static void addTextStickerOf(SingleServerFrameLandActivity activity, String text) {
        activity.addTextSticker(text);
    }

    public static void showRateUsDialogOf(SingleServerFrameLandActivity activity, String msg) {
        activity.showRateUsDialog(msg);
    }

    public static Bitmap loadBitmapOf(SingleServerFrameLandActivity activity, String filename) {
        return activity.loadBitmap(filename);
    }

    /**
     * The value stored here is what UploadFrameTask sends as is_server_img.
     */
    public static String setServerFlag(SingleServerFrameLandActivity activity, String serverFlag) {
        activity.serverFlag = serverFlag;
        return serverFlag;
    }

    public static Typeface setTextTypeface(SingleServerFrameLandActivity activity, Typeface textTypeface) {
        activity.textTypeface = textTypeface;
        return textTypeface;
    }

    public static LinearLayout setEmojiLayout(SingleServerFrameLandActivity activity, LinearLayout emojiLayout) {
        activity.emojiLayout = emojiLayout;
        return emojiLayout;
    }

    public static void logEventOf(SingleServerFrameLandActivity activity, String tabName, String event) {
        activity.logEvent(tabName, event);
    }

    /**
     * Reselecting the current tab repeats its action, so tapping the text tab again opens another
     * text dialog. Nothing happens before the frame has loaded (state 0).
     */
    @Override
    public void onMenuItemReselect(final int position, final int id) {
        if (state == 1) {
            onOptionSelected(id);
        }
    }

    @Override
    public void onMenuItemSelect(final int position, final int id) {
        if (state == 1) {
            onOptionSelected(id);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Dispatches on the menu item id: 0 camera, 1 emoji, 2 text, 3 filter, 4 save. Any other id
     * does nothing.
     */
    public final void onOptionSelected(final int id) {
        if (id == 0) {
            // Camera mode locks the stickers so they cannot be moved while the picker is open;
            // stickers and filters are hidden.
            AppConfig.cameraMode = true;
            stickerView.setLocked(true);
            cameraChosen = true;
            optionChosen = true;
            stickerLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            logEvent(AppConfig.currentCategory, "Camera1");
            com.fxn.pix.Options options = com.fxn.pix.Options.init();
            options.setExcludeVideos(true);
            options.setRequestCode(requestCode);
            // The picked path comes back through onActivityResult with requestCode.
            Pix.start(this, options);
        } else if (id == 1) {
            AppConfig.cameraMode = false;
            emojiChosen = true;
            optionChosen = true;
            stickerView.setLocked(false);
            logEvent(AppConfig.currentCategory, "emoji_click");
            filterRecycler.setVisibility(View.GONE);
            // Opens the sticker panel in the default emoji mode (4).
            showEmojiPanel(defaultEffect);
        } else if (id == 2) {
            AppConfig.cameraMode = false;
            textChosen = true;
            optionChosen = true;
            stickerView.setLocked(false);
            stickerLayout.setVisibility(View.GONE);
            logEvent(AppConfig.currentCategory, "text_click");
            filterRecycler.setVisibility(View.GONE);
            showTextDialog();
        } else if (id == 3) {
            // The filter option rebuilds the item list and adapter on every tap. Unlike the other
            // options it sets neither optionChosen nor AppConfig.cameraMode.
            loadFilterAdapter();
            filterRecycler.setVisibility(View.VISIBLE);
            stickerView.setLocked(false);
            stickerLayout.setVisibility(View.GONE);
            logEvent(AppConfig.currentCategory, "filter_click");

        } else if (id == 4) {
            AppConfig.cameraMode = false;
            saveChosen = true;
            optionChosen = true;
            stickerLayout.setVisibility(View.GONE);
            logEvent(AppConfig.currentCategory, "save");
            stickerView.setLocked(true);
            filterRecycler.setVisibility(View.GONE);
            saveCount = saveCount + 1;
            // With no photo loaded there is nothing to compose, so the picker opens instead of
            // saving.
            if (!hasDrawable(imageView)) {
                Toast.makeText(this, "Please select image first...!!!", Toast.LENGTH_SHORT).show();
                logEvent(AppConfig.currentCategory, "camera_click_save");
                com.fxn.pix.Options options = com.fxn.pix.Options.init();
                options.setExcludeVideos(true);
                options.setRequestCode(requestCode);
                Pix.start(this, options);

            } else {

                // prepareSave is inherited. The permission dialog is shown after it only when
                // permissionsGranted is false.
                prepareSave(this);

                if (!permissionsGranted) {
                    showPermissionDialog("");
                }
            }
        }
    }

    /**
     * All of the work runs in onPreExecute on the UI thread; doInBackground only returns true so
     * that onPostExecute follows.
     */
    public class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<SingleServerFrameLandActivity> activityRef;

        public SaveImageTask(SingleServerFrameLandActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPreExecute() {

            // Frees the pixel memory of the previous capture before allocating a bitmap sized to
            // frame_layout. The layout must already be measured, because createBitmap rejects a
            // width or height of 0.
            if (snapshot != null) {
                snapshot.recycle();
                snapshot = null;
            }
            snapshot = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            Drawable bgDrawable = frameLayout.getBackground();
            // The background, or white when there is none, is painted first because JPEG keeps no
            // alpha, so transparent areas end up white.
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            frameLayout.draw(canvas);
            // Capturing and writing the file both happen here on the UI thread, before
            // doInBackground runs. onPostExecute can therefore rely on the file and
            // AppConfig.savedImageUri already being set (null when the write failed).
            saveBitmap(snapshot);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Nothing was saved (saveBitmap said so): only the saving dialog is closed.
            if (AppConfig.savedImageUri == null) {
                // loadingDialog is the dialog shown while saving.
                loadingDialog.dismiss();
                return;
            }
            // Both branches open the rate-us dialog. Only the message differs: the string resource
            // while the saving dialog is still visible, fixed text otherwise.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                showRateUsDialogOf(SingleServerFrameLandActivity.this, getResources().getString(R.string.img_success));
            } else {
                showRateUsDialogOf(SingleServerFrameLandActivity.this, "Your image has been saved successfully");
            }
        }
    }

    /**
     * Sends the saved JPEG and frame details as a multipart form to the SERVER_PATH string
     * resource; the URL passed to execute is not read.
     */
    public class UploadFrameTask extends AsyncTask<String, Void, Void> {

        public final WeakReference<SingleServerFrameLandActivity> activityRef;
        public String status = "";
        public String title;

        public UploadFrameTask(SingleServerFrameLandActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                // sharePath must already point at the file written by saveBitmap.
                // CaptureUploadTask keeps that order by saving in onPreExecute before starting
                // this task.
                File file = new File(sharePath);
                String url = getResources().getString(R.string.SERVER_PATH);
                FormPoster post = new FormPoster(url, "UTF-8");
                post.addFormField("value", "insert_tbl");
                post.addFormField("app_frame_path", serverImage.getFramePath());
                post.addFormField("frame_type", "SL");
                post.addFormField("user_id", "" + userId);
                // serverFlag travels here as text, for example "false" for a bundled or cached
                // frame.
                post.addFormField("is_server_img", getServerFlag(SingleServerFrameLandActivity.this));
                post.addFilePart("uploadedfile", file);
                post.finish();
                Log.v("rht", "SERVER REPLIED:");
            } catch (Exception ex) {
                // Any failure, including a missing file or network error, is only printed.
                // onPostExecute still runs afterwards.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // The countdown runs only while the activity is alive and the dialog is visible:
                // 3500 ms in total, with a tick every 650 ms.
                if (activityRef.get() != null && !activityRef.get().isFinishing()
                        && loadingDialog != null && loadingDialog.isShowing()) {
                    new ProgressCountDownTimer(this, 3500L, 650L).start();
                }
                // Set whether or not the post succeeded, because doInBackground swallows errors.
                uploadDone = true;
                uploadPending = false;
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Captures and saves the frame exactly as SaveImageTask does, then chains UploadFrameTask from
     * onPostExecute, so the upload starts only after the file path is set.
     */
    public class CaptureUploadTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<SingleServerFrameLandActivity> activityRef;

        public CaptureUploadTask(SingleServerFrameLandActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPreExecute() {
            snapshot = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            Drawable bgDrawable = frameLayout.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            frameLayout.draw(canvas);
            saveBitmap(snapshot);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs on the UI thread after the capture, so sharePath is already assigned when the
            // upload's background work reads it.
            new UploadFrameTask(SingleServerFrameLandActivity.this).execute(getResources().getString(R.string.SERVER_PATH));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_land_frame);

        try {
            permissionHelper = new core.app.base.util.PermissionHelper(SingleServerFrameLandActivity.this);
            appContext = SingleServerFrameLandActivity.this;
            // Resets the preference on every creation. showRateUsDialog hides its rate button only
            // when the value is "yes".
            AppConfig.putPreference("rate_api", "no", appContext);
            // Needs appContext from the line above, because ReviewManagerFactory.create is given
            // appContext.
            requestReview();
            // AdManager is a shared instance that is initialised with this activity.
            adManager = AdManager.getInstance();
            adManager.init(this);

            setupNavigation();

            setupAds();

            setupTracking();

            // The view that every capture task draws into a bitmap.
            frameLayout = findViewById(R.id.frame_layout);

            backPressCount = 0;
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Intent intent = getIntent();
            // loadImage dereferences serverImage, so it depends on this extra being present.
            serverImage = (FeedItem) intent.getSerializableExtra("server_img");
            networkChecker = new AppPreferences(getApplicationContext());
            stickerLayout = findViewById(R.id.rl_stickers);
            stickerView = findViewById(R.id.sticker_view);
            stickerView.setLocked(false);
            // Icons are set up after stickerView is found, and text and emoji stickers added later
            // get these handles.
            setupStickerIcons();
            mainLayout = findViewById(R.id.rel_main);
            ImageView shareBtn = (ImageView) findViewById(R.id.img_share);
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setOnClickListener(new ShareClickListener(this));
            plusButton = (ImageView) findViewById(R.id.single_plus);
            plusButton.setOnClickListener(new PlusClickListener(this));
            imageLayout = (LinearLayout) findViewById(R.id.image_layout);
            imageView = (TouchImageView) findViewById(R.id.gallery_image_one);
            // Kept inert until a photo is loaded, so touches do nothing on an empty view.
            imageView.setClickable(false);
            imageView.setEnabled(false);
            frameView = (ImageView) findViewById(R.id.frame_view);
            progressBar = (ProgressBar) findViewById(R.id.pb_image);

            bottomNavigation = (BottomNavigation) findViewById(R.id.BottomNavigation);
            // Guarded so that setup continues when the layout has no BottomNavigation view.
            if (bottomNavigation != null) {
                final Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

                bottomNavigation.setOnMenuItemClickListener(this);
                bottomNavigation.setDefaultTypeface(roboto);
            }
            // Blocks the menu options until loadImage or a load listener sets state to 1.
            state = 0;

            setupFilterList();
            // A Thread passed to runOnUiThread is used only as a Runnable: its run() calls
            // InitRunnable on the UI thread, and no new thread starts. Since onCreate already runs
            // on the UI thread, it runs right away.
            runOnUiThread(new Thread(new InitRunnable(this)));
        } catch (Exception e) {
        }
    }

    /**
     * Only request code 0 is handled. When every result is granted nothing more happens; otherwise
     * a dialog that cannot be cancelled offers Settings or Back.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 0) {
            if (permissionHelper.allGranted(grantResults))
                return;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("You need to enable permissions to use this feature");
            builder.setPositiveButton("Settings", new PermissionSettingsListener(this));
            builder.setNegativeButton("Back", new PermissionBackListener(this));
            Dialog dialog = builder.show();
            dialog.setCancelable(false);
        }
    }

    /**
     * Chooses the frame source in this order: local webp file, bundled drawable, server URL,
     * cached file. The asynchronous branches leave state changes to their listener objects.
     */
    public final void loadImage() {
        // Refreshes the shared online flag before choosing between server and cache.
        AppConfig.isOnline = networkChecker.isConnected();
        if (serverImage.getIsServerImage().equalsIgnoreCase("false")) {
            Intent intent = getIntent();
            String imageNameLocal = intent.getStringExtra("imageName");
            // For a local frame, an imageName extra that contains "webp" is treated as a file path
            // and loaded asynchronously. LocalImageListener receives the result.
            if (imageNameLocal.contains("webp")) {
                File webpfile = new File(getIntent().getStringExtra("imageName"));
                Picasso.get().load(webpfile).into(frameView, new LocalImageListener(this));
            } else {
                serverFlag = "false";
                // Other local frames are drawable resources named by framePath, looked up by name.
                // The photo area is shown and state set to 1 at once, without waiting for Picasso.
                int id = getResources().getIdentifier(serverImage.getFramePath(), "drawable", getPackageName());
                Picasso.get().load(id).into(frameView);
                imageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                state = 1;
            }
        } else {
            // Server frames hide the photo area until a frame is available.
            imageLayout.setVisibility(View.GONE);
            if (AppConfig.isOnline) {
                progressBar.setVisibility(View.VISIBLE);
                // An empty frame path goes to onBackPressed, which opens the go-back confirmation
                // rather than closing.
                if (serverImage.getFramePath() == null || serverImage.getFramePath().length() == 0) {
                    onBackPressed();
                } else {
                    Picasso.get().load(serverImage.getFramePath()).into(frameView, new ServerImageListener(this));
                }
            } else {
                // Offline, falls back to the file at AppConfig.cachedFramePath and decodes it
                // synchronously on the UI thread.
                String cachepath = AppConfig.cachedFramePath;
                File file = new File(cachepath);
                if (file.exists()) {
                    Bitmap getImg = BitmapFactory.decodeFile(file.getAbsolutePath());
                    frameView.setImageBitmap(getImg);
                    serverFlag = "false";
                    imageLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    state = 1;
                } else {
                    // Neither network nor cached file is available, so the frame cannot be shown
                    // and an alert is raised.
                    showAlert("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the shared loading overlay every time the screen returns.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        if (permissionHelper.isMissing(requiredPermissions)) {
            // firstResume makes the automatic request happen only once per instance, even if
            // permissions are still missing on later resumes.
            if (firstResume) {
                firstResume = false;
                permissionHelper.request();
            }
        }

        networkChecker.isConnected();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the shared selection marker to "NONE" and, when an ad view exists, shows the ad in
     * loadingLayout.
     */
    public final void clearSelection() {
        AppConfig.selection = "NONE";
        if (adManager.adView != null) {
            adManager.showAd(loadingLayout);
        }
    }

    /**
     * Gives every sticker delete, zoom and horizontal-flip handles. The integer argument of each
     * icon picks the corner it is drawn at.
     */
    public final void setupStickerIcons() {
        com.xiaopo.flying.sticker.BitmapStickerIcon deleteIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon scaleIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon flipIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
        stickerView.setLocked(false);
        // Constrained mode keeps stickers within the sticker view's bounds while they are dragged
        // or scaled.
        stickerView.setConstrained(true);

    }

    /**
     * Builds the text-entry dialog, restores earlier text and style, and attaches listener objects
     * that edit the EditText and the activity's style fields.
     */
    public final void showTextDialog() {

        final Dialog textDialog = new Dialog(SingleServerFrameLandActivity.this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.text_layout);
        // Clearing these flags lets the dialog's EditText take keyboard input, and the soft-input
        // mode opens the keyboard with the dialog.
        textDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        textDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);
        Button colorbtn = (Button) textDialog.findViewById(R.id.color_btn);
        Button boldbtn = (Button) textDialog.findViewById(R.id.bold_btn);
        Button italicbtn = (Button) textDialog.findViewById(R.id.italic_btn);
        Button underlinebtn = (Button) textDialog.findViewById(R.id.underline_btn);
        Button acceptbtn = (Button) textDialog.findViewById(R.id.btn_yes);
        Button rejectbtn = (Button) textDialog.findViewById(R.id.btn_cancle);
        //initialize all buttons for style
        Button style1 = (Button) textDialog.findViewById(R.id.style_btn2);
        Button style2 = (Button) textDialog.findViewById(R.id.style_btn4);
        Button style3 = (Button) textDialog.findViewById(R.id.style_btn5);
        Button style4 = (Button) textDialog.findViewById(R.id.style_btn8);
        Button style5 = (Button) textDialog.findViewById(R.id.style_btn9);
        // The five script fonts are loaded from assets each time the dialog opens and shown on
        // their buttons as a preview.
        Typeface allura = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
        Typeface champagne = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
        Typeface dancingScript = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
        Typeface grandHotel = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
        Typeface greatVibes = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
        style1.setTypeface(allura);
        style2.setTypeface(champagne);
        style3.setTypeface(dancingScript);
        style4.setTypeface(grandHotel);
        style5.setTypeface(greatVibes);
        //get EditText id from xml layout
        final EditText editText = (EditText) textDialog.findViewById(R.id.main_edittext);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.requestFocus();
        Typeface btnfont = Typeface.createFromAsset(getAssets(), "fonts/btnfont.ttf");

        // First use shows the default button font. Later uses restore the text, colour and
        // bold/italic style; with neither bold nor italic set, the layout's typeface stays.
        if (effectText == null) {
            editText.setTypeface(btnfont);
        } else {
            editText.setText(effectText);
            editText.setTextColor(textColor);
            if (boldEnabled == 1 && italicEnabled == 1) {
                editText.setTypeface(textTypeface, Typeface.BOLD_ITALIC);
            } else if (boldEnabled == 1) {
                editText.setTypeface(textTypeface, Typeface.BOLD);
            } else if (italicEnabled == 1) {
                editText.setTypeface(textTypeface, Typeface.ITALIC);
            }
            if (underlineEnabled == 1) {
                // Underline is a paint flag, OR-ed onto the existing flags so the other flags are
                // kept.
                editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }

        // The dialog cannot be cancelled, so it closes only through the done and cancel listeners.
        textDialog.setCancelable(false);
        textDialog.show();
        colorbtn.setOnClickListener(new ColorButtonListener(this, editText));
        boldbtn.setOnClickListener(new BoldButtonListener(this, editText));
        italicbtn.setOnClickListener(new ItalicButtonListener(this, editText, btnfont));
        underlinebtn.setOnClickListener(new UnderlineButtonListener(this, editText));
        //for font style----------------------------------------
        style1.setOnClickListener(new FontStyle1Listener(this, editText, allura));
        style2.setOnClickListener(new FontStyle2Listener(this, editText, champagne));
        style3.setOnClickListener(new FontStyle3Listener(this, editText, dancingScript));
        style4.setOnClickListener(new FontStyle4Listener(this, editText, grandHotel));
        style5.setOnClickListener(new FontStyle5Listener(this, editText, greatVibes));

        //----------------------------------------
        //AcceptButton-----------------------
        acceptbtn.setOnClickListener(new TextDoneListener(this, textDialog, editText));
        //RejectButton-----------------------
        rejectbtn.setOnClickListener(new TextCancelListener(this, textDialog));

    }

    /**
     * Opens the colour picker with blue preselected. ColorSelectListener receives the chosen
     * colour along with the EditText.
     */
    public void showColorPicker(final EditText editText) {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(SingleServerFrameLandActivity.this, Color.BLUE, new ColorSelectListener(this, editText));
        colorPickerDialog.show();
    }

    /**
     * Modes 1 to 9 each set a size and a name; any other mode keeps the previous values. Mode 7,
     * for example, gives emojiSize 25 and emojiName "emj_ch".
     */
    public final void setEmojiMode(final int emojiMode) {
        if (emojiMode == 1) {
            emojiSize = 20;
            emojiName = "e";
        } else if (emojiMode == 2) {
            emojiSize = 16;
            emojiName = "emj_s";
        } else if (emojiMode == 3) {
            emojiSize = 16;
            emojiName = "emj_m";
        } else if (emojiMode == 4) {
            emojiSize = 10;
            emojiName = "emj_h";
        } else if (emojiMode == 5) {
            emojiSize = 26;
            emojiName = "emj_f";
        } else if (emojiMode == 6) {
            emojiSize = 15;
            emojiName = "emj_cm";
        } else if (emojiMode == 7) {
            emojiSize = 25;
            emojiName = "emj_ch";
        } else if (emojiMode == 8) {
            emojiSize = 10;
            emojiName = "emj_b";
        } else if (emojiMode == 9) {
            emojiSize = 23;
            emojiName = "emj_st";
        }
        // The Handler is created on the calling (UI) thread's looper, so EmojiRunnable, which runs
        // on a new thread, has a way to post back to the UI.
        Handler handler = new Handler();
        EmojiRunnable emojiRunnable = new EmojiRunnable(this, handler);
        new Thread(emojiRunnable).start();
    }

    /**
     * Makes the sticker panel visible before its contents are set up for the mode.
     */
    public final void showEmojiPanel(final int emojiMode) {
        stickerLayout.setVisibility(View.VISIBLE);
        setEmojiMode(emojiMode);
    }

    /**
     * Asks for review info asynchronously. On success the info is kept for showReviewFlow; on
     * failure only a toast is shown.
     */
    public final void requestReview() {
        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(appContext);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reuses the award_popup_1 layout with the permission string. The dialog cannot be cancelled,
     * so only the yes and no listeners close it.
     */
    private void showPermissionDialog(String msg) {
        final Dialog permissionDialog = new Dialog(SingleServerFrameLandActivity.this);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(R.layout.award_popup_1);
        TextView text = (TextView) permissionDialog.findViewById(R.id.text_dialog);
        text.setText(R.string.permission);
        Button yes = (Button) permissionDialog.findViewById(R.id.btn_yes);
        Button no = (Button) permissionDialog.findViewById(R.id.btn_no);
        yes.setOnClickListener(new PermissionYesListener(this, permissionDialog));
        no.setOnClickListener(new PermissionNoListener(this, permissionDialog));

        permissionDialog.show();
    }

    /**
     * Shown after every photo load by loadImageInto. It uses the same popup layout as the
     * permission dialog with the add-effect text.
     */
    public void showAddEffectDialog() {
        final Dialog externalDialog = new Dialog(SingleServerFrameLandActivity.this);
        externalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        externalDialog.setCancelable(false);
        externalDialog.setContentView(R.layout.award_popup_1);
        TextView text = (TextView) externalDialog.findViewById(R.id.text_dialog);
        text.setText(R.string.add_effect);
        Button yes = (Button) externalDialog.findViewById(R.id.btn_yes);
        Button no = (Button) externalDialog.findViewById(R.id.btn_no);

        yes.setOnClickListener(new AddEffectYesListener(this, externalDialog));
        no.setOnClickListener(new AddEffectNoListener(this, externalDialog));

        externalDialog.show();

    }

    /**
     * Sets up the horizontal filter strip once. Taps go through RecyclerItemTouchListener to
     * FilterClickListener; the adapter is attached later by loadFilterAdapter.
     */
    public final void setupFilterList() {
        filterRecycler = findViewById(R.id.filter_recycler);
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setNestedScrollingEnabled(false);
        filterRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, filterRecycler, new FilterClickListener(this)));
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Builds a new list and adapter on every call, so the strip always shows the full set from
     * filterImages.
     */
    public final void loadFilterAdapter() {

        filterItems = buildFilterItems();
        filterAdapter = new FilterListAdapter(getApplicationContext(), filterItems);
        filterRecycler.setAdapter(filterAdapter);

    }

    /**
     * Creates one item per drawable, keeping the index order of filterImages.
     */
    public final ArrayList buildFilterItems() {
        ArrayList items = new ArrayList<>();

        for (int i = 0; i < filterImages.length; i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setImage(filterImages[i]);
            items.add(filterItem);
        }
        return items;
    }

    /**
     * Sends the same category and option pair to both Firebase Analytics and Flurry under the
     * event name "editor". The option gets an "_s" suffix, so "save" is logged as "save_s".
     */
    public final void logEvent(String tabName, String event) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("cat", tabName);
        bundle.putString("option", event + "_s");
        firebaseAnalytics.logEvent("editor", bundle);
        Map customLog = new HashMap<>();
        customLog.put("cat", tabName);
        customLog.put("option", event + "_s");
        // The Flurry event is logged as timed and ended on the next line, so its duration is close
        // to zero.
        com.flurry.android.FlurryAgent.logEvent("editor", customLog, true);
        com.flurry.android.FlurryAgent.endTimedEvent("editor");
    }

    /**
     * Fallback rating prompt used when no review info is available. appContext is this activity,
     * which the dialog builder needs as its context.
     */
    public final void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(appContext)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, new RatePositiveListener(this))
                .setNegativeButton(R.string.rate_btn_neg, new RateNegativeListener(this))
                .setNeutralButton(R.string.rate_btn_nut, new RateNeutralListener(this))
                .setIcon(R.mipmap.icon);
        builder.show();
    }

    /**
     * Replaces the loadingDialog field with a go-back confirmation built from the finish layout,
     * relabelling its buttons Yes and No.
     */
    public final void showBackDialog() {
        loadingDialog = new Dialog(SingleServerFrameLandActivity.this);

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.native_main_finish2);
        LinearLayout main_one = (LinearLayout) loadingDialog.findViewById(R.id.linear);

        TextView finish_text = (TextView) loadingDialog.findViewById(R.id.txt_progress);
        finish_text.setText("Do you want to go back?");

        Button btn_rate = (Button) loadingDialog.findViewById(R.id.btn_rate_us);
        btn_rate.setText("Yes");
        Button btn_exit = (Button) loadingDialog.findViewById(R.id.btn_exit);
        btn_exit.setText("No");
        btn_rate.setOnClickListener(new BackYesListener(this));

        btn_exit.setOnClickListener(new BackNoListener(this));

        loadingDialog.show();
    }

    /**
     * Alert that cannot be cancelled; only AlertOkListener closes it.
     */
    public final void showAlert(String title, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setPositiveButton("OK", new AlertOkListener(this));
        alert.show();
    }

    /**
     * Tries the store app's market URI first and, when no activity can handle it, falls back to
     * the store's web page for this package.
     */
    public void openPlayStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Also assigns loadingDialog, so later dismiss calls close this dialog. The rate button is
     * hidden when the rate_api preference is "yes" but keeps its listener.
     */
    public final void showRateUsDialog(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(SingleServerFrameLandActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View rateDialog = inflater.inflate(R.layout.award_popup_rateus, null);
        alert.setView(rateDialog);
        loadingDialog = alert.create();
        Button btn_home = (Button) rateDialog.findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new HomeClickListener(this));
        Button btn_ok = (Button) rateDialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new OkClickListener(this));
        Button rate_button = (Button) rateDialog.findViewById(R.id.btn_rate_us_award);
        if (AppConfig.getPreference("rate_api", appContext).equalsIgnoreCase("yes")) {
            rate_button.setVisibility(View.GONE);
        }
        rate_button.setOnClickListener(new RateUsClickListener(this));
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing.
        if (resultCode == RESULT_CANCELED)
            return;
        if (data == null)
            return;
        try {

            // For the picker's request code, only the first returned path is used. An empty
            // resolved path leaves the screen unchanged.
            if (resultCode == RESULT_OK && requestCode == this.requestCode) {

                selectedImagePath = AppConfig.resolveImagePath(data.getStringArrayListExtra(Pix.IMAGE_RESULTS).get(0), SingleServerFrameLandActivity.this);
                if (selectedImagePath.equalsIgnoreCase("")) {
                    return;
                }
                imageLoaded = true;
                loadImageInto(selectedImagePath, imageView);
                plusButton.setVisibility(View.GONE);
            } else if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = AppConfig.readImage(this, "bm_result_prisma");
                    if (bitmap == null) {
                        Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageView.setImageBitmap(bitmap);
                    new File(AppConfig.getImagePath(this, "bm_result_prisma")).delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide decodes the file asynchronously and ImageLoadListener receives the bitmap. The view is
     * made interactive right away, and MATRIX scaling lets the view's own matrix place the image.
     */
    public void loadImageInto(String path, ImageView target) {
        com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(SingleServerFrameLandActivity.this).asBitmap();
        builder.load(Uri.parse("file://" + path));
        builder.into(new ImageLoadListener(this, target));
        target.setScaleType(ImageView.ScaleType.MATRIX);
        target.setClickable(true);
        target.setEnabled(true);
        debugInfo = "Placement : onSetImageResultActivity";
        // Every successful load ends by offering the add-effect dialog.
        showAddEffectDialog();
    }

    /**
     * Uses the in-app review when requestReview has succeeded, otherwise the rate dialog.
     */
    public void showReviewFlow() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(this));
        } else {
            showRateDialog();
        }
    }

    /**
     * True for any non-null drawable, unless it is a BitmapDrawable whose bitmap is null.
     */
    public final boolean hasDrawable(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        boolean hasImage = (drawable != null);
        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }
        return hasImage;
    }

    /**
     * Never calls the superclass, so back always shows the confirmation dialog. A
     * BadTokenException, which a dialog on a window that is no longer valid can raise, is caught.
     */
    @Override
    public void onBackPressed() {
        try {
            // Marks that back was pressed; the confirmation listeners can read this through the
            // field.
            backPressCount = 1;
            if (!optionChosen) {
                logEvent(AppConfig.currentCategory, "Nothing");

            } else {
                logEvent(AppConfig.currentCategory, "Back");
            }

            showBackDialog();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }


    }

    /**
     * Captures and saves the frame the same way as SaveImageTask, then opens ShareBarActivity only
     * when saveBitmap published a URI.
     */
    public class ShareImageTask extends AsyncTask<String, Void, Boolean> {

        public ShareImageTask() {

        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        /**
         * The listener argument is not stored; this only delegates to the no-argument constructor.
         */
        public ShareImageTask(ShareClickListener listener) {
            this();
        }

        @Override
        public void onPreExecute() {

            if (snapshot != null) {
                snapshot.recycle();
                snapshot = null;
            }
            snapshot = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            Drawable bgDrawable = frameLayout.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            frameLayout.draw(canvas);
            saveBitmap(snapshot);
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (AppConfig.savedImageUri != null) {
                Intent i = new Intent(SingleServerFrameLandActivity.this, ShareBarActivity.class);
                startActivity(i);
            }


        }
    }


    /**
     * Writes the bitmap as a JPEG named IMG_ plus a yyyyMMdd_HHmmss timestamp into an NPFD folder
     * under the public Pictures directory, then asks the media scanner to index it.
     */
    public void saveBitmap(Bitmap bitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "NPFD");
        // A failure to create the folder is only logged. The write below then fails, and nothing
        // is published.
        if (!file.exists() && !file.mkdirs()) {
            // Creating the folder is tried only when it is missing.
            Log.d("NPFD", "Oops! Failed create NPFD directory");
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = file.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        // sharePath and the "bm_share" path are recorded before the write, so they are set even
        // when the write fails.
        sharePath = path;
        AppConfig.setImagePath(this, "bm_share", path);
        File imageFile = new File(path);
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // Quality 100. A false return from compress is turned into an IOException so that it
            // takes the same cleanup path as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written");
            fos.flush();
        } catch (IOException e) {
            // Nothing below is published for a missing or partial file: savedImageUri is cleared,
            // so share and the saved dialog do not go ahead.
            imageFile.delete();
            AppConfig.savedImageUri = null;
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path and URI are published only after a successful write; the scan broadcast lets
        // gallery apps see the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file1 = new File(path);
        AppConfig.savedImagePath = file1.getAbsolutePath();
        AppConfig.savedImageUri = Uri.fromFile(file1);
        mediaScanIntent.setData(AppConfig.savedImageUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Decodes a file path through MediaStore and scales it with AppConfig.scaleBitmap using 500.
     * On any error or OutOfMemoryError the activity finishes and null is returned.
     */
    public final Bitmap loadBitmap(String filename) {
        Bitmap bmp = null;
        try {
            String imgLocation = "file://" + filename;
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imgLocation));
            bitmap = AppConfig.scaleBitmap(bitmap, 500);
            bmp = bitmap;
        } catch (OutOfMemoryError ex) {

            finish();
        } catch (Exception e) {

            finish();
        }

        return bmp;
    }

    /**
     * Builds a text sticker from the current style fields. A textColor of 0 is treated as white.
     */
    public final void addTextSticker(String text) {
        com.xiaopo.flying.sticker.TextSticker textBuilder = new com.xiaopo.flying.sticker.TextSticker(this);
        textBuilder.setText(text);
        if (textColor != 0) {
            textBuilder.setTextColor(textColor);
        } else {
            textBuilder.setTextColor(Color.WHITE);
        }
        // Bold and italic map to BOLD_ITALIC, BOLD, ITALIC or NORMAL, applied to the chosen
        // typeface or, when none is set, to a typeface created by name.
        if (textTypeface != null) {
            if (italicEnabled == 1 && boldEnabled == 1) {
                textBuilder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD_ITALIC));
            } else if (boldEnabled == 1) {
                textBuilder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD));
            } else if (italicEnabled == 1) {
                textBuilder.setTypeface(Typeface.create(textTypeface, Typeface.ITALIC));
            } else {
                textBuilder.setTypeface(Typeface.create(textTypeface, Typeface.NORMAL));
            }
        } else {
            if (italicEnabled == 1 && boldEnabled == 1) {
                textBuilder.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
            } else if (boldEnabled == 1) {
                textBuilder.setTypeface(Typeface.create("", Typeface.BOLD));
            } else if (italicEnabled == 1) {
                textBuilder.setTypeface(Typeface.create("", Typeface.ITALIC));
            } else {
                textBuilder.setTypeface(Typeface.create("", Typeface.NORMAL));
            }
        }
        textBuilder.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // The text is sized to the sticker after text, colour, typeface and alignment are set, so
        // that the measurement uses the final style.
        textBuilder.resizeText();
        stickerView.addSticker(textBuilder);
    }
}
