/*
 * Runs a two-photo frame editor: a frame image is shown over two touch image slots that the user
 * fills from a picker. The frame comes from a bundled drawable, a local file, a URL or a cached
 * file. A bottom navigation bar opens camera, emoji sticker, text sticker, filter and save tools,
 * but only after loadFrameImages or a listener has set frameLoaded to 1. Each save draws frameView
 * into captureBitmap inside an AsyncTask's onPreExecute on the main thread and writes it as a JPEG
 * with saveBitmap. saveBitmap publishes the path and Uri through AppConfig statics for sharing or
 * for UploadFrameTask. State is shared through AppConfig statics, the static pickRequest,
 * inherited fields such as popupDialog, manager and adContainer, and public fields reachable from
 * the c.b.a listener objects that receive this activity.
 */
package com.selrirex.naturedual;

import android.Manifest;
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
import c.b.a.AddEffectYesListener;
import c.b.a.AdCountdownTimer;
import c.b.a.AlertOkListener;
import core.app.base.BaseDrawerActivity;
import c.b.a.CameraCaptureListener;
import c.b.a.CameraGalleryListener;
import c.b.a.ColorPickedListener;
import c.b.a.EmojiLoadRunnable;
import c.b.a.FilterSelectListener;
import c.b.a.FrameDialogLeftListener;
import c.b.a.FrameDialogMiddleListener;
import c.b.a.FrameDialogRightListener;
import c.b.a.FrameTextListener;
import c.b.a.FrameViewListener;
import c.b.a.HomeListener;
import c.b.a.ImageLoadErrorListener;
import c.b.a.ImageLoadReadyListener;
import c.b.a.ImageLoadedListener;
import c.b.a.LeftPlusListener;
import c.b.a.MessageOkListener;
import c.b.a.NativeBackNoListener;
import c.b.a.NativeBackYesListener;
import c.b.a.OkListener;
import c.b.a.PermissionBackListener;
import c.b.a.PermissionNoListener;
import c.b.a.PermissionSettingsListener;
import c.b.a.PermissionYesListener;
import c.b.a.RateAwardListener;
import c.b.a.RateNegativeListener;
import c.b.a.RateNeutralListener;
import c.b.a.RatePositiveListener;
import core.app.base.RecyclerItemTouchListener;
import c.b.a.ReviewCompleteListener;
import c.b.a.RightPlusListener;
import c.b.a.SaveCountdownTimer;
import c.b.a.ShareImageListener;
import c.b.a.TextBoldListener;
import c.b.a.TextCancelListener;
import c.b.a.TextColorListener;
import c.b.a.TextDoneListener;
import c.b.a.TextFontFiveListener;
import c.b.a.TextFontFourListener;
import c.b.a.TextFontOneListener;
import c.b.a.TextFontThreeListener;
import c.b.a.TextFontTwoListener;
import c.b.a.TextItalicListener;
import c.b.a.TextUnderlineListener;
import core.app.base.model.FeedItem;
import core.app.base.util.AdManager;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import core.app.base.util.FormPoster;
import core.app.base.adapter.FilterListAdapter;
import core.app.base.model.FilterItem;
import com.squareup.picasso.Picasso;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.ZoomIconEvent;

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

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the bottom navigation selection listener, so tab taps arrive at onMenuItemSelect and
 * onMenuItemReselect. The fields are public, so the listener objects constructed with this can
 * reach them.
 */
public class DualServerFrameActivity extends BaseDrawerActivity implements BottomNavigation.OnMenuItemSelectionListener {

    /**
     * saveBitmap sets shareImagePath before the JPEG is written, and UploadFrameTask sends that
     * file. pickedImagePath holds the last resolved picker path. When overlayText is non-null,
     * showTextDialog starts from that text and its style.
     */
    public String emojiName, pickedImagePath, overlayText, shareImagePath;
    public TouchImageView imageOne;
    public TouchImageViewTwo imageTwo;
    public ImageView leftPlus, rightPlus;
    /**
     * Static, so its value is shared by every instance of this activity. onActivityResult accepts
     * a picker result only when the request code equals it, then reads 1 as the left slot and 2 as
     * the right slot.
     */
    public static int pickRequest;
    public RelativeLayout frameBackLayout;
    /**
     * frameLoaded is 0 until a frame is shown and 1 after; the tab callbacks ignore taps while it
     * is 0. isBold, isItalic and isUnderline are 0 or 1 flags. textColor starts at -1, which as an
     * ARGB int is opaque white. defaultTab 4 is the emoji category the emoji tab opens.
     */
    public int emojiSize, defaultTab = 4, saveCount = 0, frameLoaded = 0, isBold = 0, isItalic = 0, isUnderline = 0, textColor = -1;
    /**
     * permissionRequested starts true so onResume asks for permissions only once. adPending starts
     * true, so CaptureFrameTask starts its AdCountdownTimer until UploadFrameTask clears the flag.
     * toolActive picks the event name that onBackPressed logs.
     */
    public boolean permissionRequested = true, toolActive = false, adPending = true, adShown = false, cameraUsed = false, emojiUsed = false, textUsed = false, stickerAdded = false, unusedFlag = false, saveUsed = false, leftPicked = false, pickFlag = false, rightPicked = false;
    public LinearLayout stickerLayout, toolLayout, imageLayout;
    public StickerView stickerView;
    public Toolbar toolbar;
    public View frameView;
    public RecyclerView filterRecycler;
    public Context context;
    public ArrayList filterList;
    public AppPreferences connectionChecker;
    public ImageView frameImageView;
    public BottomNavigation bottomNavigation;
    public core.app.base.util.PermissionHelper permissionManager;
    public FilterListAdapter filterAdapter;
    public com.google.android.play.core.review.ReviewManager reviewManager;
    public ReviewInfo reviewInfo = null;

