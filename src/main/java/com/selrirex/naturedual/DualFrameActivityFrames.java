/*
 * Runs a two-photo frame editor: it shows a frame image from a bundled resource, a remote URL or a
 * local file, lets the user place two pictures under it, add emoji and text stickers and pick
 * filters, and then captures the whole frame layout as a JPEG to save, share or upload. onCreate
 * wires the views and listeners, then runs InitRunnable. The bottom navigation acts only once
 * frameState is 1, which loadSelectedImages or its load callbacks set when a frame is shown.
 * Picked pictures come back through onActivityResult, keyed by the static pickRequestCode (1 for
 * the left slot, 2 for the right). The three capture tasks share the screenshot field and
 * saveShareImage, and their onPostExecute steps read the AppConfig.shareUri it leaves behind.
 */
package com.selrirex.naturedual;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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


import app.editor.ui.LocalFrameCallback;
import app.editor.ui.RateHomeListener;
import app.editor.ui.RateOkListener;
import app.editor.ui.RateUsListener;
import app.editor.ui.PermissionAllowListener;
import app.editor.ui.PermissionDenyListener;
import app.editor.ui.CameraOptionListener;
import app.editor.ui.RightImageClickListener;
import app.editor.ui.GalleryOptionListener;
import app.editor.ui.ImageLoadTarget;
import app.editor.ui.AddEffectYesListener;
import c.b.a.AddEffectNoListener;
import core.app.base.BaseDrawerActivity;
import app.editor.ui.TextColorListener;
import app.editor.ui.TextBoldListener;
import app.editor.ui.TextItalicListener;
import app.editor.ui.TextUnderlineListener;
import app.editor.ui.ShareClickListener;
import app.editor.ui.AlluraFontListener;
import app.editor.ui.ChampagneFontListener;
import app.editor.ui.DancingScriptFontListener;
import app.editor.ui.GrandHotelFontListener;
import app.editor.ui.GreatVibesFontListener;
import app.editor.ui.TextDoneListener;
import c.b.a.TextCancelListener;
import app.editor.ui.ColorPickedListener;
import app.editor.ui.FlipClickListener;
import app.editor.ui.ReviewFlowListener;
import app.editor.ui.RateLaterListener;
import app.editor.ui.RateNoListener;
import app.editor.ui.RateYesListener;
import app.editor.ui.BackConfirmListener;
import app.editor.ui.BackCancelListener;
import app.editor.ui.InitRunnable;
import core.app.base.util.AdManager;
import core.app.base.util.AppPreferences;
import core.app.base.util.FormPoster;
import core.app.base.util.AppConfig;
import app.editor.ui.FilterItemClickListener;
import c.b.a.MessageOkListener;
import app.editor.ui.UploadCountDownTimer;
import core.app.base.RecyclerItemTouchListener;
import app.editor.ui.EmojiListLoader;
import app.editor.ui.LeftImageClickListener;
import c.b.a.PermissionBackListener;
import c.b.a.PermissionSettingsListener;
import app.editor.ui.RemoteFrameCallback;
import core.app.base.adapter.FilterListAdapter;
import core.app.base.model.FilterItem;

import com.selrirex.naturedual.Utility.TouchImageView;
import com.selrirex.naturedual.Utility.TouchImageViewTwo;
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

/**
 * Both bottom-navigation callbacks, select and reselect, pass the new item id to onMenuSelected,
 * and only while frameState is 1.
 */
public class DualFrameActivityFrames extends BaseDrawerActivity implements BottomNavigation.OnMenuItemSelectionListener {


    public Toolbar toolbar;
    public Context context;
    public TouchImageView galleryImageOne;
    public TouchImageViewTwo galleryImageTwo;

    public ImageView frameView;
    public ProgressBar progressBar;
    public LinearLayout imageLayout;

    public RecyclerView filterRecycler;
    public FilterListAdapter filterAdapter;
    public ArrayList filterItems;

    /**
     * frameResourceName is posted as app_frame_path and isServerImage, a "true"/"false" string, as
     * is_server_img. Here they are set only on the bundled-resource path and the offline
     * local-file path.
     */
    public String frameResourceName,isServerImage;

    /**
     * Starts true and is cleared by the first request in onResume, so the system permission prompt
     * is raised at most once per activity instance.
     */
    public boolean permissionAsked = true;

    public ImageView leftPlus, rightPlus, flipButton;
    public View frameLayout;
    public RelativeLayout mainLayout;

    public StickerView stickerView;
    public int initialMode = 1;

    /**
     * hasEdits chooses the analytics label in onBackPressed. It is set by the camera, emoji, text
     * and save tabs, but not by the filter tab.
     */
    public boolean hasEdits = false;
    /**
     * Cleared after a successful save and after each upload completion.
     */
    public boolean isSaveEnabled = true;
    public boolean isUploaded = false;
    public int saveClickCount = 0;
    /**
     * Holds the last capture. Each capture task overwrites it in its onPreExecute.
     */
    public Bitmap screenshot = null;

    /**
     * 0 until a frame image is on screen, then 1. onCreate resets it, and the navigation callbacks
     * ignore taps while it is 0.
     */
    public int frameState = 0;
    public boolean cameraSelected = false;
    public boolean emojiSelected = false;
    public boolean textSelected = false;
    public boolean filterSelected = false;
    public boolean effectApplied = false;
    public boolean saveSelected = false;

