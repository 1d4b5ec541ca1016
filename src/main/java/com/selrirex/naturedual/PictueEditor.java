/*
 * Runs a photo-styling editor screen. It shows the picked image and offers 27 style buttons. For a
 * style not yet fetched, it posts the current bitmap as URL-encoded Base64 to a remote endpoint
 * and loads the returned image into the main view. Each style's result URL is then cached in its
 * own path field, so a later tap on that style loads the URL directly instead of posting again.
 * currentBitmap, which the request sends, is set by plugin results and by activity result code 11.
 * Saving snapshots the frame view to a PNG on external storage, publishes it through AppConfig and
 * a preference, and finishes with RESULT_OK, while taps and back presses are logged to Firebase
 * Analytics and Flurry.
 */
package com.selrirex.naturedual;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import core.app.base.BaseDrawerActivity;
import app.base.common.EditorNavigationListener;
import app.base.common.EffectHelper;
import app.base.common.PrismaImageTarget;
import app.base.common.StyleImageCallback;
import core.app.base.util.AdManager;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import app.base.common.util.PluginHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flurry.android.FlurryAgent;
import com.munon.turboimageview.MultiTouchObject;
import com.munon.turboimageview.TurboImageViewListener;
import com.squareup.picasso.Picasso;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.munon.turboimageview.TurboImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener for save, cancel and every style button, as the TurboImageView
 * listener, and as the PluginHandler result listener. Most state is public, and several helpers
 * are constructed with this activity.
 */
public class PictueEditor extends BaseDrawerActivity implements View.OnClickListener, TurboImageViewListener, PluginHandler.ResultListener {

    /**
     * Set to "0" when a plugin result arrives; being static, it is shared by every instance of
     * this screen.
     */
    public static String loadStatus = "";
    public SeekBar blueSeekBar;
    public TurboImageView turboImage;
    public boolean ready = false;
    public boolean loading = false;
    public boolean styleApplied = false;
    /**
     * Cached result URL for style2, where "-1" means no server result yet and makes applyStyle
     * start a new request. Every other styleNPath field follows the same rule for its own style
     * id.
     */
    public String style2Path = "-1";
    public String style7Path = "-1";
    public String style8Path = "-1";
    public String style11Path = "-1";
    public String style12Path = "-1";
    public String style13Path = "-1";
    public String style14Path = "-1";
    public String style15Path = "-1";
    public String style16Path = "-1";
    public String style17Path = "-1";
    public String style20Path = "-1";
    public String style21Path = "-1";
    public String style22Path = "-1";
    public String style23Path = "-1";
    public String style25Path = "-1";
    public String style26Path = "-1";
    public String style28Path = "-1";
    public String style30Path = "-1";
    public String style31Path = "-1";
    public String style24Path = "-1";
    public String style33Path = "-1";
    public String style34Path = "-1";
    public String style35Path = "-1";
    public String style36Path = "-1";
    public String style37Path = "-1";
    public String style38Path = "-1";
    public String style39Path = "-1";
    /**
     * Style id of the most recent tap, such as "style7". Both the request body and the result
     * caching in StyleRequestTask read it, so it must be set before startStyleRequest runs.
     */
    public String selectedStyle;
    public Boolean isConnected = false;
    /**
     * Buttons map to style ids out of numeric order: button 1 is style2, button 2 is style7,
     * button 19 is style31 and button 20 is style24. onClick holds the full mapping.
     */
    public CircleImageView styleButton1;
    public CircleImageView styleButton2;
    public CircleImageView styleButton3;
    public CircleImageView styleButton4;
    public CircleImageView styleButton5;
    public CircleImageView styleButton6;
    public CircleImageView styleButton7;
    public CircleImageView styleButton8;
    public CircleImageView styleButton9;
    public CircleImageView styleButton10;
    public CircleImageView styleButton11;
    public CircleImageView styleButton12;
    public CircleImageView styleButton13;
    public CircleImageView styleButton14;
    public CircleImageView styleButton15;
    public CircleImageView styleButton16;
    public CircleImageView styleButton17;
    public CircleImageView styleButton18;
    public CircleImageView styleButton19;
    public CircleImageView styleButton20;
    public CircleImageView styleButton21;
    public CircleImageView styleButton22;
    public CircleImageView styleButton23;
    public CircleImageView styleButton24;
    public CircleImageView styleButton25;
    public CircleImageView styleButton26;
    public CircleImageView styleButton27;
    public Boolean enabled = true;
    public int pendingRequests;
    public int retryCount;
    public int windowHeight;
    /**
     * Holds the reply's "status" value; anything other than "0" is used as the output file name
     * under the outputs path.
     */
    public String outputName;
    /**
     * Base address for the request endpoint and every result URL; each is built by appending a
     * path that starts with "/neuralstyle/".
     */
    public String serverUrl = "http://203.0.113.10/";
    public EffectHelper effectHelper = new EffectHelper();
    public AppPreferences appPreferences;
    public int screenWidth = 0;
    /**
     * Overlay level read by applyAlpha; the seek bar sets it, and showLoadedImage and
     * loadStyleImage both set it to 10.
     */
    public int alphaLevel = 0;
    public int extraCounter = 0;
    public int frameOffset = 0;
    public int frameIndex = 0;
    public int frameCount = 0, frameTotal = 0;
    /**
     * styleClickCount counts style taps and is reset only when a finished request sees it at
     * exactly 2.
     */
    public int displayHeight = 0, displayWidth = 0, styleClickCount = 0;
    public PluginHandler pluginHandler;
    /**
     * Static holder for the snapshot during a save; it is cleared once the file is written and
     * read back.
     */
    public static Bitmap savedBitmap;
    public String filtersLabel, shareLabel, saveLabel, textLabel, eIconsLabel, stickersLabel, overlayLabel;
    public ImageView galleryImage;
    public ImageView saveButton;
    public ImageView cancelButton;
    public ImageView mainOverlay;
    public LinearLayout effectsList;
    public LinearLayout prismaList;
    public RelativeLayout seekBarSide;
    /**
     * Dialog created by SaveImageTask; onPause, onDestroy and the task's completion each dismiss
     * it and set it to null.
     */
    public ProgressDialog progressDialog;
    /**
     * Becomes true on any click handled by onClick; onBackPressed uses it to choose which option
     * to log.
     */
    public boolean userInteracted = false;
    /**
     * Every progress change, whether from the user or from code, feeds straight into the overlay
     * opacity, since fromUser is not checked.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress,
                                      boolean fromUser) {
            alphaLevel = progress;
            applyAlpha();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {

        }
    };
    /**
     * Bottom navigation is handled by EditorNavigationListener, which is given this activity.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new EditorNavigationListener(this);


    /**
     * Set to 1 when back is pressed; onCreate starts it at 0.
     */
    public int backState = 0;
    public String logTag = "PictureEditor";