    public ProgressBar progressBar;
    public FeedItem serverImage;
    /**
     * Every capture replaces captureBitmap with a new ARGB_8888 bitmap the size of frameView.
     */
    public Bitmap captureBitmap = null, bmOne = null, bmTwo = null;
    public Typeface typeface, textTypeface = null;

    /**
     * onCreate sets this to 0, and every back press sets it to 1, even when AppConfig.isBusy stops
     * the back dialog.
     */
    public int backPressState = 0;
    public int img_count = 1;
    /**
     * Copied from the frame item's server flag. The text "false", in any case, selects the local
     * frame paths in loadFrameImages. The offline fallback sets it to "false" once a cached frame
     * file is shown.
     */
    public String imageSourceFlag;
    public final String adNetwork = "InMobi";
    /**
     * onResume checks these; when any is missing, it triggers a single request through
     * permissionManager.
     */
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Twenty filter thumbnails. prepareData makes one FilterItem per entry in this order, so index
     * 0 is the unfiltered original and list positions follow the array.
     */
    public final int[] images = new int[]{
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
     * Posts the saved JPEG and the frame details as a multipart form to the server path string
     * resource. SaveAndUploadTask starts it after the capture has been written.
     */
    public class UploadFrameTask extends AsyncTask<String, Void, Void> {
        public String message = "", lastResult;
        /**
         * onPostExecute reads this to check that the activity still exists and is not finishing.
         */
        public final WeakReference<DualServerFrameActivity> activityReference;

        public UploadFrameTask(DualServerFrameActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(String... params) {

            try {
                File file = new File(shareImagePath);

                String charset = "UTF-8";

                String serverPath = getResources().getString(R.string.SERVER_PATH);
                FormPoster formPoster = new FormPoster(serverPath, charset);
                // The fields sent with the file are a fixed action value, the frame's image path
                // or URL, the frame type, the inherited userId made into text with + "", and the
                // frame's server flag.
                formPoster.addFormField("value", "insert_tbl");
                formPoster.addFormField("app_frame_path", serverImage.getImage());
                formPoster.addFormField("frame_type", "D");
                formPoster.addFormField("user_id", userId + "");
                formPoster.addFormField("is_server_img", serverImage.getIsServerImage());

                formPoster.addFilePart("uploadedfile", file);

                // finish() completes the request. Its reply is not read here, and the log line
                // runs whenever finish() returns without throwing.
                formPoster.finish();
                Log.v("rht", "SERVER REPLIED:");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        public void onPreExecute() {
        }


        @Override
        public void onPostExecute(Void result) {
            // The whole body sits in a try that ignores failures. After the activity check, it
            // starts SaveCountdownTimer with this task and the values 3500 and 650. It then sets
            // adShown and clears adPending, so later CaptureFrameTask runs skip their
            // AdCountdownTimer.
            try {
                // get a reference to the activity if it is still there
                DualServerFrameActivity activity = activityReference.get();
                if (activity != null && !activity.isFinishing() && popupDialog != null) {
                    popupDialog.isShowing();
                }

                SaveCountdownTimer countdownTimer = new SaveCountdownTimer(this, 3500, 650);
                countdownTimer.start();
                adShown = true;
                adPending = false;

            } catch (Exception e) {

            }
        }
    }

    /**
     * Captures the frame to a JPEG without uploading it. doInBackground only returns true, so the
     * work happens in onPreExecute, on the calling main thread, before execute() returns.
     */
    public class CaptureFrameTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DualServerFrameActivity> activityReference;

        public CaptureFrameTask(DualServerFrameActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPreExecute() {
            // frameView must already be laid out: a width or height of 0 makes Bitmap.createBitmap
            // throw. The background, or white when there is none, is painted first. This way areas
            // the view leaves transparent come out white in the JPEG, which has no alpha channel.
            captureBitmap = Bitmap.createBitmap(frameView.getWidth(), frameView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            Drawable bgDrawable = frameView.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            frameView.draw(canvas);
            // saveBitmap writes the file and publishes its path and Uri in AppConfig only when the
            // write succeeds.
            saveBitmap(captureBitmap);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // get a reference to the activity if it is still there
            DualServerFrameActivity activity = activityReference.get();
            // Stops when the activity is gone or finishing, so no timer starts for a closed
            // screen.
            if (activity == null || activity.isFinishing()) return;

            if (popupDialog != null) {
                popupDialog.isShowing();
            }

            // adPending stays true until an UploadFrameTask finishes. While it is true, each
            // capture starts AdCountdownTimer with this task, 5000 and 650.
            if (adPending == true) {

                // get a reference to the activity if it is still there
                if (activityReference.get() == null || activityReference.get().isFinishing())
                    return;
                AdCountdownTimer countdownTimer = new AdCountdownTimer(this, 5000, 650);
                countdownTimer.start();

            }
        }


    }

    /**
     * Captures the frame like CaptureFrameTask, then hands off to ShareBarActivity. It keeps no
     * weak reference and works through the outer instance directly.
     */
    public class ShareCaptureTask extends AsyncTask<String, Void, Boolean> {

        public ShareCaptureTask() {

        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPreExecute() {

            // Same capture steps as CaptureFrameTask: a white fill when frameView has no
            // background, then the view drawn on top, then saveBitmap.
            captureBitmap = Bitmap.createBitmap(frameView.getWidth(), frameView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            Drawable bgDrawable = frameView.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            frameView.draw(canvas);

            saveBitmap(captureBitmap);
        }


        @Override
        public void onPostExecute(Boolean result) {
            // open the share screen once the saved image has a uri
            if (AppConfig.sharedImageUri != null) {
                // saveBitmap sets AppConfig.sharedImageUri to null when the write fails, so a
                // failed save does not open the share screen with an older image.
                Intent intent = new Intent(DualServerFrameActivity.this, ShareBarActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Captures, then uploads. onPreExecute writes the JPEG through saveBitmap, and onPostExecute
     * starts UploadFrameTask, which reads the shareImagePath set during that write.
     */
    public class SaveAndUploadTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DualServerFrameActivity> activityReference;

        public SaveAndUploadTask(DualServerFrameActivity activity)
        {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... urls) {

            return true;
        }

        @Override
        public void onPreExecute() {
            captureBitmap = Bitmap.createBitmap(frameView.getWidth(), frameView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            Drawable bgDrawable = frameView.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            frameView.draw(canvas);
            saveBitmap(captureBitmap);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // UploadFrameTask.doInBackground ignores the string passed to execute and looks up the
            // same resource itself.
            new UploadFrameTask(DualServerFrameActivity.this).execute(getResources().getString(R.string.SERVER_PATH));
        }
    }

    /**
     * Everything after the layout is inside one try block. An exception part way through leaves
     * later fields, such as filterRecycler or stickerView, null, and later handlers that use them
     * would then fail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs before the try, so the findViewById calls below have a layout to
        // search.
        setContentView(R.layout.activity_dual_frame);

        try{
            permissionManager = new core.app.base.util.PermissionHelper(this);

            // manager is an inherited field. It is fetched and initialised with this activity
            // before setupAds runs.
            manager = AdManager.getInstance();
            manager.init(this);

            setupDrawer();
            setupAds();
            setupUser();

            // context must be set before requestReviewInfo, which passes it to
            // ReviewManagerFactory.create. showRateDialog and showRateUsDialog also read it.
            context = this;

            // Reset to "no" on every create. showRateUsDialog hides its rate button only when this
            // preference reads "yes".
            AppConfig.savePreference("rate_api", "no", context);

            requestReviewInfo();

            // connectionChecker answers the online checks in the pd_ branch below, in
            // loadFrameImages and in onResume, so it must exist before those run.
            connectionChecker = new AppPreferences(getApplicationContext());

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            frameView = findViewById(R.id.frame_layout);

            backPressState = 0;
            frameLoaded = 0;

            // A missing extra leaves serverImage null, and the getIsServerImage call below then
            // throws. An extra of another type throws on the cast. Either way the catch prints the
            // error and the rest of setup is skipped.
            serverImage = (FeedItem) getIntent().getSerializableExtra("server_img");

            imageLayout=(LinearLayout) findViewById(R.id.image_layout);
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

            // Both image slots start disabled and unclickable; loadImage enables a slot once a
            // picture is chosen for it.
            imageOne = (TouchImageView) findViewById(R.id.gallery_image_one);
            imageOne.setClickable(false);
            imageOne.setEnabled(false);
            frameBackLayout = (RelativeLayout) findViewById(R.id.rel_main);

            // The extra frame button and its label stay hidden unless the frame prefix is pd_.
            ImageView frame = (ImageView) findViewById(R.id.frame_view1);
            frame.setVisibility(View.GONE);

            ImageView shareButton = (ImageView) findViewById(R.id.img_share);
            shareButton.setVisibility(View.VISIBLE);

            TextView frameText = (TextView) findViewById(R.id.txt_frame_view1);
            frameText.setVisibility(View.GONE);

            imageTwo = findViewById(R.id.gallery_image_two);
            imageTwo.setClickable(false);
            imageTwo.setEnabled(false);

            // Must be read before loadFrameImages, which branches on it.
            imageSourceFlag = serverImage.getIsServerImage();

            frame.setOnClickListener(new FrameViewListener(this));

            leftPlus = (ImageView) findViewById(R.id.left_plus);
            leftPlus.setOnClickListener(new LeftPlusListener(this));

            rightPlus = (ImageView) findViewById(R.id.right_plus);
            rightPlus.setOnClickListener(new RightPlusListener(this));

            shareButton.setOnClickListener(new ShareImageListener(this));

            frameText.setOnClickListener(new FrameTextListener(this));

            // For pd_ frames the variant dialog needs the network: offline the screen shows a
            // message instead, and online it opens showFrameDialog.
            if (AppConfig.framePrefix.equalsIgnoreCase("pd_")) {
                frame.setVisibility(View.VISIBLE);
                frameText.setVisibility(View.VISIBLE);

                logEvent(AppConfig.category, "frame");
                if(!connectionChecker.isConnected())
                    showMessageDialog("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
                else showFrameDialog();
            }

            frameImageView = (ImageView) findViewById(R.id.frame_view);
            progressBar = (ProgressBar) findViewById(R.id.pb_image);

            bottomNavigation = (BottomNavigation) findViewById(R.id.BottomNavigation);
            // The null check lets the layout omit the bottom bar; without the bar, no tab can be
            // chosen.
            if (bottomNavigation != null) {
                bottomNavigation.setOnMenuItemClickListener(this);
                bottomNavigation.setDefaultTypeface(typeface);
            }

            // sticker

            stickerLayout = (LinearLayout) findViewById(R.id.rl_stickers);
            stickerView = (StickerView) findViewById(R.id.sticker_view);
            // Stickers start unlocked so they can be moved; the camera and save tabs lock them.
            stickerView.setLocked(false);

            // loadFrameImages needs leftPlus, rightPlus, frameImageView, progressBar, imageLayout
            // and imageSourceFlag, which are all assigned above.
            loadFrameImages();

            setupStickers();

            setupBanner();

            // The recycler gets its layout manager here but no adapter; loadFilters attaches one
            // when the filter tab is chosen.
            setupFilterRecycler();
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so it shows the same confirmation
        // dialog instead of closing the screen directly.
        onBackPressed();
        return true;
    }

    /**
     * Shows the frame image from one of four sources. It sets frameLoaded to 1 itself only for the
     * drawable and cached-file sources. The Picasso branches leave frameLoaded unchanged here and
     * hand this to their listeners.
     */
    public final void loadFrameImages() {
        // AppConfig.isOnline is refreshed before AppConfig.init(), and it is read below to choose
        // between the URL and the cached frame file.
        AppConfig.isOnline = this.connectionChecker.isConnected();
        AppConfig.init();
        // plus icons are stored either as drawable names or as resource ids
        if(AppConfig.iconMode.equalsIgnoreCase("public"))
        {
            // getIdentifier returns the numeric drawable id, or 0 when no drawable has that name.
            // The id is stored back into the same AppConfig field as decimal text and parsed again
            // for setImageResource. Clearing iconMode sends any later call to the else branch,
            // which reads leftIconId and rightIconId instead.
            AppConfig.leftIconName=String.valueOf(getResources().getIdentifier(AppConfig.leftIconName,"drawable",getPackageName()));
            AppConfig.rightIconName=String.valueOf(getResources().getIdentifier(AppConfig.rightIconName,"drawable",getPackageName()));
            leftPlus.setImageResource(Integer.parseInt(AppConfig.leftIconName));
            rightPlus.setImageResource(Integer.parseInt(AppConfig.rightIconName));
            AppConfig.iconMode="";
        }
        else
        {
            leftPlus.setImageResource(Integer.parseInt(AppConfig.leftIconId));
            rightPlus.setImageResource(Integer.parseInt(AppConfig.rightIconId));
        }

        // The text "false" in any case means a bundled or local frame. A path containing webp is
        // loaded as a file by Picasso; anything else is taken as a drawable name.
        if (imageSourceFlag.equalsIgnoreCase("false")) {
            if(getIntent().getStringExtra("imageName").contains("webp"))
            {
                com.squareup.picasso.Picasso.get().load(new File(getIntent().getStringExtra("imageName"))).into(this.frameImageView, new ImageLoadErrorListener(this));
            }
            else {
                // A name with no matching drawable gives id 0, yet the layout is still shown and
                // frameLoaded is still set to 1.
                int id = getResources().getIdentifier(serverImage.getImage(), "drawable", getPackageName());
                frameImageView.setImageResource(id);
                imageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                frameLoaded = 1;
            }
        } else {
            // Server frames keep the image slots hidden. When online, the progress bar shows while
            // Picasso fetches the URL, and ImageLoadReadyListener gets the result. A null or empty
            // URL goes to onBackPressed, which shows the back dialog rather than closing.
            imageLayout.setVisibility(View.GONE);
            if (AppConfig.isOnline) {
                progressBar.setVisibility(View.VISIBLE);
                if(serverImage.getImage()!=null&&serverImage.getImage().length()!=0)
                    com.squareup.picasso.Picasso.get().load(serverImage.getImage()).into(this.frameImageView, new ImageLoadReadyListener(this));
                else
                    onBackPressed();
            } else {
                // Offline, the cached file at AppConfig.framePath is used, and imageSourceFlag
                // becomes "false". With no such file, frameLoaded stays 0, so the tabs stay
                // inactive behind the no-internet dialog.
                File imgFile = new File(AppConfig.framePath);
                if (imgFile.exists()) {
                    Bitmap frameBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    frameImageView.setImageBitmap(frameBitmap);
                    imageSourceFlag = "false";
                    imageLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    frameLoaded = 1;
                } else {
                    showNoInternetDialog("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
                }
            }
        }
    }

    /**
     * Back and outside taps cannot dismiss this dialog; both button listeners are given the dialog
     * along with this activity.
     */
    public void showAddEffectDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(R.string.add_effect);
        Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
        Button noButton = (Button) dialog.findViewById(R.id.btn_no);
        yesButton.setOnClickListener(new AddEffectYesListener(this, dialog));
        noButton.setOnClickListener(new AddEffectNoListener(this, dialog));
        dialog.show();
    }

    /**
     * Resets AppConfig.adState to "NONE" and shows the loading text. It calls showAd only when the
     * inherited manager already has an adInstance; otherwise only the text changes.
     */
    public final void showInterstitialAd() {
        AppConfig.adState="NONE";
        ((TextView) findViewById(R.id.loading_txt)).setText("Please wait, ad is loading...");
        if (manager.adInstance != null) {
            manager.showAd(adContainer);
        }
    }

    /**
     * Installs the delete, zoom and flip handles on stickerView. It must run after onCreate has
     * found stickerView.
     */
    public final void setupStickers() {

        com.xiaopo.flying.sticker.BitmapStickerIcon deleteIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon scaleIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon flipIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Each dialog button gets its own listener together with the EditText. addTextSticker later
     * builds the sticker from textColor, textTypeface and the 0/1 style flags.
     */
    public final void showTextDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog
        // receive the soft keyboard. SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be shown
        // when the window gains focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);
        final Button colorButton = (Button) dialog.findViewById(R.id.color_btn);
        final Button boldButton = (Button) dialog.findViewById(R.id.bold_btn);
        final Button italicButton = (Button) dialog.findViewById(R.id.italic_btn);
        final Button underlineButton = (Button) dialog.findViewById(R.id.underline_btn);
        Button doneButton = (Button) dialog.findViewById(R.id.btn_yes);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancle);
        Button style_btn2 = (Button) dialog.findViewById(R.id.style_btn2);
        Button style_btn4 = (Button) dialog.findViewById(R.id.style_btn4);
        Button style_btn5 = (Button) dialog.findViewById(R.id.style_btn5);
        Button style_btn8 = (Button) dialog.findViewById(R.id.style_btn8);
        Button style_btn9 = (Button) dialog.findViewById(R.id.style_btn9);
        // Five script fonts are loaded from assets on every call, and each is set on its own
        // button as a preview.
        final Typeface allura = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
        final Typeface cac_champagne = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
        final Typeface Dancing = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
        final Typeface grandHotel = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
        final Typeface Greatv = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
        style_btn2.setTypeface(allura);
        style_btn4.setTypeface(cac_champagne);
        style_btn5.setTypeface(Dancing);
        style_btn8.setTypeface(grandHotel);
        style_btn9.setTypeface(Greatv);
        final EditText editText = (EditText) dialog.findViewById(R.id.main_edittext);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.requestFocus();
        Typeface fonts = Typeface.createFromAsset(getAssets(), "fonts/btnfont.ttf");
        // restore the style of the text being edited
        if (overlayText != null) {
            editText.setText(overlayText);
            editText.setTextColor(textColor);

            // Bold and italic together give BOLD_ITALIC. With textTypeface still null, setTypeface
            // applies the style to the default family. When neither flag is set, the EditText's
            // typeface stays as it is; the btnfont typeface is used only for fresh text.
            if (isBold == 1 && isItalic == 1)
                editText.setTypeface(textTypeface, Typeface.BOLD_ITALIC);

            else if (isBold == 1)
                editText.setTypeface(textTypeface, Typeface.BOLD);
            else if (isItalic == 1)
                editText.setTypeface(textTypeface, Typeface.ITALIC);
            // Underline is ORed into the existing paint flags, so the other flags remain.
            if (isUnderline == 1) {
                editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        } else editText.setTypeface(fonts);
        // Not cancelable, so only the buttons can act on it. The listeners are attached after
        // show(), on the same dialog instance.
        dialog.setCancelable(false);
        dialog.show();
        colorButton.setOnClickListener(new TextColorListener(this, editText));
        boldButton.setOnClickListener(new TextBoldListener(this, editText));
        // Unlike the bold and underline listeners, the italic listener also gets the btnfont
        // typeface.
        italicButton.setOnClickListener(new TextItalicListener(this, editText, fonts));
        underlineButton.setOnClickListener(new TextUnderlineListener(this, editText));
        style_btn2.setOnClickListener(new TextFontOneListener(this, editText, allura));
        style_btn4.setOnClickListener(new TextFontTwoListener(this, editText, cac_champagne));
        style_btn5.setOnClickListener(new TextFontThreeListener(this, editText, Dancing));
        style_btn8.setOnClickListener(new TextFontFourListener(this, editText, grandHotel));
        style_btn9.setOnClickListener(new TextFontFiveListener(this, editText, Greatv));
        doneButton.setOnClickListener(new TextDoneListener(this, dialog, editText));
        cancelButton.setOnClickListener(new TextCancelListener(this, dialog));
    }

    /**
     * Shows three frame variants for the current frameNumber as images. Each variant's listener
     * gets the dialog, and the dialog cannot be cancelled, so the user must pick one.
     */
    public final void showFrameDialog() {

        if (AppConfig.framePrefix.equalsIgnoreCase("pd_")) {

            int id, id2, id3;

            View dialogView = getLayoutInflater().inflate(R.layout.frame_layout_smj, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(DualServerFrameActivity.this, R.style.CustomDialog);
            dialog.setView(dialogView);

            ImageView imageView1 = (ImageView) dialogView.findViewById(R.id.image);
            ImageView imageView2 = (ImageView) dialogView.findViewById(R.id.image1);
            ImageView imageView3 = (ImageView) dialogView.findViewById(R.id.image2);

            // Each branch builds names of the form pd_<number>_<n>s; frameNumber 7 gives pd_7_1s,
            // pd_7_2s and pd_7_3s. A name with no drawable yields 0, and setBackgroundResource(0)
            // leaves that view with no background.
            if (AppConfig.frameNumber > 5 && AppConfig.frameNumber < 8) {
                id = getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_1s", "drawable", getPackageName());
                id2 = getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_2s", "drawable", getPackageName());
                id3 = getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_3s", "drawable", getPackageName());
            } else if (AppConfig.frameNumber > 9) {
                id = getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_1s", "drawable", getPackageName());
                id2 = getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_2s", "drawable", getPackageName());
                id3 = getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_3s", "drawable", getPackageName());
            } else {
                id = getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_1s", "drawable", getPackageName());
                id2 = getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_2s", "drawable", getPackageName());
                id3 = getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_3s", "drawable", getPackageName());
            }

            imageView1.setBackgroundResource(id);
            imageView2.setBackgroundResource(id2);
            imageView3.setBackgroundResource(id3);

            AlertDialog alertDialog = dialog.create();
            // The window background is transparent, so only the layout's own shapes show around
            // the three images.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);

            imageView1.setOnClickListener(new FrameDialogLeftListener(this, alertDialog));
            imageView2.setOnClickListener(new FrameDialogMiddleListener(this, alertDialog));
            imageView3.setOnClickListener(new FrameDialogRightListener(this, alertDialog));

            alertDialog.show();
        }
    }

    public final void requestReviewInfo() {
        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(context);
        // The request runs asynchronously. reviewInfo stays null until it completes successfully,
        // and a failure only shows a toast, so requestRating then uses showRateDialog.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                reviewInfo = task.getResult();
            } else {
                // There was some problem, continue regardless of the result.
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void setupFilterRecycler() {
        filterRecycler = (RecyclerView) findViewById(R.id.filter_recycler);
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setNestedScrollingEnabled(false);

        // Taps reach FilterSelectListener through RecyclerItemTouchListener rather than through
        // the adapter.
        filterRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, filterRecycler, new FilterSelectListener(this)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Runs each time the filter tab is chosen. It rebuilds the list from images and replaces the
     * adapter on filterRecycler.
     */
    public final void loadFilters() {
        filterList = prepareData();
        filterAdapter = new FilterListAdapter(getApplicationContext(), filterList);
        filterRecycler.setAdapter(filterAdapter);
    }

    public final ArrayList prepareData() {

        ArrayList filterItems = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setImage(images[i]);
            filterItems.add(filterItem);
        }
        return filterItems;
    }

    /**
     * Tries the store app's market: scheme first. When no activity handles it,
     * ActivityNotFoundException sends the same package id to the store's web page instead.
     */
    public void openPlayStore() {
        String packageName = getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Replaces the inherited popupDialog with a new back-confirmation dialog. The layout's rate
     * and exit buttons are relabelled Yes and No and given the back listeners. The dialog cannot
     * be cancelled, so one of them must be pressed.
     */
    public final void showBackDialog() {

        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.native_main_finish2);

        LinearLayout progress = (LinearLayout) popupDialog.findViewById(R.id.linear);
        ((TextView) popupDialog.findViewById(R.id.txt_progress)).setText("Do you want to go back?");
        Button yesButton = (Button) popupDialog.findViewById(R.id.btn_rate_us);
        yesButton.setText("Yes");
        Button noButton = (Button) popupDialog.findViewById(R.id.btn_exit);
        noButton.setText("No");
        yesButton.setOnClickListener(new NativeBackYesListener(this));
        noButton.setOnClickListener(new NativeBackNoListener(this));
        popupDialog.show();

    }

    /**
     * Uses the context set in onCreate; each of the three buttons gets its own listener built with
     * this activity.
     */
    public final void showRateDialog() {
        new AlertDialog.Builder(this.context).setTitle(R.string.rate_app_title).setMessage(R.string.rate_app_message).setPositiveButton(R.string.rate_btn_pos, new RatePositiveListener(this)).setNegativeButton(R.string.rate_btn_neg, new RateNegativeListener(this)).setNeutralButton(R.string.rate_btn_nut, new RateNeutralListener(this)).setIcon(R.mipmap.icon).show();
    }

    public void requestRating() {
        // fall back to the rate dialog when the in-app review is not available
        if (this.reviewInfo != null) {
            this.reviewManager.launchReviewFlow(this, this.reviewInfo).addOnCompleteListener(new ReviewCompleteListener(this));
        } else showRateDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves both slots unchanged.
        if (resultCode == RESULT_CANCELED)
            return;

        if (data == null) {
            return;
        }

        try {
            // The first returned path is resolved, then goes to imageOne when pickRequest is 1 or
            // to imageTwo when it is 2, and that side's plus icon is hidden. Any other pickRequest
            // value leaves both slots alone.
            if (resultCode == RESULT_OK && requestCode == pickRequest) {
                ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                // An empty list or a blank first entry leaves the slots unchanged. A null list
                // throws, and the catch below prints the error.
                if (returnValue.size() == 0 || returnValue.get(0) == null || returnValue.get(0).equalsIgnoreCase(""))
                    return;

                AppConfig.init();

                pickedImagePath = AppConfig.resolveImagePath(returnValue.get(0), this);
                // An empty string from resolveImagePath means no usable file, so nothing is
                // loaded.
                if (!pickedImagePath.equalsIgnoreCase("")) {

                    if (pickRequest == 1) {
                        leftPicked = true;
                        loadImage(pickedImagePath, imageOne);
                        leftPlus.setVisibility(View.GONE);

                    } else if (pickRequest == 2) {
                        rightPicked = true;
                        loadImage(pickedImagePath, imageTwo);
                        rightPlus.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 1001) {

                // Requests 1001 and 1002 return an edited bitmap stored under one shared name,
                // which replaces imageOne or imageTwo respectively. A null load shows a toast and
                // keeps the current image. Otherwise the stored file is deleted once the bitmap is
                // shown.
                if (resultCode == RESULT_OK) {
                    Bitmap resultBitmap = AppConfig.loadBitmap(this, "bm_result_prisma");
                    if (resultBitmap == null) {
                        Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageOne.setImageBitmap(resultBitmap);
                    File file = new File(AppConfig.getFilePath(this, "bm_result_prisma"));
                    file.delete();
                }
            } else if (requestCode == 1002) {

                if (resultCode == RESULT_OK) {
                    Bitmap resultBitmap = AppConfig.loadBitmap(this, "bm_result_prisma");
                    if (resultBitmap == null) {
                        Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageTwo.setImageBitmap(resultBitmap);

                    File file = new File(AppConfig.getFilePath(this, "bm_result_prisma"));
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is never called, so back alone never finishes this activity. The
        // dialog's listeners decide what happens next.
        backPressState = 1;

        if (AppConfig.isBusy == true) return;

        // Uses toolActive, which selectTab sets for the camera, emoji, text and save tabs but not
        // for the filter tab.
        if (toolActive == false) {
            logEvent(AppConfig.category, "Nothing");
        } else logEvent(AppConfig.category, "Back");

        showBackDialog();

    }


    @Override
    public void onResume() {
        super.onResume();

        // Every resume clears AppConfig.editing and hides the inherited adContainer.
        AppConfig.editing = false;

        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        // The permission manager is asked with requiredPermissions, and its request() runs only
        // on the first resume, because of permissionRequested.
        if (permissionManager.isMissing(requiredPermissions)) {

            if (permissionRequested) {
                permissionRequested = false;
                permissionManager.request();
            }

        }
        // reload the interstitial while online
        if (connectionChecker.isConnected() == true) {
            // load() is called only for an ad that exists and is not ready, so an ad that is
            // already ready is kept.
            if (interstitialAd != null && !interstitialAd.isReady()) {
                interstitialAd.load();
            }
        }

    }

    @Override
    public void onPause() {
        // The four lifecycle overrides here only call through to the superclass.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. When any result is not granted, a dialog offers Settings
        // or Back through their listeners. setCancelable(false) is applied to the dialog returned
        // by show(), so it cannot be dismissed without a choice.
        if (requestCode == 0) {
            if (!permissionManager.allGranted(grantResults)) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage("You need to enable permissions to use this feature");
                builder.setPositiveButton("Settings", new PermissionSettingsListener(this));
                builder.setNegativeButton("Back", new PermissionBackListener(this));
                builder.show().setCancelable(false);
            }
        }
    }

    /**
     * Tab ids are the bottom navigation's item ids: 0 camera, 1 emoji, 2 text, 3 filter, 4 save.
     * Every branch except the filter one hides filterRecycler. The camera and save branches lock
     * stickerView, while the others unlock it.
     */
    public final void selectTab(int tab) {

        if (tab == 0) {
            cameraUsed = true;
            toolActive = true;
            stickerView.setLocked(true);
            logEvent(AppConfig.category, "camera_click");
            stickerLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            showCameraDialog(this);

        } else if (tab == 1) {
            AppConfig.editing = false;
            AppConfig.stickerEditing = false;
            emojiUsed = true;
            toolActive = true;
            stickerView.setLocked(false);
            logEvent(AppConfig.category, "emoji_click");
            filterRecycler.setVisibility(View.GONE);
            showEmojiTab(defaultTab);

        } else if (tab == 2) {
            AppConfig.editing = false;
            AppConfig.stickerEditing = false;
            textUsed = true;
            toolActive = true;
            stickerView.setLocked(false);
            stickerLayout.setVisibility(View.GONE);
            logEvent(AppConfig.category, "text_click");
            filterRecycler.setVisibility(View.GONE);
            showTextDialog();

        } else if (tab == 3) {
            loadFilters();
            filterRecycler.setVisibility(View.VISIBLE);
            stickerView.setLocked(false);
            stickerLayout.setVisibility(View.GONE);
            logEvent(AppConfig.category, "filter_click");

        } else if (tab == 4) {
            AppConfig.editing = false;
            AppConfig.stickerEditing = false;
            saveUsed = true;
            toolActive = true;
            stickerLayout.setVisibility(View.GONE);
            logEvent(AppConfig.category, "Save");
            stickerView.setLocked(true);
            saveCount++;
            filterRecycler.setVisibility(View.GONE);
            // Saving needs a drawable in both slots, checked with hasImage on each; startSave and
            // showPermissionPopup are inherited. Without both images the user gets a toast and the
            // camera dialog instead, though saveCount has already been incremented.
            if (hasImage(imageOne) && hasImage(imageTwo)) {
                startSave(this);
                if(showPermissionPopup) {
                    this.showPermissionDialog("");
                }
            } else {
                Toast.makeText(this, "Please select images first...!!!", Toast.LENGTH_SHORT).show();
                logEvent(AppConfig.category, "camera_click_save");
                showCameraDialog(this);
            }

        }
    }

    /**
     * Categories 1 to 9 set emojiSize and emojiName; any other value keeps the previous pair. For
     * example, defaultTab 4 gives 10 and "emj_h".
     */
    public final void loadEmojis(int category) {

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

        // new Handler() binds to the calling thread's looper. The runnable receives it and this
        // activity and runs on a new thread, so when called from the main thread it has a way to
        // post back there.
        Handler handler = new Handler();
        EmojiLoadRunnable emojiLoadRunnable = new EmojiLoadRunnable(this, handler);
        Thread thread = new Thread(emojiLoadRunnable);
        thread.start();
    }

    public final void showEmojiTab(int category) {

        // The sticker strip is made visible before loading starts.
        stickerLayout.setVisibility(View.VISIBLE);

        loadEmojis(category);
    }

    private void showPermissionDialog(final String rate_img) {

        // Uses the same award layout as showAddEffectDialog, with the permission text and the
        // permission yes and no listeners.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(R.string.permission);
        Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
        Button noButton = (Button) dialog.findViewById(R.id.btn_no);
        yesButton.setOnClickListener(new PermissionYesListener(this, dialog));
        noButton.setOnClickListener(new PermissionNoListener(this, dialog));
        dialog.show();
    }

    /**
     * This and showMessageDialog build the same non-cancelable OK dialog and differ only in the
     * listener. loadFrameImages uses this one when no cached frame exists; onCreate uses
     * showMessageDialog for pd_ frames while offline.
     */
    public final void showNoInternetDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new AlertOkListener(this));
        builder.show();
    }

    public final void showMessageDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new MessageOkListener(this));
        builder.show();
    }

    /**
     * Takes a Context for the Dialog but reads this activity's typeface. Each of the two option
     * rows gets its listener together with the dialog.
     */
    public final void showCameraDialog(Context context) {

        Dialog dialogCamera = new Dialog(context);
        dialogCamera.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCamera.setContentView(R.layout.camer_dialog);
        dialogCamera.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout layout_select_camera = (LinearLayout) dialogCamera.findViewById(R.id.ll_one);
        LinearLayout layout_select_gallery = (LinearLayout) dialogCamera.findViewById(R.id.ll_two);
        ((TextView) dialogCamera.findViewById(R.id.txt_one)).setTypeface(this.typeface);
        ((TextView) dialogCamera.findViewById(R.id.txt_two)).setTypeface(this.typeface);
        layout_select_camera.setOnClickListener(new CameraGalleryListener(this, dialogCamera));
        layout_select_gallery.setOnClickListener(new CameraCaptureListener(this, dialogCamera));
        dialogCamera.show();
    }

    public final void addTextSticker(String sText) {
        com.xiaopo.flying.sticker.TextSticker sticker = new com.xiaopo.flying.sticker.TextSticker(this);
        sticker.setText(sText);

        // A textColor of 0 falls back to white. The initial -1 is already opaque white and is used
        // as is.
        if (textColor != 0) {
            sticker.setTextColor(textColor);
        } else sticker.setTextColor(Color.WHITE);

        // With a chosen font, Typeface.create derives the bold, italic or normal style from it;
        // without one, the same style is applied with no chosen font.
        if (textTypeface != null) {
            if (isItalic == 1 && isBold == 1) {
                sticker.setTypeface(Typeface.create(textTypeface, Typeface.BOLD_ITALIC));
            } else if (isBold == 1) {
                sticker.setTypeface(Typeface.create(textTypeface, Typeface.BOLD));
            } else if (isItalic == 1) {
                sticker.setTypeface(Typeface.create(textTypeface, Typeface.ITALIC));
            } else sticker.setTypeface(Typeface.create(textTypeface, Typeface.NORMAL));
        } else {
            if (isItalic == 1 && isBold == 1) {
                sticker.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
            } else if (isBold == 1) {
                sticker.setTypeface(Typeface.create("", Typeface.BOLD));
            } else if (isItalic == 1) {
                sticker.setTypeface(Typeface.create("", Typeface.ITALIC));
            } else sticker.setTypeface(Typeface.create("", Typeface.NORMAL));
        }

        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

        sticker.resizeText();
        stickerView.addSticker(sticker);
    }

    @Override
    public void onMenuItemSelect(int previousItemId, int currentItemId) {
        // Selecting and reselecting both run selectTab, so tapping the same tab again repeats its
        // action, such as a second save. Until frameLoaded is 1, taps are ignored.
        if (frameLoaded == 1)
            selectTab(currentItemId);
    }

    @Override
    public void onMenuItemReselect(int previousItemId, int currentItemId) {
        if (frameLoaded == 1)
            selectTab(currentItemId);
    }

    public void loadImage(String imagePath, final ImageView imageView) {

        com.bumptech.glide.RequestBuilder<Bitmap> imageRequestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
        imageRequestBuilder.load(Uri.parse("file://" + imagePath));
        imageRequestBuilder.into(new ImageLoadedListener(this, imageView));

        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setClickable(true);
        imageView.setEnabled(true);

        DualServerFrameActivity.this.showAddEffectDialog();
    }

    public void showColorPicker(final EditText editText) {
        // Opens the colour picker starting at blue; ColorPickedListener gets the EditText.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new ColorPickedListener(this, editText));
        dialog.show();
    }

    public void saveBitmap(final Bitmap bmp) {

        final String NEW_FOLDER = "NPFD";

        File mediaStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), NEW_FOLDER);

        // The folder sits under the shared Pictures directory. A failed mkdirs is only logged; the
        // FileOutputStream below then fails and takes the error path.
        if (!mediaStorage.exists()) {
            if (!mediaStorage.mkdirs())
                Log.d(NEW_FOLDER, "Oops! Failed create " + NEW_FOLDER + " directory");
        }

        // File names carry a timestamp to the second, so two saves within the same second write
        // the same path and the later file replaces the earlier one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        String outputFile = mediaStorage.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";

        // The path is recorded in preferences before the write. When the write fails, the partial
        // file is removed and the paths, URI and media scan below are not published.
        DualServerFrameActivity.this.shareImagePath = outputFile;
        AppConfig.saveValue(this, "bm_share", shareImagePath);

        File imageFile = new File(outputFile);
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // A false return from compress is turned into an IOException, so that case also
            // deletes the file and clears sharedImageUri.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written");
            fos.flush();
        } catch (Exception e) {
            imageFile.delete();
            AppConfig.sharedImageUri = null;
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // let the media scanner pick up the saved image
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        File file = new File(outputFile);
        // On success the same path is stored under image_shareUri, as sharedImagePath, and as a
        // file Uri in sharedImageUri, which ShareCaptureTask checks.
        AppConfig.saveValue(this, "image_shareUri", outputFile);
        AppConfig.sharedImagePath = file.getAbsolutePath();
        Uri uri = Uri.fromFile(file);
        AppConfig.sharedImageUri = uri;
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * No drawable gives false. A BitmapDrawable counts only when it holds a bitmap, and any other
     * drawable type counts as an image.
     */
    public final boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }

        return hasImage;
    }

    /**
     * Replaces popupDialog with a rate-us dialog that has home, OK and rate buttons. The rate
     * button is hidden when rate_api reads "yes", though its listener is still set.
     */
    public final void showRateUsDialog(final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DualServerFrameActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.award_popup_rateus, null);
        builder.setView(dialogView);

        popupDialog = builder.create();

        Button btn_home = (Button) dialogView.findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new HomeListener(this));

        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new OkListener(this));

        Button btn_rate_us = (Button) dialogView.findViewById(R.id.btn_rate_us_award);

        if (AppConfig.getPreference("rate_api", context).equalsIgnoreCase("yes")) {
            btn_rate_us.setVisibility(View.GONE);
        }

        btn_rate_us.setOnClickListener(new RateAwardListener(this));

        popupDialog.show();

    }

    /**
     * Sends the same category and option pair to Firebase Analytics and to Flurry under one event
     * name. The Flurry event is started as timed and ended straight away.
     */
    public final void logEvent(String category, String option) {

        Bundle bundle = new Bundle();
        bundle.putString("cat", category);
        bundle.putString("option", option);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("dual_editor_server", bundle);

        HashMap<String, String> customeventpraramater = new HashMap<>();
        customeventpraramater.put("cat", category);
        customeventpraramater.put("option", option);
        com.flurry.android.FlurryAgent.logEvent("dual_editor_server", customeventpraramater, true);
        com.flurry.android.FlurryAgent.endTimedEvent("dual_editor_server");
    }
}