    /**
     * Set to 1 by onBackPressed and reset to 0 in onCreate.
     */
    public int backState = 0;
    /**
     * These three style flags count as on only when they equal 1. showTextDialog and
     * addTextSticker test each of them against 1.
     */
    public int boldState = 0;
    public int italicState = 0;
    public int underlineState = 0;
    /**
     * addTextSticker treats 0 (fully transparent) as unset and falls back to white.
     */
    public int textColor = Color.WHITE;
    public Typeface textTypeface = null;
    public String textContent;

    public boolean imageOnePicked = false;
    public boolean imageEdited = false;
    public boolean imageTwoPicked = false;

    /**
     * The emoji tab opens this category. With 4, setEmojiCategory picks size 10 and the name
     * "emj_h".
     */
    public int defaultEmojiIndex = 4;
    public String pickedImagePath;

    public Bitmap bitmapOne = null;
    public Bitmap bitmapTwo = null;

    public Typeface robotoTypeface;
    public BottomNavigation bottomNavigation;
    public LinearLayout stickerContainer;
    public LinearLayout emojiLayout;
    /**
     * The order here is the order of the filter strip: createFilterList makes one item per entry,
     * so list position i is effectIconIds[i], and position 0 is the original image.
     */
    public final int[] effectIconIds = {
            R.drawable.original,
            R.drawable.effects_gray,
            R.drawable.effects_relief,
            R.drawable.effects_average_blur,
            R.drawable.effects_oil_painting,
            R.drawable.effects_neon,
            R.drawable.effects_pixelate,
            R.drawable.effects_old_tv,
            R.drawable.effects_invert_the_colors,
            R.drawable.effects_block,
            R.drawable.effects_old_photo,
            R.drawable.effects_sharpen,
            R.drawable.effects_light,
            R.drawable.effects_lomo,
            R.drawable.effects_hdr,
            R.drawable.effects_gaussian_blur,
            R.drawable.effects_soft_glow,
            R.drawable.effects_sketch_style,
            R.drawable.effects_motion_blur,
            R.drawable.effects_gotham_style
    };

    /**
     * onResume checks these two permissions through permissionManager.
     */
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 1 selects the left slot and 2 the right. onActivityResult accepts a pick only when the
     * returned requestCode equals this value, and then uses the same value to choose the slot.
     * Being static, it is shared by every instance of the activity.
     */
    public static int pickRequestCode;
    /**
     * This pair is written by setEmojiCategory just before EmojiListLoader starts on its own
     * thread.
     */
    public int emojiSize;
    public String emojiName;
    public core.app.base.util.PermissionHelper permissionManager;
    /**
     * Assigned by saveShareImage before the JPEG is written, so it holds a path even when that
     * write fails. UploadFrameTask reads the file at this path.
     */
    public String savedImagePath;

    public com.google.android.play.core.review.ReviewManager reviewManager;
    /**
     * Stays null until the review-flow request completes successfully. showRateOrReview falls back
     * to the plain rate dialog while it is null.
     */
    public ReviewInfo reviewInfo = null;

    public final String networkName = "InMobi";

    public int rateCounter = 0, rateDialogCount = 0;

    public AppPreferences networkHelper;