    /**
     * Image that StyleRequestTask encodes and posts. showLoadedImage returns early while it is
     * null, so no request starts without it.
     */
    public Bitmap currentBitmap;
    public Bitmap filteredBitmap;
    /**
     * Follows currentBitmap: every assignment to currentBitmap in this class also copies it here.
     */
    public Bitmap lastBitmap;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_editor);
        // Replaces the process-wide VM policy with one built from an empty builder, so no VM-level
        // StrictMode detections stay active for the rest of the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The ad manager, dialog and layout helpers used here are inherited from
        // BaseDrawerActivity; they run before any view in this layout is looked up.
        adManager = AdManager.getInstance();
        adManager.init(this);
        loadInterstitialAd();
        onAddLoad();
        initBaseLayout();


        // screenWidth and displayWidth hold the same pixel width. windowHeight comes from the
        // Display call, while displayHeight comes from the metrics.
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        appPreferences = new AppPreferences(this);


        backState = 0;
        Display display = this.getWindowManager().getDefaultDisplay();
        windowHeight = display.getHeight();
        displayHeight = metrics.heightPixels;
        displayWidth = metrics.widthPixels;
        Double adjustedHeight = displayHeight / 1.33333;
        adjustedHeight = (double)Math.round(adjustedHeight);

        // Main image view: plugin images, cached style URLs and fresh server results are all drawn
        // here.
        galleryImage = (ImageView) findViewById(R.id.gallery_image);

        turboImage = (TurboImageView) findViewById(R.id.turboImageView);
        // This activity receives the canvas and object callbacks, but only onCanvasTouched acts on
        // them.
        turboImage.setListener(this);

        saveButton = (ImageView) findViewById(R.id.img_save);

        saveButton.setOnClickListener(this);

        cancelButton = (ImageView) findViewById(R.id.img_cancel);
        cancelButton.setOnClickListener(this);

        filtersLabel = "<font color='#FFFFFF'>Filters</font>";
        eIconsLabel = "<font color='#FFFFFF'>E-icons</font>";
        textLabel = "<font color='#FFFFFF'>Text</font>";
        saveLabel = "<font color='#FFFFFF'>Save</font>";
        shareLabel = "<font color='#FFFFFF'>Share</font>";
        stickersLabel = "<font color='#FFFFFF'>Stickers</font>";
        overlayLabel = "<font color='#FFFFFF'>Overlay</font>";


        effectsList = (LinearLayout) findViewById(R.id.effects_list);


        prismaList = (LinearLayout) findViewById(R.id.prisma_list);
        seekBarSide = (RelativeLayout) findViewById(R.id.seekbar_side);

        mainOverlay = (ImageView) findViewById(R.id.main_overlay);


        // Decodes the file whose path is stored under the "bm_prisma" preference as a bitmap. The
        // target is built with this activity, and the decoded image is handled there.
        RequestBuilder<Bitmap> imageBuilder = Glide.with(this).asBitmap();
        imageBuilder.load(Uri.parse("file://" + AppConfig.getPreference(this, "bm_prisma")));
        imageBuilder.into(new PrismaImageTarget(this));


        blueSeekBar = (SeekBar) findViewById(R.id.bBlue_value);

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.BottomNavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);


        // bindSeekBarListener repeats this same call.
        blueSeekBar.setOnSeekBarChangeListener(seekBarListener);


        // Looks up all 27 style buttons; bindStyleViews repeats this lookup and the click wiring
        // below.
        styleButton1 = (CircleImageView) findViewById(R.id.style_1);
        styleButton2 = (CircleImageView) findViewById(R.id.style_2);
        styleButton3 = (CircleImageView) findViewById(R.id.style_3);
        styleButton4 = (CircleImageView) findViewById(R.id.style_4);
        styleButton5 = (CircleImageView) findViewById(R.id.style_5);
        styleButton6 = (CircleImageView) findViewById(R.id.style_6);
        styleButton7 = (CircleImageView) findViewById(R.id.style_7);
        styleButton8 = (CircleImageView) findViewById(R.id.style_8);
        styleButton9 = (CircleImageView) findViewById(R.id.style_9);
        styleButton10 = (CircleImageView) findViewById(R.id.style_10);
        styleButton11 = (CircleImageView) findViewById(R.id.style_11);
        styleButton12 = (CircleImageView) findViewById(R.id.style_12);
        styleButton13 = (CircleImageView) findViewById(R.id.style_13);
        styleButton14 = (CircleImageView) findViewById(R.id.style_14);
        styleButton15 = (CircleImageView) findViewById(R.id.style_15);
        styleButton16 = (CircleImageView) findViewById(R.id.style_16);
        styleButton17 = (CircleImageView) findViewById(R.id.style_17);
        styleButton18 = (CircleImageView) findViewById(R.id.style_18);
        styleButton19 = (CircleImageView) findViewById(R.id.style_19);
        styleButton20 = (CircleImageView) findViewById(R.id.style_20);
        styleButton21 = (CircleImageView) findViewById(R.id.style_21);
        styleButton22 = (CircleImageView) findViewById(R.id.style_22);
        styleButton23 = (CircleImageView) findViewById(R.id.style_23);
        styleButton24 = (CircleImageView) findViewById(R.id.style_24);
        styleButton25 = (CircleImageView) findViewById(R.id.style_25);
        styleButton26 = (CircleImageView) findViewById(R.id.style_26);
        styleButton27 = (CircleImageView) findViewById(R.id.style_27);

        styleButton1.setOnClickListener(this);
        styleButton2.setOnClickListener(this);
        styleButton3.setOnClickListener(this);
        styleButton4.setOnClickListener(this);
        styleButton5.setOnClickListener(this);
        styleButton6.setOnClickListener(this);
        styleButton7.setOnClickListener(this);
        styleButton8.setOnClickListener(this);
        styleButton9.setOnClickListener(this);
        styleButton10.setOnClickListener(this);
        styleButton11.setOnClickListener(this);
        styleButton12.setOnClickListener(this);
        styleButton13.setOnClickListener(this);
        styleButton14.setOnClickListener(this);
        styleButton15.setOnClickListener(this);
        styleButton16.setOnClickListener(this);
        styleButton17.setOnClickListener(this);
        styleButton18.setOnClickListener(this);
        styleButton19.setOnClickListener(this);
        styleButton20.setOnClickListener(this);
        styleButton21.setOnClickListener(this);
        styleButton22.setOnClickListener(this);
        styleButton23.setOnClickListener(this);
        styleButton24.setOnClickListener(this);
        styleButton25.setOnClickListener(this);
        styleButton26.setOnClickListener(this);
        styleButton27.setOnClickListener(this);


        addCustomEffects();
        addPrismaStyles();
        // pluginHandler must exist before onRequestPermissionsResult, onActivityResult or
        // onPluginResult reach it, since all three call it without a null check.
        pluginHandler = new PluginHandler(this);


    }

    @Override
    public void onImageObjectDropped() {

    }

    @Override
    public void onCanvasTouched() {

        // Tapping empty canvas clears the selection of every multi-touch object.
        turboImage.deselectAll();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permission results are forwarded unchanged to pluginHandler.
        this.pluginHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onImageObjectSelected(MultiTouchObject multiTouchObject) {

    }

    @Override
    public void onPluginResult(int requestCode, String path, Bitmap bitmap, Uri imageUri) {
        // The scaled result becomes the shared working image that later styling posts, while the
        // view shows the unscaled bitmap; the 800 argument is passed to AppConfig.scaleBitmap.
        AppConfig.editedBitmap = AppConfig.scaleBitmap(bitmap, 800);
        currentBitmap = AppConfig.editedBitmap;
        lastBitmap = currentBitmap;
        galleryImage.setImageBitmap(bitmap);

        loadStatus = "0";
        // Folder "JPFD" under external storage; its path is passed on with a trailing separator.
        File direct = new File(Environment.getExternalStorageDirectory() + File.separator + "JPFD" + File.separator);

        this.pluginHandler.saveBitmap(bitmap, path, direct.getAbsolutePath() + File.separator, false);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Code 10 returns a filtered image through AppConfig.filteredBitmap and clears the
        // selected effect, and code 11 returns an edited image through AppConfig.editedBitmap.
        // Results other than OK are ignored for both codes.
        if (requestCode == 10) {

            if (resultCode == RESULT_OK) {
                filteredBitmap = AppConfig.filteredBitmap;
                galleryImage.setImageBitmap(filteredBitmap);
                AppConfig.selectedEffect = "NONE";
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {

                // The edited image also becomes the one sent by the next style request.
                currentBitmap = AppConfig.editedBitmap;
                lastBitmap = currentBitmap;
                galleryImage.setImageBitmap(currentBitmap);
            }
        } else {
            // Any other request code goes to the plugin flow: OK results are handed to
            // pluginHandler, and a cancel closes this editor.
            if (resultCode == RESULT_OK) {
                this.pluginHandler.onActivityResult(requestCode, resultCode, imageReturnedIntent);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name each time the activity resumes.
        Tracker();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window. loadingDialog is
        // dismissed but its reference is kept.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Same dismissal as onDestroy, so a save dialog does not stay up across a pause;
        // SaveImageTask later finds it null and skips its own dismissal.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        super.onPause();
    }


    /**
     * Runs 1000 ms after applyStyle for an uncached style. It sets the overlay to full opacity,
     * then displays currentBitmap and starts the server request. With no current image it stops
     * after the overlay step and sends nothing.
     */
    public final void showLoadedImage() {

        alphaLevel = 10;
        applyAlpha();


        if (currentBitmap == null) {
            return;
        }
        galleryImage.setImageBitmap(currentBitmap);
        startStyleRequest();


    }

    // Maps the 0-10 level to the overlay opacity; any other level hides the overlay
    public final void applyAlpha() {
        float alpha = 0.0f;
        if (alphaLevel >= 1 && alphaLevel <= 10) {
            alpha = alphaLevel / 10.0f;
        }
        mainOverlay.setAlpha(alpha);
    }

    /**
     * Loads a cached result URL into the main view through Picasso. It sets alphaLevel to 10
     * without calling applyAlpha, so the overlay's visible opacity changes only on the next
     * applyAlpha call.
     */
    public final void loadStyleImage(String path) {

        alphaLevel = 10;


        Picasso.get().load(path).into(galleryImage);


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reports the screen name "AlphabetEditor" to Firebase Analytics; onResume calls it.
     */
    public final void Tracker() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        mFirebaseAnalytics.setCurrentScreen(this, "AlphabetEditor", null /* class override */);

    }

    @Override
    public void onBackPressed() {

        backState = 1;

        // Logs "Nothing" when no button was tapped on this screen and "Back" otherwise. Finishing
        // without setResult leaves the caller with RESULT_CANCELED.
        if (userInteracted == false) {

            logOption("Nothing");


        } else {
            logOption("Back");

        }

        finish();
    }

    @Override
    public void onClick(View v) {
        // Any handled click counts as interaction, including save and cancel.
        userInteracted = true;


        // Views are matched by identity: save and cancel first, then the style buttons in order.
        if (v == this.saveButton) {
            logOption("Save");
            // The save work itself runs in the task's onPreExecute, on the UI thread.
            new SaveImageTask().execute();
        } else if (v == this.cancelButton) {

            logOption("Cancel");

            finish();

        } else if (v == this.styleButton1) {
            // Every style tap follows the same four steps: count the tap, record the style id, log
            // it, and apply it with that style's cached path. applyStyle then either loads the
            // cached URL or schedules a new request.
            styleClickCount++;

            selectedStyle = "style2";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style2Path, this.selectedStyle);


        } else if (v == this.styleButton2) {
            styleClickCount++;

            selectedStyle = "style7";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style7Path, this.selectedStyle);


        } else if (v == this.styleButton3) {
            styleClickCount++;

            selectedStyle = "style8";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style8Path, this.selectedStyle);


        } else if (v == this.styleButton4) {
            styleClickCount++;

            selectedStyle = "style11";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style11Path, this.selectedStyle);


        } else if (v == this.styleButton5) {
            styleClickCount++;

            selectedStyle = "style12";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style12Path, this.selectedStyle);


        } else if (v == this.styleButton6) {
            styleClickCount++;

            selectedStyle = "style13";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style13Path, this.selectedStyle);


        } else if (v == this.styleButton7) {
            styleClickCount++;

            selectedStyle = "style14";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style14Path, this.selectedStyle);


        } else if (v == this.styleButton8) {
            styleClickCount++;

            selectedStyle = "style15";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style15Path, this.selectedStyle);


        } else if (v == this.styleButton9) {
            styleClickCount++;

            selectedStyle = "style16";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style16Path, this.selectedStyle);


        } else if (v == this.styleButton10) {
            styleClickCount++;

            selectedStyle = "style17";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style17Path, this.selectedStyle);


        } else if (v == this.styleButton11) {
            styleClickCount++;

            selectedStyle = "style20";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style20Path, this.selectedStyle);


        } else if (v == this.styleButton12) {
            styleClickCount++;

            selectedStyle = "style21";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style21Path, this.selectedStyle);


        } else if (v == this.styleButton13) {
            styleClickCount++;

            selectedStyle = "style22";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style22Path, this.selectedStyle);


        } else if (v == this.styleButton14) {
            styleClickCount++;

            selectedStyle = "style23";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style23Path, this.selectedStyle);


        } else if (v == this.styleButton15) {
            styleClickCount++;

            selectedStyle = "style25";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style25Path, this.selectedStyle);


        } else if (v == this.styleButton16) {
            styleClickCount++;

            selectedStyle = "style26";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style26Path, this.selectedStyle);


        } else if (v == this.styleButton17) {
            styleClickCount++;

            selectedStyle = "style28";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style28Path, this.selectedStyle);


        } else if (v == this.styleButton18) {
            styleClickCount++;

            selectedStyle = "style30";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style30Path, this.selectedStyle);


        } else if (v == this.styleButton19) {
            styleClickCount++;

            selectedStyle = "style31";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style31Path, this.selectedStyle);


        } else if (v == this.styleButton20) {
            styleClickCount++;

            selectedStyle = "style24";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style24Path, this.selectedStyle);


        } else if (v == this.styleButton21) {
            styleClickCount++;

            selectedStyle = "style33";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style33Path, this.selectedStyle);


        } else if (v == this.styleButton22) {
            styleClickCount++;

            selectedStyle = "style34";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style34Path, this.selectedStyle);


        } else if (v == this.styleButton23) {
            styleClickCount++;

            selectedStyle = "style35";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style35Path, this.selectedStyle);


        } else if (v == this.styleButton24) {
            styleClickCount++;

            selectedStyle = "style36";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style36Path, this.selectedStyle);


        } else if (v == this.styleButton25) {
            styleClickCount++;

            selectedStyle = "style37";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style37Path, this.selectedStyle);


        } else if (v == this.styleButton26) {
            styleClickCount++;

            selectedStyle = "style38";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style38Path, this.selectedStyle);


        } else if (v == this.styleButton27) {
            styleClickCount++;

            selectedStyle = "style39";
            logStyleSelection(selectedStyle);

            this.applyStyle(this.style39Path, this.selectedStyle);


        }


    }

    /**
     * Sends the style id as "frame_no", together with the category, to Firebase and Flurry under
     * the event "editor_picture". The Flurry event is opened as timed and ended immediately.
     */
    public final void logStyleSelection(String style) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();

        params.putString("cat", AppConfig.category);
        params.putString("frame_no", style);

        mFirebaseAnalytics.logEvent("editor_picture", params);

        Map prop = new HashMap();

        prop.put("cat", AppConfig.category);
        prop.put("frame_no", style);

        FlurryAgent.logEvent("editor_picture", prop, true);

        FlurryAgent.endTimedEvent("editor_picture");


    }

    /**
     * Uses the same event name and category as logStyleSelection, but puts the chosen action under
     * "option": "Save", "Cancel", "Back" or "Nothing".
     */
    public final void logOption(String saveOption) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();

        params.putString("cat", AppConfig.category);
        params.putString("option", saveOption);

        mFirebaseAnalytics.logEvent("editor_picture", params);

        Map prop = new HashMap();

        prop.put("cat", AppConfig.category);
        prop.put("option", saveOption);

        FlurryAgent.logEvent("editor_picture", prop, true);

        FlurryAgent.endTimedEvent("editor_picture");


    }

    /**
     * Reattaches the shared seek bar listener, which onCreate already attaches.
     */
    public final void bindSeekBarListener() {
        this.blueSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
    }

    /**
     * Repeats the button lookup and click wiring from onCreate. Setting a listener again replaces
     * the earlier one, so repeated calls still leave one listener per button.
     */
    public final void bindStyleViews() {
        this.styleButton1 = (CircleImageView) findViewById(R.id.style_1);
        this.styleButton2 = (CircleImageView) findViewById(R.id.style_2);
        this.styleButton3 = (CircleImageView) findViewById(R.id.style_3);
        this.styleButton4 = (CircleImageView) findViewById(R.id.style_4);
        this.styleButton5 = (CircleImageView) findViewById(R.id.style_5);
        this.styleButton6 = (CircleImageView) findViewById(R.id.style_6);
        this.styleButton7 = (CircleImageView) findViewById(R.id.style_7);
        this.styleButton8 = (CircleImageView) findViewById(R.id.style_8);
        this.styleButton9 = (CircleImageView) findViewById(R.id.style_9);
        this.styleButton10 = (CircleImageView) findViewById(R.id.style_10);
        this.styleButton11 = (CircleImageView) findViewById(R.id.style_11);
        this.styleButton12 = (CircleImageView) findViewById(R.id.style_12);
        this.styleButton13 = (CircleImageView) findViewById(R.id.style_13);
        this.styleButton14 = (CircleImageView) findViewById(R.id.style_14);
        this.styleButton15 = (CircleImageView) findViewById(R.id.style_15);
        this.styleButton16 = (CircleImageView) findViewById(R.id.style_16);
        this.styleButton17 = (CircleImageView) findViewById(R.id.style_17);
        this.styleButton18 = (CircleImageView) findViewById(R.id.style_18);
        this.styleButton19 = (CircleImageView) findViewById(R.id.style_19);
        this.styleButton20 = (CircleImageView) findViewById(R.id.style_20);
        this.styleButton21 = (CircleImageView) findViewById(R.id.style_21);
        this.styleButton22 = (CircleImageView) findViewById(R.id.style_22);
        this.styleButton23 = (CircleImageView) findViewById(R.id.style_23);
        this.styleButton24 = (CircleImageView) findViewById(R.id.style_24);
        this.styleButton25 = (CircleImageView) findViewById(R.id.style_25);
        this.styleButton26 = (CircleImageView) findViewById(R.id.style_26);
        this.styleButton27 = (CircleImageView) findViewById(R.id.style_27);
        this.styleButton1.setOnClickListener(this);
        this.styleButton2.setOnClickListener(this);
        this.styleButton3.setOnClickListener(this);
        this.styleButton4.setOnClickListener(this);
        this.styleButton5.setOnClickListener(this);
        this.styleButton6.setOnClickListener(this);
        this.styleButton7.setOnClickListener(this);
        this.styleButton8.setOnClickListener(this);
        this.styleButton9.setOnClickListener(this);
        this.styleButton10.setOnClickListener(this);
        this.styleButton11.setOnClickListener(this);
        this.styleButton12.setOnClickListener(this);
        this.styleButton13.setOnClickListener(this);
        this.styleButton14.setOnClickListener(this);
        this.styleButton15.setOnClickListener(this);
        this.styleButton16.setOnClickListener(this);
        this.styleButton17.setOnClickListener(this);
        this.styleButton18.setOnClickListener(this);
        this.styleButton19.setOnClickListener(this);
        this.styleButton20.setOnClickListener(this);
        this.styleButton21.setOnClickListener(this);
        this.styleButton22.setOnClickListener(this);
        this.styleButton23.setOnClickListener(this);
        this.styleButton24.setOnClickListener(this);
        this.styleButton25.setOnClickListener(this);
        this.styleButton26.setOnClickListener(this);
        this.styleButton27.setOnClickListener(this);
    }

    /**
     * Marks that a style was chosen, then picks a path: a cached URL, meaning anything but "-1",
     * loads at once. Otherwise a loading dialog shows and showLoadedImage starts the network
     * request 1000 ms later. For example, the first tap on button 2 posts for style7; once the
     * reply fills style7Path, the next tap on it loads that URL without posting.
     */
    public final void applyStyle(String path, String style) {

        styleApplied = true;

        if (!path.equalsIgnoreCase("-1")) {
            loadStyleImage(path);
        } else {
            showLoadingDialog();
            // The Handler is created on the UI thread inside onClick, so the delayed run also
            // happens on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadedImage();
                }
            }, 1000);
        }

    }


    /**
     * Checks connectivity through AppPreferences; when offline it shows a toast and sends nothing.
     * The endpoint is serverUrl followed by "/neuralstyle/photoframe.php".
     */
    public final void startStyleRequest() {


        isConnected = appPreferences.isNetworkAvailable();
        if (isConnected) {
            try {
                String apiUrl = serverUrl + "/neuralstyle/photoframe.php";
                // From Honeycomb on, the task runs on the shared thread pool, so it does not wait
                // behind other AsyncTasks on the default serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new StyleRequestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiUrl);
                } else {
                    new StyleRequestTask().execute(apiUrl);
                }
            } catch (Exception exception) {
                // Only creating or starting the task can throw here; failures inside the task are
                // handled by its own methods.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                exception.printStackTrace();
            }
        } else {
            Toast.makeText(this,
                    "No Internet connection, please connect to Internet and retry."
                    , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a form body on the UI thread, posts it on a worker thread, and parses the JSON reply
     * back on the UI thread. responseText stays null when the request fails, and onPostExecute
     * treats that as a busy server.
     */
    public class StyleRequestTask extends AsyncTask<String, Void, Void> {
        /**
         * Starts empty and is filled in onPreExecute, before doInBackground reads its length.
         */
        public String postParameters = "";
        public String responseText;
        public BufferedReader responseReader;

        @Override
        public Void doInBackground(String... urls) {
            try {
                String webUrl = urls[0];
                HttpURLConnection connection = (HttpURLConnection) new URL(webUrl)
                        .openConnection();                          //open url
                connection.setRequestMethod("POST");                 //method type whether post or get
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // The length is the body's byte count in the default charset while the body is
                // written as UTF-8. Every part of the body is ASCII (URL-encoded text, a fixed
                // prefix and "styleN" ids), so the two counts match.
                connection.setRequestProperty("Content-Length", "" + this.postParameters.getBytes().length);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(this.postParameters);
                bufferedWriter.flush();
                bufferedWriter.close();
                // Reading the input stream waits for the reply. Lines are joined without newline
                // characters, which does not affect JSON parsing.
                this.responseReader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String line = responseReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                }
                this.responseText = stringBuilder.toString();
            } catch (Exception exception) {

                // Any network or I/O failure leaves responseText null.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {

            try {
                // Body fields in order: "image" as a data URI prefix followed by encodeBitmap of
                // currentBitmap, "style" as selectedStyle, and "name" as a fixed value. Each field
                // starts with "&", so the body itself begins with "&".
                this.postParameters +=
                        "&" + URLEncoder.encode("image", "UTF-8") + "=data:image/png;base64," + encodeBitmap(currentBitmap);

                this.postParameters +=
                        "&" + URLEncoder.encode("style", "UTF-8") + "=" + selectedStyle;
                this.postParameters += "&" + URLEncoder.encode("name", "UTF-8") + "=" + "ATS";
            }
            catch (UnsupportedEncodingException e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                e.printStackTrace();
            }

        }

        @Override
        public void onPostExecute(Void result) {


            try {
                // Four outcomes: a null reply shows a toast and drops the dialog reference. Text
                // rejected by AppConfig.isValidJson shows a toast and returns before the tap-count
                // reset. Status "0" shows a toast, and any other status is taken as the output
                // file name.
                if (this.responseText != null) {
                    if ( AppConfig.isValidJson( this.responseText ) == false ) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();


                        }
                        Toast.makeText(getApplicationContext(), "Server busy please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject responseObject = new JSONObject( this.responseText);
                    // A missing "status" key throws JSONException, which lands in the outer catch.
                    outputName = responseObject.getString( "status" );
                    if ("0".equals(outputName) ) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Server busy please try again.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Caches the full result URL in the field for the chosen style, so later
                        // taps on it skip the request; all 27 ids set in onClick have a branch
                        // here.
                        if (selectedStyle.equalsIgnoreCase("style2")) {
                            style2Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style7")) {
                            style7Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style8")) {
                            style8Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style11")) {
                            style11Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style12")) {
                            style12Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style13")) {
                            style13Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style14")) {
                            style14Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style15")) {
                            style15Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style16")) {
                            style16Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style17")) {
                            style17Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style20")) {
                            style20Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style21")) {
                            style21Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style22")) {
                            style22Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style23")) {
                            style23Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style25")) {
                            style25Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style26")) {
                            style26Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style28")) {
                            style28Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style30")) {
                            style30Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style31")) {
                            style31Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style24")) {
                            style24Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style33")) {
                            style33Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style34")) {
                            style34Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style35")) {
                            style35Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style36")) {
                            style36Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style37")) {
                            style37Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style38")) {
                            style38Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        } else if (selectedStyle.equalsIgnoreCase("style39")) {
                            style39Path = serverUrl + "/neuralstyle/images/outputs/" + outputName;
                        }


                        // Displays the result; StyleImageCallback is given this activity and
                        // receives Picasso's success or error callback.
                        Picasso.get().load(serverUrl + "/neuralstyle/images/outputs/" + outputName).into(galleryImage, new StyleImageCallback(PictueEditor.this));


                        // The dialog is dismissed right after the load is started, without waiting
                        // for Picasso to finish.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();

                        }

                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Toast.makeText(getApplicationContext(), "Server busy please try again", Toast.LENGTH_SHORT).show();
                }


                // Resets the tap counter and the selected effect only when exactly two style taps
                // have accumulated. At 1, or at 3 and above, nothing changes, so after a third tap
                // the counter keeps rising.
                if (styleClickCount == 2) {
                    styleClickCount = 0;
                    AppConfig.selectedEffect = "NONE";
                }


            } catch (Exception exception) {
                // Parsing and loading errors end here; the toast appears only if the loading
                // dialog was still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    Toast.makeText(
                            PictueEditor.this,
                            "No Internet connection, please connect to Internet and retry.",
                            Toast.LENGTH_LONG).show();
                }
                exception.printStackTrace();
            }
        }
    }

    /**
     * Compresses to JPEG at quality 100, Base64-encodes with the DEFAULT flag, which wraps lines,
     * then URL-encodes the text so "+", "/", "=" and line breaks survive as form data. Any failure
     * during encoding, including running out of memory, returns an empty string instead. The
     * bitmap must be non-null, since compression runs before the try.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        try {
            return URLEncoder.encode(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Captures the frame_holder view as a bitmap and writes it as a PNG named from the current
     * time at the external storage root. It then reads the file back into AppConfig.resultBitmap
     * and stores its path under "bm_result_prisma". Any failure, including errors such as running
     * out of memory, closes the activity.
     */
    public final void saveResultImage() {


        Date now = new Date();
        // The name pattern is year-month-day, an underscore, then hours-minutes-seconds, with
        // hours taken from the 12-hour clock.
        CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {


            String path = Environment.getExternalStorageDirectory().toString();


            String filename = path + "/" + stamp + ".png";
            View v1 = findViewById(R.id.frame_holder);
            // The drawing cache must be enabled for getDrawingCache to return a bitmap, and the
            // snapshot must be created before the cache is turned off again.
            v1.setDrawingCacheEnabled(true);
            savedBitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(filename);
            FileOutputStream out = new FileOutputStream(imageFile);

            // PNG is lossless, so the quality value of 100 does not change the output.
            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            if (imageFile.exists()) {


                // Reading the file back means resultBitmap holds exactly what was written to disk.
                AppConfig.resultBitmap = (BitmapFactory.decodeFile(imageFile.getAbsolutePath()));

                AppConfig.savePreference(this, "bm_result_prisma", imageFile.getAbsolutePath());
                savedBitmap = null;
            }


        } catch (Exception e) {
            finish();
        } catch (Throwable e) {
            finish();
        }


    }


    /**
     * Shows a blocking dialog, performs the save in onPreExecute, then returns RESULT_OK and
     * finishes. doInBackground has no work to do and returns null.
     */
    class SaveImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... strings) {


            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PictueEditor.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog cannot be dismissed by the user while the snapshot is
            // written.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The snapshot reads the views, so the save runs here on the UI thread.
            saveResultImage();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);


            if (isDestroyed()) {
                // We can't show the dialog so don't bother trying
                return;
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Returns the launching intent as result data; the image itself travels through
            // AppConfig.resultBitmap and the saved preference path.
            Intent returnIntent = getIntent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }
}