    /**
     * Sends the toolbar's up arrow through onBackPressed, so it gets the same confirmation dialog
     * as the back key. Returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the frame chosen in AppConfig. Source 1 is a resource id held as a decimal string.
     * Source 2 is either a URL (any path containing "http") loaded through Picasso, or a file
     * path, loaded through Picasso when online and decoded directly when offline. The synchronous
     * paths set frameState to 1 here; the Picasso paths hand the result to RemoteFrameCallback or
     * LocalFrameCallback. Both placeholder images are set at the end, whichever branch ran.
     */
    public final void loadSelectedImages(){
        // The online flag is refreshed before init, because every branch below reads
        // AppConfig.isOnline.
        AppConfig.isOnline = networkHelper.isNetworkAvailable();
        AppConfig.init();
        if(AppConfig.frameSource ==1){
            if(AppConfig.framePath != null && AppConfig.framePath.length() != 0){
                // framePath must parse as an integer here. Its resource entry name is kept for the
                // upload form, and the same number is then shown as the frame drawable.
                frameResourceName = getResources().getResourceEntryName(Integer.valueOf(AppConfig.framePath));
                isServerImage = "false";
                frameView.setImageResource(Integer.parseInt(AppConfig.framePath));
                imageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                frameState = 1;
            }
        }else if(AppConfig.frameSource ==2){
            // The frame area stays hidden until a load callback or the offline decode below shows
            // it.
            imageLayout.setVisibility(View.GONE);
            if(AppConfig.framePath != null && AppConfig.framePath.contains("http")){
                // Offline with a URL, only the message dialog appears. frameState stays 0, so the
                // bottom navigation stays inert.
                if(AppConfig.isOnline){
                    progressBar.setVisibility(View.VISIBLE);
                    if(AppConfig.framePath == null||AppConfig.framePath.length() == 0){
                        onBackPressed();
                    }else {
                        com.squareup.picasso.Picasso.get().load(AppConfig.framePath).into(frameView, new RemoteFrameCallback(this));
                    }
                }else{
                    showMessageDialog("No Internet Connection","You need to have Mobile Data or wifi to access complete features of Editor.");
                }
            }else{
                if(AppConfig.isOnline){
                    progressBar.setVisibility(View.VISIBLE);
                    // An empty or null path while online goes through onBackPressed, which opens
                    // the back-confirmation dialog.
                    if(AppConfig.framePath == null||AppConfig.framePath.length() == 0){
                        onBackPressed();
                    }else {
                        com.squareup.picasso.Picasso.get().load(new File(AppConfig.framePath)).into(frameView, new LocalFrameCallback(this));
                    }
                }else{
                    // When offline, a local frame is decoded on the calling thread. frameState
                    // becomes 1 only if the file exists; otherwise the no-connection message is
                    // shown.
                    File imgFile = new File(AppConfig.framePath);
                    if(imgFile.exists()){
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        frameView.setImageBitmap(myBitmap);
                        isServerImage = "false";
                        imageLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        frameState = 1;
                    }else{
                        showMessageDialog("No Internet Connection","You need to have Mobile Data or wifi to access complete features of Editor.");
                    }

                }
            }
        }
        // The placeholder ids are parsed as doubles and then truncated, so both "123" and "123.0"
        // give resource id 123.
        leftPlus.setImageResource((int) Double.parseDouble(AppConfig.leftPlaceholder));
        rightPlus.setImageResource((int) Double.parseDouble(AppConfig.rightPlaceholder));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "holi" theme, matched without regard to case, selects a different layout. Both
        // layouts must supply the ids looked up below.
        if (AppConfig.frameTheme.equalsIgnoreCase("holi")) {
            setContentView(R.layout.activity_holi_frame);
        } else {
            setContentView(R.layout.activity_dual_frame);

        }
        // Any exception during setup is only printed, and views after the failing line stay
        // unassigned for the rest of the activity's life.
        try {
            context = this;

            // The ad manager is attached to this activity before the banner, drawer and
            // interstitial setup calls that follow.
            adManager = AdManager.getInstance();
            adManager.attach(this);
            setupBanner();
            setupDrawer();
            setupInterstitial();

            // Resets rate_api to "no" on every create. showRateUsDialog shows its rate button
            // unless this preference reads "yes".
            AppConfig.savePreference("rate_api", "no", context);
            permissionManager = new core.app.base.util.PermissionHelper(this);
            // prepareReviewFlow builds its ReviewManager from context, so context must already be
            // assigned above.
            prepareReviewFlow();
            // networkHelper must exist before onResume and loadSelectedImages call
            // isNetworkAvailable on it.
            networkHelper = new AppPreferences(this);


            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            frameLayout = findViewById(R.id.frame_layout);

            backState = 0;
            frameState = 0;
            imageLayout = findViewById(R.id.image_layout);
            robotoTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
            leftPlus = findViewById(R.id.left_plus);
            leftPlus.setOnClickListener(new LeftImageClickListener(this));
            rightPlus = findViewById(R.id.right_plus);
            rightPlus.setOnClickListener(new RightImageClickListener(this));
            galleryImageOne = findViewById(R.id.gallery_image_one);
            // Both photo views stay disabled until loadImageInto enables the one that received a
            // picture.
            galleryImageOne.setClickable(false);
            galleryImageOne.setEnabled(false);

            ImageView btnShare = findViewById(R.id.img_share);
            mainLayout = findViewById(R.id.rel_main);
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setOnClickListener(new ShareClickListener(this));

            ImageView frameView1 = findViewById(R.id.frame_view1);
            frameView1.setVisibility(View.GONE);
            flipButton = findViewById(R.id.flip_suit_photos);
            // The flip button is shown only when AppConfig.frameMode is "flip", ignoring case. Its
            // listener is attached either way.
            if (AppConfig.frameMode.equalsIgnoreCase("flip")) {
                flipButton.setVisibility(View.VISIBLE);
            } else {
                flipButton.setVisibility(View.GONE);
            }
            flipButton.setOnClickListener(new FlipClickListener(this));
            TextView txtFrameView1 = findViewById(R.id.txt_frame_view1);
            txtFrameView1.setVisibility(View.GONE);
            galleryImageTwo = findViewById(R.id.gallery_image_two);
            galleryImageTwo.setClickable(false);
            galleryImageTwo.setEnabled(false);

            // loadSelectedImages writes to frameView, progressBar and imageLayout, so it can only
            // run after these lookups.
            frameView = findViewById(R.id.frame_view);
            progressBar = findViewById(R.id.pb_image);

            bottomNavigation = findViewById(R.id.BottomNavigation);
            // When the layout has no bottom navigation, no menu callback is registered and
            // onMenuSelected is never reached from it.
            if (bottomNavigation != null) {
                bottomNavigation.setOnMenuItemClickListener(this);
                bottomNavigation.setDefaultTypeface(robotoTypeface);
            }
            stickerContainer = findViewById(R.id.rl_stickers);
            stickerView = findViewById(R.id.sticker_view);
            stickerView.setLocked(false);
            // Only the touch listener and layout manager are attached here. The adapter is set
            // later by loadFilterItems.
            setupFilterRecycler();
            // The Thread object is used only as a Runnable. runOnUiThread runs its run method on
            // the UI thread, immediately here since onCreate already runs there, so no separate
            // thread is started.
            runOnUiThread(new Thread(new InitRunnable(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the composite and then shows the rate-us dialog. The capture and file write happen in
     * onPreExecute on the UI thread, and doInBackground only returns true. onPostExecute dismisses
     * currentDialog, so currentDialog must have been assigned before the task runs.
     */
    public class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DualFrameActivityFrames> activityRef;

        public SaveImageTask(DualFrameActivityFrames activityFrame) {
            activityRef = new WeakReference<>(activityFrame);
        }

        @Override
        public void onPreExecute() {
            // The bitmap takes frameLayout's current size. If the view has not been laid out, a
            // width or height of 0 makes createBitmap throw.
            screenshot = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            // The background, or white when there is none, is painted first, so areas the view
            // leaves uncovered are not transparent when compressed to JPEG.
            Drawable bg = frameLayout.getBackground();
            if (bg != null) {
                bg.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            frameLayout.draw(c);

            // saveShareImage either publishes AppConfig.shareUri or clears it, and onPostExecute
            // branches on that value.
            saveShareImage(screenshot);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Nothing was saved (saveShareImage said so): only the saving dialog is closed.
            if (AppConfig.shareUri == null) {
                currentDialog.dismiss();
                return;
            }
            isSaveEnabled = false;
            // Both branches show the same message. They differ only in whether the open dialog is
            // dismissed first.
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
                showRateUsDialog("Your image has been saved successfully");
            } else {
                showRateUsDialog("Your image has been saved successfully");
            }
        }
    }

    /**
     * Posts the saved JPEG and the frame details to the server in SERVER_PATH as a multipart form.
     * The fields are value=insert_tbl, app_frame_path, frame_type=D, user_id and is_server_img,
     * plus the file as uploadedfile.
     */
    public class UploadFrameTask extends AsyncTask<String, Void, Void> {
        public String response = "", message;
        public final WeakReference<DualFrameActivityFrames> activityRef;
        public UploadFrameTask(DualFrameActivityFrames activityFrame) {
            activityRef = new WeakReference<>(activityFrame);
        }
        @Override
        public void onPreExecute() {
        }
        @Override
        public Void doInBackground(String... arg0) {
            try {
                File sourceFile = new File(savedImagePath);
                String server_path = getResources().getString(R.string.SERVER_PATH);
                FormPoster post = new FormPoster(server_path, "UTF-8");
                post.addField("value", "insert_tbl");
                post.addField("app_frame_path", frameResourceName);
                post.addField("frame_type", "D");
                post.addField("user_id", "" + userId);
                post.addField("is_server_img", isServerImage);
                post.addFile("uploadedfile", sourceFile);
                post.finish();
            } catch (Exception e) {
                // A failed post is only printed, and onPostExecute still runs.
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result) {
            try {
                if (activityRef.get() != null && !activityRef.get().isFinishing() && currentDialog != null) {
                    currentDialog.isShowing();
                }
                // Starts a countdown of 3500 ms ticking every 650 ms, which receives this task.
                // The two flags below are set on every completion, including after a caught upload
                // exception.
                new UploadCountDownTimer(this, 3500, 650).start();

                isUploaded = true;
                isSaveEnabled = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Captures and writes the composite the same way as SaveImageTask, then opens
     * ShareBarActivity. It opens only when saveShareImage has set AppConfig.shareUri, which it
     * does only when the write succeeded.
     */
    public class CaptureShareTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public void onPreExecute() {
            // The capture matches SaveImageTask's: the frame layout is drawn over its background
            // or over white, then written through saveShareImage.
            screenshot = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            Drawable bg = frameLayout.getBackground();
            if (bg != null) {
                bg.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            frameLayout.draw(c);

            saveShareImage(screenshot);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (AppConfig.shareUri != null) {
                Intent in = new Intent(DualFrameActivityFrames.this, ShareBarActivity.class);
                startActivity(in);
            }
        }
    }

    /**
     * Captures and writes the composite, then chains into UploadFrameTask. Unlike the other two
     * tasks, its onPostExecute does not check AppConfig.shareUri before continuing.
     */
    public class CaptureUploadTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DualFrameActivityFrames> activityRef;
        public CaptureUploadTask(DualFrameActivityFrames activityFrame) {
            activityRef = new WeakReference<>(activityFrame);
        }
        @Override
        public void onPreExecute() {
            screenshot = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            Drawable bg = frameLayout.getBackground();
            if (bg != null) {
                bg.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            frameLayout.draw(c);
            saveShareImage(screenshot);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // The server path is passed as an argument, but UploadFrameTask reads it from
            // resources again itself.
            String server_path = getResources().getString(R.string.SERVER_PATH);
            new UploadFrameTask(DualFrameActivityFrames.this).execute(server_path);
        }
    }

    /**
     * Offers to add an effect after a picture is picked. The dialog cannot be cancelled, so it
     * closes only through the yes and no listeners, which both receive it.
     */
    public void showAddEffectDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(R.string.add_effect);

        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new AddEffectYesListener(this,dialog));

        btn_no.setOnClickListener(new AddEffectNoListener(this,dialog));

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears adAction to "NONE" and sets the loading text, then shows the interstitial only when
     * the ad manager already holds one. With no loaded ad, nothing is shown.
     */
    public final void showInterstitialAd() {
        AppConfig.adAction = "NONE";
        TextView textLoading = (TextView) findViewById(R.id.loading_txt);
        textLoading.setText("Please wait, ad is loading...");
        if (adManager.interstitialAd != null) {
            adManager.showInterstitial(adLoadingLayout);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to Pictures/NPFD/IMG_<date>_<time>.jpg, using the
     * format pattern below. Two captures in the same second share a name, and the second one
     * overwrites the first. On success it publishes sharePath and shareUri and asks the media
     * scanner to index the file. On failure it deletes the partial file, clears shareUri and shows
     * a toast.
     */
    public void saveShareImage(Bitmap bm_share) {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "NPFD");

        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged. Opening the output file then fails, and the catch
            // branch handles it.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("NPFD", "Oops! Failed create " + "NPFD" + " directory");
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File file = null;
        savedImagePath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        // The path is stored under "bm_share" before the write, so that preference is updated even
        // when the save fails.
        AppConfig.saveValue(this, "bm_share", savedImagePath);
        file = new File(savedImagePath);

        // When the write fails, the partial file is removed and nothing below is published:
        // AppConfig.shareUri is cleared, so share and the saved dialog do not go ahead.
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            // compress reports failure by returning false. Turning that into an IOException sends
            // it through the same cleanup as a stream error.
            if (!bm_share.compress(Bitmap.CompressFormat.JPEG, 100, fileOut)) throw new IOException("JPEG not written");
            fileOut.flush();

        } catch (Exception ex) {
            file.delete();
            AppConfig.shareUri = null;
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(savedImagePath);

        AppConfig.saveValue(this, "image_shareUri", savedImagePath);
        AppConfig.sharePath = f.getAbsolutePath();
        AppConfig.shareUri = Uri.fromFile(f);
        mediaScanIntent.setData(AppConfig.shareUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds the post-save dialog and stores it in currentDialog, replacing any dialog held there.
     * The rate button is hidden when the rate_api preference reads "yes", ignoring case.
     */
    public final void showRateUsDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.award_popup_rateus, null);

        builder.setView(view);

        currentDialog = builder.create();

        Button btn_home = (Button) view.findViewById(R.id.btn_home);


        btn_home.setOnClickListener(new RateHomeListener(this));

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new RateOkListener(this));

        Button btn_rate_us = (Button) view.findViewById(R.id.btn_rate_us_award);


        if (AppConfig.getPreference("rate_api", context).equalsIgnoreCase("yes")) {
            btn_rate_us.setVisibility(View.GONE);
        }

        btn_rate_us.setOnClickListener(new RateUsListener(this));


        currentDialog.show();
    }

    /**
     * The picker opens on blue. ColorPickedListener receives the edit text so the chosen colour
     * can be applied to it.
     */
    public void showColorPicker(final EditText editText) {
        new yuku.ambilwarna.AmbilWarnaDialog(
                this, Color.BLUE, new ColorPickedListener(this, editText)
        ).show();
    }

    /**
     * Opens the text editor dialog. If text was entered before, it restores the text, its colour
     * and the bold, italic and underline flags. For example, boldState 1 with italicState 0
     * applies BOLD to textTypeface, and with neither flag set the typeface is left as the layout
     * gives it. New text starts in btnfont. The five font files are loaded from assets each time
     * the dialog opens.
     */
    public final void showTextDialog() {

        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.text_layout);
        // Clearing these two window flags lets the dialog's EditText take focus and receive
        // keyboard input, and the soft input mode then shows the keyboard as the dialog opens.
        d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        d.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);

        Button colorButton = d.findViewById(R.id.color_btn);
        Button boldButton = d.findViewById(R.id.bold_btn);
        Button italicBtn = d.findViewById(R.id.italic_btn);
        Button underLineBtn = d.findViewById(R.id.underline_btn);
        Button btn_yes = d.findViewById(R.id.btn_yes);
        Button btn_cancle = d.findViewById(R.id.btn_cancle);

        Button btn2 = d.findViewById(R.id.style_btn2);
        Button btn4 = d.findViewById(R.id.style_btn4);
        Button btn5 = d.findViewById(R.id.style_btn5);
        Button btn8 = d.findViewById(R.id.style_btn8);
        Button btn9 = d.findViewById(R.id.style_btn9);

        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
        Typeface font5 = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");

        btn2.setTypeface(font1);
        btn4.setTypeface(font2);
        btn5.setTypeface(font3);
        btn8.setTypeface(font4);
        btn9.setTypeface(font5);

        final EditText editText = d.findViewById(R.id.main_edittext);
        // A fully transparent background removes the edit box's own background behind the typed
        // text.
        editText.setBackgroundColor(0x00000000);
        editText.requestFocus();
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/btnfont.ttf");
        if (textContent != null) {
            editText.setText(textContent);
            editText.setTextColor(textColor);

            if (boldState == 1 && italicState == 1) {
                editText.setTypeface(textTypeface, Typeface.BOLD_ITALIC);
            } else if (boldState == 1) {
                editText.setTypeface(textTypeface, Typeface.BOLD);
            } else if (italicState == 1) {
                editText.setTypeface(textTypeface, Typeface.ITALIC);
            }

            if (underlineState == 1) {
                editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        } else {
            editText.setTypeface(font);
        }

        // The dialog cannot be cancelled, so it closes only through the done or cancel listener,
        // which both receive it.
        d.setCancelable(false);
        d.show();
        colorButton.setOnClickListener(new TextColorListener(this,editText));

        boldButton.setOnClickListener(new TextBoldListener(this,editText));

        // The italic listener also gets btnfont, the font used when no earlier typeface applies.
        italicBtn.setOnClickListener(new TextItalicListener(this,editText,font));

        underLineBtn.setOnClickListener(new TextUnderlineListener(this,editText));

        btn2.setOnClickListener(new AlluraFontListener(this,editText,font1));

        btn4.setOnClickListener(new ChampagneFontListener(this,editText,font2));

        btn5.setOnClickListener(new DancingScriptFontListener(this,editText,font3));

        btn8.setOnClickListener(new GrandHotelFontListener(this,editText,font4));

        btn9.setOnClickListener(new GreatVibesFontListener(this,editText,font5));

        btn_yes.setOnClickListener(new TextDoneListener(this,d,editText));

        btn_cancle.setOnClickListener(new TextCancelListener(this,d));
    }

    /**
     * Handles two kinds of result. A picture pick, matched against pickRequestCode, loads the
     * first resolved path into the chosen slot and hides that slot's plus button. An effect
     * result, 1001 for the left photo and 1002 for the right, reloads the bitmap stored under
     * "bm_result_prisma". A cancelled result or missing data returns before either is examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode) {
            ArrayList<String> pickedImages = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            if (pickedImages.size() == 0) {
                return;
            }
            // Only the first picked path is used. A null or empty first entry ends handling
            // without changing either slot.
            if (pickedImages.get(0) == null || pickedImages.get(0).equalsIgnoreCase("")) {
                return;
            }
            AppConfig.init();
            pickedImagePath = AppConfig.resolveImagePath(pickedImages.get(0), DualFrameActivityFrames.this);

            // An empty resolved path means the pick could not be mapped to a readable file, so
            // nothing is loaded.
            if (pickedImagePath.equalsIgnoreCase("")) {
                return;
            }
            if (pickRequestCode == 1) {
                imageOnePicked = true;
                loadImageInto(pickedImagePath, galleryImageOne);
                leftPlus.setVisibility(View.GONE);
            } else if (pickRequestCode == 2) {
                imageTwoPicked = true;
                loadImageInto(pickedImagePath, galleryImageTwo);
                rightPlus.setVisibility(View.GONE);
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Bitmap selectedBmp = AppConfig.loadBitmap(this, "bm_result_prisma");
                if (selectedBmp != null) {
                    galleryImageOne.setImageBitmap(selectedBmp);
                    // The stored effect file is deleted once its bitmap is on screen. If that
                    // bitmap did not load, the file is left in place.
                    File file = new File(AppConfig.getFilePath(this, "bm_result_prisma"));
                    file.delete();
                } else {
                    Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                Bitmap selectedBmp = AppConfig.loadBitmap(this, "bm_result_prisma");
                if (selectedBmp != null) {
                    galleryImageTwo.setImageBitmap(selectedBmp);
                    File file = new File(AppConfig.getFilePath(this, "bm_result_prisma"));
                    file.delete();
                } else {
                    Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void openPlayStore() {
        final String appPackageName = this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Builds the back-confirmation dialog from the finish layout and relabels its two buttons Yes
     * and No. It is stored in currentDialog and cannot be cancelled, so only BackConfirmListener
     * or BackCancelListener decides what follows.
     */
    public final void showBackDialog() {
        currentDialog = new Dialog(this);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setCancelable(false);
        currentDialog.setContentView(R.layout.native_main_finish2);

        LinearLayout linearLayout = (LinearLayout) currentDialog.findViewById(R.id.linear);

        ((TextView) currentDialog.findViewById(R.id.txt_progress)).setText("Do you want to go back?");
        Button btn_yes = (Button) currentDialog.findViewById(R.id.btn_rate_us);
        btn_yes.setText("Yes");
        Button btn_no = (Button) currentDialog.findViewById(R.id.btn_exit);
        btn_no.setText("No");

        btn_yes.setOnClickListener(new BackConfirmListener(this));

        btn_no.setOnClickListener(new BackCancelListener(this));
        currentDialog.show();
    }

    /**
     * Does not call super, so the back key alone does not finish the activity; it only logs
     * "Nothing" or "Back", depending on hasEdits, and opens the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            backState = 1;
            if (!hasEdits) {
                logEvent(AppConfig.eventCategory, "Nothing");
            } else {
                logEvent(AppConfig.eventCategory, "Back");
            }
            showBackDialog();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fallback when no review info is ready. Its positive, negative and neutral buttons go to
     * separate listeners.
     */
    public final void showRateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, new RateYesListener(this))
                .setNegativeButton(R.string.rate_btn_neg, new RateNoListener(this))
                .setNeutralButton(R.string.rate_btn_nut, new RateLaterListener(this))
                .setIcon(R.mipmap.icon)
                .show();
    }

    /**
     * Gives each sticker a close, a scale and a horizontal-flip handle, each tied to its library
     * event. The number in each constructor is the icon's position code. Constrained mode is
     * switched on, and the view is left unlocked.
     */
    public final void setupStickerIcons() {
        com.xiaopo.flying.sticker.BitmapStickerIcon closeIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        closeIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());
        com.xiaopo.flying.sticker.BitmapStickerIcon scaleIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setIconEvent(new com.xiaopo.flying.sticker.ZoomIconEvent());
        com.xiaopo.flying.sticker.BitmapStickerIcon flipIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new com.xiaopo.flying.sticker.FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(closeIcon, scaleIcon, flipIcon));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Maps categories 1 to 9 to an emojiSize and emojiName pair; for example, 5 gives 26 and
     * "emj_f". Any other value keeps the previous pair, which is still 0 and null if no category
     * was set yet. The Handler is created on the calling thread, so the loader thread can post its
     * results back to that thread.
     */
    public final void setEmojiCategory(int category) {
        if (category == 1) {
            emojiSize = 20;
            emojiName = "e";
        } else if (category == 2) {
            emojiSize = 16;
            emojiName = "emj_s";
        } else if (category == 3) {
            emojiSize = 16;
            emojiName = "emj_m";
        } else if (category == 4) {
            emojiSize = 10;
            emojiName = "emj_h";
        } else if (category == 5) {
            emojiSize = 26;
            emojiName = "emj_f";
        } else if (category == 6) {
            emojiSize = 15;
            emojiName = "emj_cm";
        } else if (category == 7) {
            emojiSize = 25;
            emojiName = "emj_ch";
        } else if (category == 8) {
            emojiSize = 10;
            emojiName = "emj_b";
        } else if (category == 9) {
            emojiSize = 23;
            emojiName = "emj_st";
        }
        Handler handler = new Handler();
        EmojiListLoader recyclerThread = new EmojiListLoader(this,handler);
        new Thread(recyclerThread).start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad-loading overlay is hidden whenever the activity returns to the foreground.
        if(adLoadingLayout != null) {
            adLoadingLayout.setVisibility(View.GONE);
        }

        // Runs only while a required permission is missing, and requests permissions at most once
        // per instance because permissionAsked is cleared first.
        if (permissionManager.isMissing(requiredPermissions)) {
            if (permissionAsked) {
                permissionAsked = false;
                permissionManager.request();
            }
        }

        // When online, an interstitial that exists but is not ready is tracked and loaded again.
        if (networkHelper.isNetworkAvailable()) {
            if(moPubInterstitial != null) {
                if (!moPubInterstitial.isReady()) {
                    AppConfig.trackEvent("BannerRequest", this);
                    moPubInterstitial.load();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets up the filter strip as a horizontal list whose taps go to FilterItemClickListener. It
     * gets no adapter until the filter tab is chosen.
     */
    public final void setupFilterRecycler() {
        filterRecycler = findViewById(R.id.filter_recycler);
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setNestedScrollingEnabled(false);
        filterRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, filterRecycler, new FilterItemClickListener(this)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Rebuilds the filter list and sets a new adapter on each call. The filter tab calls it every
     * time it is selected.
     */
    public final void loadFilterItems() {
        filterItems = createFilterList();
        filterAdapter = new FilterListAdapter(this, filterItems);
        filterRecycler.setAdapter(filterAdapter);
    }

    /**
     * Makes one FilterItem per entry of effectIconIds, 20 in all, in the same order, so a tapped
     * position can be mapped straight back to its effect.
     */
    public final ArrayList createFilterList() {
        ArrayList item_list = new ArrayList();
        for (int i = 0; i < effectIconIds.length; i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setImage(effectIconIds[i]);
            item_list.add(filterItem);
        }
        return item_list;
    }

    /**
     * Requests review info from the Play review API without blocking. Success stores it in
     * reviewInfo, and failure leaves it null and shows a toast.
     */
    public final void prepareReviewFlow() {
        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(context);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Toast.makeText(this, "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses the in-app review flow when review info has arrived, and the three-button rate dialog
     * otherwise.
     */
    public void showRateOrReview() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(new ReviewFlowListener(this));
        } else {
            showRateDialog();
        }
    }

    /**
     * Dispatches the bottom-navigation item ids: 0 camera, 1 emoji, 2 text, 3 filter, 4 save. Any
     * other id does nothing. Emoji, text and save turn off touch on both photos through the
     * AppConfig flags. Camera and save lock the sticker view, while emoji, text and filter unlock
     * it.
     */
    public final void onMenuSelected(int itemId) {
        if (itemId == 0) {//camera
            cameraSelected = true;
            hasEdits = true;
            stickerView.setLocked(true);
            logEvent(AppConfig.eventCategory, "camera_click");
            stickerContainer.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            showCameraDialog(this);
        } else if (itemId == 1) {//emoji
            AppConfig.imageOneTouchEnabled = false;
            AppConfig.imageTwoTouchEnabled = false;
            emojiSelected = true;
            hasEdits = true;
            stickerView.setLocked(false);
            logEvent(AppConfig.eventCategory, "emoji_click");
            filterRecycler.setVisibility(View.GONE);
            showEmojiPanel(defaultEmojiIndex);
        } else if (itemId == 2) {//text
            AppConfig.imageOneTouchEnabled = false;
            AppConfig.imageTwoTouchEnabled = false;
            textSelected = true;
            hasEdits = true;
            stickerView.setLocked(false);
            stickerContainer.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            logEvent(AppConfig.eventCategory, "text_click");
            showTextDialog();
        } else if (itemId == 3) {//filter
            loadFilterItems();
            filterRecycler.setVisibility(View.VISIBLE);
            stickerView.setLocked(false);
            stickerContainer.setVisibility(View.GONE);
            logEvent(AppConfig.eventCategory, "filter_click");
        } else if (itemId == 4) {//save
            AppConfig.imageOneTouchEnabled = false;
            AppConfig.imageTwoTouchEnabled = false;
            saveSelected = true;
            hasEdits = true;
            stickerContainer.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            logEvent(AppConfig.eventCategory, "Save");
            stickerView.setLocked(true);
            saveClickCount++;

            // Saving needs a loaded image in both slots. If only the left one is loaded, the user
            // gets a toast and the camera/gallery dialog instead.
            if (isImageLoaded(galleryImageOne) && isImageLoaded(galleryImageTwo)) {
                onSaveRequested(this);
                // permissionDenied is read right after onSaveRequested returns. When it is set,
                // the permission dialog is shown as well.
                if (permissionDenied) {
                    showPermissionDialog("");
                }
            } else {
                Toast.makeText(DualFrameActivityFrames.this, "Please select images first...!!!", Toast.LENGTH_SHORT).show();
                logEvent(AppConfig.eventCategory, "camera_click_save");
                showCameraDialog(this);
            }
        }
    }

    /**
     * Shows R.string.permission in a dialog that cannot be cancelled. Its allow and deny listeners
     * each receive the dialog so they can close it.
     */
    private void showPermissionDialog(String str_msg) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(R.string.permission);

        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new PermissionAllowListener(this,dialog));


        btn_no.setOnClickListener(new PermissionDenyListener(this,dialog));

        dialog.show();
    }

    /**
     * Builds a message dialog that cannot be cancelled, so MessageOkListener's OK button is the
     * only way to leave it.
     */
    public final void showMessageDialog(String title, String message) {
        android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setPositiveButton("OK", new MessageOkListener(this));
        adb.show();
    }

    /**
     * The sticker panel is made visible before the chosen category is loaded into it.
     */
    public final void showEmojiPanel(int emojiCategory) {
        stickerContainer.setVisibility(View.VISIBLE);
        setEmojiCategory(emojiCategory);
    }

    /**
     * An image counts as loaded when the view has any drawable and, if that drawable is a
     * BitmapDrawable, it holds a bitmap. Other drawable types always count as loaded.
     */
    public final boolean isImageLoaded(ImageView im) {
        boolean isLoaded = false;
        Drawable drawable = im.getDrawable();
        if (drawable != null) {
            isLoaded = true;
        }
        if (isLoaded && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() == null) {
                isLoaded = false;
            }
        }
        return isLoaded;
    }

    @Override
    public void onMenuItemReselect(int oldItemId, int newItemId) {
        if (frameState == 1) {
            onMenuSelected(newItemId);
        }
    }

    @Override
    public void onMenuItemSelect(int oldItemId, int newItemId) {
        if (frameState == 1) {
            onMenuSelected(newItemId);
        }
    }

    /**
     * Offers camera or gallery as sources. The given context builds the dialog, but both option
     * listeners receive this activity. The transparent window background leaves only the layout's
     * own shape visible.
     */
    public final void showCameraDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camer_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout llC = dialog.findViewById(R.id.ll_one);
        LinearLayout llG = dialog.findViewById(R.id.ll_two);
        TextView txtCamer = dialog.findViewById(R.id.txt_one);
        txtCamer.setTypeface(robotoTypeface);
        TextView txtGal = dialog.findViewById(R.id.txt_two);
        txtGal.setTypeface(robotoTypeface);

        llC.setOnClickListener(new CameraOptionListener(this,dialog));
        llG.setOnClickListener(new GalleryOptionListener(this,dialog));
        dialog.show();
    }

    /**
     * Builds a centred text sticker using the saved colour (0 becomes white) and style flags. The
     * style is applied to textTypeface, or to the default family when that is null; for example,
     * bold 1 and italic 1 give BOLD_ITALIC. resizeText runs before the sticker is added to the
     * view.
     */
    public final void addTextSticker(String textToSet) {
        com.xiaopo.flying.sticker.TextSticker builder = new com.xiaopo.flying.sticker.TextSticker(this);
        builder.setText(textToSet);
        if (textColor != 0) {
            builder.setTextColor(textColor);
        } else {
            builder.setTextColor(Color.WHITE);
        }
        if (textTypeface != null) {
            if (italicState == 1 && boldState == 1) {
                builder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD_ITALIC));
            } else if (boldState == 1) {
                builder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD));
            } else if (italicState == 1) {
                builder.setTypeface(Typeface.create(textTypeface, Typeface.ITALIC));
            } else {
                builder.setTypeface(Typeface.create(textTypeface, Typeface.NORMAL));
            }
        } else {
            if (italicState == 1 && boldState == 1) {
                builder.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
            } else if (boldState == 1) {
                builder.setTypeface(Typeface.create("", Typeface.BOLD));
            } else if (italicState == 1) {
                builder.setTypeface(Typeface.create("", Typeface.ITALIC));
            } else {
                builder.setTypeface(Typeface.create("", Typeface.NORMAL));
            }
        }
        builder.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        builder.resizeText();
        stickerView.addSticker(builder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. If any permission was refused, a dialog that cannot be
        // cancelled offers Settings or Back.
        if (requestCode == 0) {
            if (!permissionManager.allGranted(grantResults)) {
                androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(DualFrameActivityFrames.this);
                b.setMessage("You need to enable permissions to use this feature");
                b.setPositiveButton("Settings", new PermissionSettingsListener(this));
                b.setNegativeButton("Back", new PermissionBackListener(this));
                androidx.appcompat.app.AlertDialog dialog = b.show();
                dialog.setCancelable(false);
            }
        }
    }

    /**
     * Starts an asynchronous Glide load of the file, which ImageLoadTarget puts into the target
     * view. The view is switched to MATRIX scaling and enabled for touch at once. The add-effect
     * dialog also opens straight away, without waiting for the bitmap to arrive.
     */
    public void loadImageInto(String filePath, ImageView target) {
        com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(this).asBitmap();
        builder.load(Uri.parse("file://" + filePath));
        builder.into(new ImageLoadTarget(this, target));
        target.setScaleType(ImageView.ScaleType.MATRIX);
        target.setClickable(true);
        target.setEnabled(true);
        placementLog = "Placement : onSetImageResultActivity";
        showAddEffectDialog();
    }

    public String placementLog = "";

    /**
     * Sends the same cat and option pair to Firebase Analytics and to Flurry, both as an "editor"
     * event. The Flurry event is started as timed and ended immediately.
     */
    public final void logEvent(String cat,String option) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("cat", cat);
        bundle1.putString("option", option);
        mFirebaseAnalytics.logEvent("editor", bundle1);

        Map<String, String> params = new HashMap<>();
        params.put("cat", cat);
        params.put("option", option);
        com.flurry.android.FlurryAgent.logEvent("editor", params, true);
        com.flurry.android.FlurryAgent.endTimedEvent("editor");
    }
}
