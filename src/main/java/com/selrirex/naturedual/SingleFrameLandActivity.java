/*
 * Runs a photo-frame editor in which a frame image sits over a user photo, and the user adds a
 * picture, emoji and text stickers and effect thumbnails through a bottom navigation bar before
 * saving, uploading or sharing the composed view. onCreate picks the layout from
 * AppConfig.frameTheme, wires the views and runs InitRunnable. Bottom-menu taps are ignored while
 * menuState is 0, and loadFrameImage sets it to 1 when it shows a resource or offline-file frame
 * itself. Picked images come back through onActivityResult into loadImageInto. SaveImageTask,
 * CaptureAndUploadTask and ShareTask each draw frameLayout into captureBitmap and hand it to
 * saveBitmap, which publishes the JPEG's path and Uri in AppConfig for the step that follows.
 */
package com.selrirex.naturedual;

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
import app.frames.editor.AddEffectYesListener;
import app.frames.editor.BackNoListener;
import app.frames.editor.BackYesListener;
import core.app.base.BaseDrawerActivity;
import app.frames.editor.BoldClickListener;
import app.frames.editor.ColorClickListener;
import app.frames.editor.ColorPickerListener;
import app.frames.editor.EmojiLoadRunnable;
import app.frames.editor.FileImageListener;
import app.frames.editor.FilterClickListener;
import app.frames.editor.FlipClickListener;
import app.frames.editor.FontFiveListener;
import app.frames.editor.FontFourListener;
import app.frames.editor.FontOneListener;
import app.frames.editor.FontThreeListener;
import app.frames.editor.FontTwoListener;
import c.b.a.ImageLoadListener;
import app.frames.editor.InitRunnable;
import app.frames.editor.ItalicClickListener;
import app.frames.editor.LoadingCountDownTimer;
import c.b.a.MessageOkListener;
import c.b.a.PermissionBackListener;
import c.b.a.PermissionNoListener;
import c.b.a.PermissionSettingsListener;
import app.frames.editor.PermissionYesListener;
import app.frames.editor.PlusClickListener;
import app.frames.editor.RateHomeListener;
import c.b.a.RateNegativeListener;
import c.b.a.RateNeutralListener;
import app.frames.editor.RateOkListener;
import app.frames.editor.RatePositiveListener;
import app.frames.editor.RateUsListener;
import core.app.base.RecyclerItemTouchListener;
import app.editor.ui.ReviewFlowListener;
import app.frames.editor.ShareClickListener;
import c.b.a.TextCancelListener;
import app.frames.editor.TextConfirmListener;
import app.frames.editor.UnderlineClickListener;
import app.frames.editor.UrlImageListener;
import core.app.base.adapter.FilterListAdapter;
import core.app.base.model.FilterItem;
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

public class SingleFrameLandActivity extends BaseDrawerActivity implements BottomNavigation.OnMenuItemSelectionListener {

    /**
     * The user photo shown with the frame; onCreate disables it and loadImageInto enables it once
     * a photo is chosen.
     */
    public TouchImageView galleryImage;
    public ImageView plusButton, frameView, flipButton;
    public LinearLayout imageLayout;
    public String imagePath;
    public BottomNavigation bottomNavigation;
    public final String adNetwork = "InMobi";
    /**
     * Set by the camera, emoji, text and save menu actions; onBackPressed logs "Back" when true
     * and "Nothing" when false.
     */
    public boolean interacted = false;
    public boolean uploadDone = false;
    /**
     * menuState gates the bottom menu (0 = ignore taps, 1 = handle them). defaultMenuItem is the
     * emoji set id the emoji tab opens, so 4 gives loadEmojis size 10 and key "emj_h". The three
     * style ints use 1 for on, and textColor starts as white.
     */
    public int loadCount = 1, saveCount = 0, menuState = 0, exitState = 0, defaultMenuItem = 4, boldStyle = 0, italicStyle = 0, underlineStyle = 0, clickCount = 0, textColor = Color.WHITE, emojiSize;
    public RelativeLayout mainLayout;
    /**
     * Latest render of frameLayout; SaveImageTask and ShareTask recycle the previous bitmap before
     * drawing a new one.
     */
    public Bitmap captureBitmap = null;
    public Toolbar toolbar;
    public Typeface textTypeface = null;
    public ProgressBar progressBar;
    public AppPreferences networkHelper;
    /**
     * The view that the save, upload and share tasks draw into a bitmap.
     */
    public View frameLayout = null;
    /**
     * When non-null, showTextDialog refills its editor from this text and the style fields above.
     */
    public String textValue;
    /**
     * Both are sent as form fields by UploadTask; loadFrameImage sets isServerImage to the string
     * "false" for resource and offline-file frames.
     */
    public String frameName, isServerImage;
    public LinearLayout stickerPanel, emojiPanel;
    public StickerView stickerView;
    public boolean uploading;
    /**
     * Passed to the Pix picker options and matched again in onActivityResult to recognise its
     * result.
     */
    public int pickRequestCode = 1;
    public core.app.base.util.PermissionHelper permissionHelper;
    public Context appContext;
    public com.google.android.play.core.review.ReviewManager reviewManager;
    /**
     * Filled asynchronously by requestReview; while it stays null, showReviewOrRate falls back to
     * the rate dialog.
     */
    public ReviewInfo reviewInfo = null;

    /**
     * Path of the latest JPEG from saveBitmap; UploadTask reads it to attach the file.
     */
    public String savedPath;
    public String[] permissions = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String debugPlacement = "";
    public boolean imageChosen = false, cameraOpened = false, emojiOpened = false, textOpened = false, pickerActive = false, loaded = false, saveRequested = false, fromGallery = false, pendingFlag = false, showAds = true;
    public Bitmap cachedBitmap = null;
    public FilterListAdapter filterAdapter;
    /**
     * Raw list of FilterItem built by buildFilterList and handed to FilterListAdapter.
     */
    public ArrayList filterList;
    public RecyclerView filterRecycler;
    /**
     * One thumbnail per effect, 20 in all; this order is the order in the filter strip, so
     * position 0 is the unaltered original.
     */
    public final int[] effectIcons = new int[]{R.drawable.original, R.drawable.effects_gray, R.drawable.effects_relief, R.drawable.effects_average_blur, R.drawable.effects_oil_painting,
            R.drawable.effects_neon, R.drawable.effects_pixelate, R.drawable.effects_old_tv, R.drawable.effects_invert_the_colors, R.drawable.effects_block,
            R.drawable.effects_old_photo, R.drawable.effects_sharpen, R.drawable.effects_light, R.drawable.effects_lomo, R.drawable.effects_hdr,
            R.drawable.effects_gaussian_blur, R.drawable.effects_soft_glow, R.drawable.effects_sketch_style, R.drawable.effects_motion_blur, R.drawable.effects_gotham_style};

    /**
     * Sends the toolbar's up arrow through onBackPressed so it gets the same confirmation dialog;
     * returning true marks the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Shows the frame picked before this screen. frameType 1 treats framePath as a drawable
     * resource id written in decimal. frameType 2 loads a URL or file path asynchronously through
     * Picasso listeners, or decodes a file directly when offline. Any other frameType leaves the
     * frame empty.
     */
    public final void loadFrameImage() {
        // Caches connectivity in AppConfig so the branches below and any later reader use this
        // single reading.
        AppConfig.networkAvailable = networkHelper.isNetworkAvailable();
        // A "trend" origin is consumed once and keeps the default plus icon; other origins replace
        // it with plusIconId, parsed through Double and cast, so a stored "12.0" still gives
        // resource id 12.
        if (AppConfig.frameOrigin.equalsIgnoreCase("trend")) {
            AppConfig.frameOrigin = "";
        } else {
            plusButton.setImageResource((int) Double.parseDouble(AppConfig.plusIconId));
        }
        if (AppConfig.frameType == 1) {
            if (AppConfig.framePath != null && AppConfig.framePath.length() != 0) {
                isServerImage = "false";
                // framePath must parse as an integer here; the entry name is what UploadTask later
                // sends as the frame path.
                frameName = getResources().getResourceEntryName(Integer.valueOf(AppConfig.framePath));
                Picasso.get().load(Integer.parseInt(AppConfig.framePath)).into(frameView);
                imageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Opens the bottom menu now that the frame is on screen.
                menuState = 1;
            }
        } else if (AppConfig.frameType == 2) {
            // The photo area stays hidden until a load succeeds; in the asynchronous cases below
            // the Picasso callback is what follows up.
            imageLayout.setVisibility(View.GONE);
            if (AppConfig.framePath != null && AppConfig.framePath.contains("http")) {
                if (AppConfig.networkAvailable) {
                    progressBar.setVisibility(View.VISIBLE);
                    if (AppConfig.framePath != null && AppConfig.framePath.length() != 0) {
                        // UrlImageListener receives Picasso's success or error callback after the
                        // network load.
                        Picasso.get().load(AppConfig.framePath).into(frameView, new UrlImageListener(this));
                    } else {
                        // An empty path here triggers the back-confirmation dialog rather than
                        // leaving a blank editor.
                        onBackPressed();
                    }
                } else {
                    showMessageDialog("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
                }
            } else {
                // With a network available, a local path still goes through Picasso so
                // FileImageListener handles the result off the synchronous path.
                if (AppConfig.networkAvailable) {
                    progressBar.setVisibility(View.VISIBLE);
                    if (AppConfig.framePath != null && AppConfig.framePath.length() != 0) {
                        Picasso.get().load(new File(AppConfig.framePath)).into(frameView, new FileImageListener(this));
                    } else {
                        onBackPressed();
                    }
                } else {
                    // Offline with a local path: the file is decoded synchronously on this thread
                    // and shown straight away, or the connection message appears if the file is
                    // missing.
                    String path = AppConfig.framePath;
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        frameView.setImageBitmap(myBitmap);
                        isServerImage = "false";
                        imageLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        menuState = 1;
                    } else {
                        showMessageDialog("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
                    }
                }
            }
        }
    }

    /**
     * Non-cancelable yes/no dialog that the user must answer; loadImageInto shows it after every
     * chosen photo, and each button listener receives both this activity and the dialog.
     */
    public void showAddEffectDialog() {
        final Dialog dialog = new Dialog(SingleFrameLandActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);

        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(R.string.add_effect);

        Button dialogButton = dialog.findViewById(R.id.btn_yes);
        Button cancelButton = dialog.findViewById(R.id.btn_no);

        dialogButton.setOnClickListener(new AddEffectYesListener(this, dialog));
        cancelButton.setOnClickListener(new AddEffectNoListener(this, dialog));
        dialog.show();
    }

    /**
     * Marks the ad placement as "NONE" and shows the loading text; the ad is shown only if
     * adManager already holds a loaded one, otherwise just the text changes.
     */
    public final void showLoadingAd() {
        AppConfig.adPlacement = "NONE";
        TextView loadingTxt = (TextView) findViewById(R.id.loading_txt);
        loadingTxt.setText("Please wait, ad is loading...");
        if (adManager.loadedAd != null)
            adManager.show(adListener);
    }

    /**
     * Gives every sticker three corner icons: delete, zoom and horizontal flip. The int passed to
     * each BitmapStickerIcon is its corner position. Constrained mode keeps stickers within the
     * view while they are moved.
     */
    public final void setupStickers() {
        com.xiaopo.flying.sticker.BitmapStickerIcon deleteIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon zoomIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon flipIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Builds the text editor dialog. Five font buttons are each drawn in the typeface they apply,
     * and every listener gets the EditText so it can restyle it live. The dialog cannot be
     * cancelled, so only confirm or cancel close it.
     */
    public final void showTextDialog() {
        final Dialog dialog = new Dialog(SingleFrameLandActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        // Clearing these flags lets the EditText inside the dialog take focus and the soft
        // keyboard, which is then asked to appear.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);

        Button colorBtnDialog = dialog.findViewById(R.id.color_btn);
        Button boldBtnDialog = dialog.findViewById(R.id.bold_btn);
        Button italicBtnDialog = dialog.findViewById(R.id.italic_btn);
        Button underlineBtnDialog = dialog.findViewById(R.id.underline_btn);
        Button dialogButton = dialog.findViewById(R.id.btn_yes);
        Button cancelButton = dialog.findViewById(R.id.btn_cancle);

        Button styleBtn2 = dialog.findViewById(R.id.style_btn2);
        Button styleBtn4 = dialog.findViewById(R.id.style_btn4);
        Button styleBtn5 = dialog.findViewById(R.id.style_btn5);
        Button styleBtn8 = dialog.findViewById(R.id.style_btn8);
        Button styleBtn9 = dialog.findViewById(R.id.style_btn9);

        // Typefaces are read from assets on each open of the dialog, not cached between openings.
        final Typeface appTypeface = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
        final Typeface btnFont2 = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
        final Typeface btnFont3 = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
        final Typeface btnFont6 = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
        final Typeface btnFont7 = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");

        styleBtn2.setTypeface(appTypeface);
        styleBtn4.setTypeface(btnFont2);
        styleBtn5.setTypeface(btnFont3);
        styleBtn8.setTypeface(btnFont6);
        styleBtn9.setTypeface(btnFont7);

        final EditText et = dialog.findViewById(R.id.main_edittext);
        et.setBackgroundColor(Color.TRANSPARENT);

        et.requestFocus();
        final Typeface defaultFont = Typeface.createFromAsset(getAssets(), "fonts/btnfont.ttf");

        // Reopening after earlier text restores text, colour, bold or italic on textTypeface, and
        // underline as a paint flag. With neither bold nor italic set, the typeface is left as the
        // layout's own.
        if (textValue != null) {
            et.setText(textValue);
            et.setTextColor(textColor);
            if (boldStyle == 1 && italicStyle == 1) {
                // setTypeface with a style applies that style even when textTypeface is null,
                // falling back to the default family.
                et.setTypeface(textTypeface, Typeface.BOLD_ITALIC);
            } else if (boldStyle == 1) {
                et.setTypeface(textTypeface, Typeface.BOLD);
            } else if (italicStyle == 1) {
                et.setTypeface(textTypeface, Typeface.ITALIC);
            }
            if (underlineStyle == 1) {
                et.setPaintFlags(et.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        } else {
            et.setTypeface(defaultFont);
        }

        dialog.setCancelable(false);
        dialog.show();


        colorBtnDialog.setOnClickListener(new ColorClickListener(this, et));
        boldBtnDialog.setOnClickListener(new BoldClickListener(this, et));
        italicBtnDialog.setOnClickListener(new ItalicClickListener(this, et, defaultFont));
        underlineBtnDialog.setOnClickListener(new UnderlineClickListener(this, et));
        styleBtn2.setOnClickListener(new FontOneListener(this, et, appTypeface));
        styleBtn4.setOnClickListener(new FontTwoListener(this, et, btnFont2));
        styleBtn5.setOnClickListener(new FontThreeListener(this, et, btnFont3));
        styleBtn8.setOnClickListener(new FontFourListener(this, et, btnFont6));
        styleBtn9.setOnClickListener(new FontFiveListener(this, et, btnFont7));
        dialogButton.setOnClickListener(new TextConfirmListener(this, dialog, et));
        cancelButton.setOnClickListener(new TextCancelListener(this, dialog));
    }

    /**
     * Asks Play Core for review info ahead of time, asynchronously. A failure only shows a toast
     * and leaves reviewInfo null. appContext must already be set, which onCreate does just before
     * calling this.
     */
    public final void requestReview() {

        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(appContext);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                reviewInfo = task.getResult();
            } else {
                // There was some problem
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Configures the filter strip as a horizontal list whose taps are handled by
     * RecyclerItemTouchListener with FilterClickListener; populateFilters attaches the adapter
     * later.
     */
    public final void setupFilterRecycler() {

        filterRecycler = findViewById(R.id.filter_recycler);
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setNestedScrollingEnabled(false);

        filterRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, filterRecycler, new FilterClickListener(this)));
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(SingleFrameLandActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(horizontalLayoutManager);
    }

    /**
     * Rebuilds the list and a new adapter on every filter-menu tap, so the strip starts fresh each
     * time it is opened.
     */
    public final void populateFilters() {
        filterList = buildFilterList();
        filterAdapter = new FilterListAdapter(getApplicationContext(), filterList);
        filterRecycler.setAdapter(filterAdapter);

    }

    /**
     * Wraps each entry of effectIcons in a FilterItem in array order, giving 20 items whose
     * positions match the effect order.
     */
    public final ArrayList buildFilterList() {
        ArrayList<FilterItem> iconList = new ArrayList<FilterItem>();

        for (int i = 0; i < effectIcons.length; i++) {
            FilterItem item = new FilterItem();
            item.setIcon(effectIcons[i]);
            iconList.add(item);
        }

        return iconList;
    }

    /**
     * Opens this app's store listing with the market: scheme; if no app handles it,
     * ActivityNotFoundException sends the same id to the web URL instead.
     */
    public void openStorePage() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Asks the user to confirm going back.
     */
    public final void showBackDialog() {
        // Kept in the shared activeDialog so later code can dismiss it; the layout's rate and exit
        // buttons are relabelled Yes and No for this use.
        activeDialog = new Dialog(SingleFrameLandActivity.this);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setCancelable(false);
        activeDialog.setContentView(R.layout.native_main_finish2);

        LinearLayout linExit = activeDialog.findViewById(R.id.linear);
        TextView progrsress = activeDialog.findViewById(R.id.txt_progress);
        progrsress.setText("Do you want to go back?");

        Button rateUsBtn = activeDialog.findViewById(R.id.btn_rate_us);
        rateUsBtn.setText("Yes");

        Button exitBtn = activeDialog.findViewById(R.id.btn_exit);
        exitBtn.setText("No");

        rateUsBtn.setOnClickListener(new BackYesListener(this));

        exitBtn.setOnClickListener(new BackNoListener(this));

        activeDialog.show();
    }

    /**
     * Needs an activity context, so it relies on appContext having been set to this activity in
     * onCreate.
     */
    public final void showRateDialog() {
        new AlertDialog.Builder(appContext)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, new RatePositiveListener(this))
                .setNegativeButton(R.string.rate_btn_neg, new RateNegativeListener(this))
                .setNeutralButton(R.string.rate_btn_nut, new RateNeutralListener(this))
                .setIcon(R.mipmap.icon)
                .show();
    }

    /**
     * Uses the in-app review flow when requestReview produced review info; otherwise shows the
     * three-button rate dialog.
     */
    public void showReviewOrRate() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(new ReviewFlowListener(this));
        } else {
            showRateDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or effect screen returns before any intent data is read.
        if (resultCode == Activity.RESULT_CANCELED) return; // result cancelled..

        // A successful result with no intent carries nothing to read, so it is ignored too.
        if (data == null) { // if no image selected
            return;
        }
        // Any failure below, such as a missing or empty path list, is caught and only printed.
        try {
            if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode) {
                // Pix returns a list of paths; only the first is used.
                ArrayList<String> mPaths = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                String path = mPaths.get(0);
                imagePath = AppConfig.preparePickedImage(path, this);
                // preparePickedImage signals an unusable pick with an empty string, leaving the
                // current photo unchanged.
                if (imagePath.equalsIgnoreCase("")) return;
                imageChosen = true;
                fromGallery = true;
                loadImageInto(imagePath, galleryImage);
                // The plus button goes once a photo is placed, as the photo now fills that spot.
                plusButton.setVisibility(View.GONE);
            } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                Bitmap bm = AppConfig.readBitmap(this, "bm_result_prisma");
                if (bm != null) {
                    galleryImage.setImageBitmap(bm);
                    String file_path = AppConfig.getStoredFilePath(this, "bm_result_prisma");
                    File f = new File(file_path);
                    // Deleting the stored file after showing it stops a later result from reusing
                    // the same image.
                    f.delete();
                } else {
                    Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does not call super, so back never closes the screen directly; it logs the event and leaves
     * the decision to the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            exitState = 1;
            if (!interacted) {
                logEvent(AppConfig.eventCategory, "Nothing");
            } else {
                logEvent(AppConfig.eventCategory, "Back");
            }
            showBackDialog();


        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "holi" theme uses its own layout; both layouts must provide the view ids looked up
        // below.
        if (AppConfig.frameTheme.equalsIgnoreCase("holi")) {
            setContentView(R.layout.activity_single_holy_frame);
        } else {
            setContentView(R.layout.activity_single_land_frame);
        }

        // Every setup step shares one try, so an exception stops the remaining steps and leaves
        // their fields null.
        try {

            permissionHelper = new core.app.base.util.PermissionHelper(this);

            adManager = AdManager.getInstance();
            adManager.init(this);

            initBaseViews();
            initBaseData();
            initBaseHelpers();

            // Must come before requestReview and the rate dialogs, which both use appContext.
            appContext = this;

            // Resets the flag each launch, so showRateUsDialog shows its rate button until the
            // flag is set to "yes".
            AppConfig.setPreference("rate_api", "no", appContext);

            requestReview();

            frameLayout = findViewById(R.id.frame_layout);

            exitState = 0;

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            networkHelper = new AppPreferences(getApplicationContext());

            stickerPanel = (LinearLayout) findViewById(R.id.rl_stickers);
            stickerView = (StickerView) findViewById(R.id.sticker_view);
            // Stickers start unlocked; the camera and save actions lock them later.
            stickerView.setLocked(false);
            setupStickers();

            mainLayout = findViewById(R.id.rel_main);

            ImageView shareImageButton = findViewById(R.id.img_share);
            shareImageButton.setVisibility(View.VISIBLE);
            shareImageButton.setOnClickListener(new ShareClickListener(this));

            flipButton = findViewById(R.id.flip_suit_photo_single);
            // flipOption decides whether the flip button shows, though its listener is attached
            // either way.
            if (AppConfig.flipOption.equalsIgnoreCase("flip")) {
                flipButton.setVisibility(View.VISIBLE);
            } else {
                flipButton.setVisibility(View.GONE);
            }
            flipButton.setOnClickListener(new FlipClickListener(this));

            imageLayout = findViewById(R.id.image_layout);

            plusButton = findViewById(R.id.single_plus);
            plusButton.setOnClickListener(new PlusClickListener(this));

            galleryImage = (TouchImageView) findViewById(R.id.gallery_image_one);
            // The photo view takes no touches until loadImageInto enables it.
            galleryImage.setClickable(false);
            galleryImage.setEnabled(false);
            frameView = (ImageView) findViewById(R.id.frame_view);
            progressBar = findViewById(R.id.pb_image);

            bottomNavigation = findViewById(R.id.BottomNavigation);
            // The navigation bar is optional in the layout, so its listener and font are set only
            // when it exists.
            if (bottomNavigation != null) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
                bottomNavigation.setOnMenuItemClickListener(this);
                bottomNavigation.setDefaultTypeface(typeface);
            }
            // Blocks bottom-menu actions until loadFrameImage or its callbacks show a frame.
            menuState = 0;

            setupFilterRecycler();

            // runOnUiThread invokes the Thread's run method directly on the UI thread, and since
            // onCreate is already there, InitRunnable runs at once; no separate thread starts.
            runOnUiThread(new Thread(new InitRunnable(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only request code 0 is handled; when any permission is refused, a non-cancelable dialog
     * offers Settings or Back.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (!permissionHelper.allGranted(grantResults)) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SingleFrameLandActivity.this);
                builder.setMessage("You need to enable permissions to use this feature");
                builder.setPositiveButton("Settings", new PermissionSettingsListener(this));
                builder.setNegativeButton("Back", new PermissionBackListener(this));
                androidx.appcompat.app.AlertDialog dialog = builder.show();
                dialog.setCancelable(false);
            }
        }
    }

    @Override
    public void onMenuItemSelect(int position, int menuId) {
        // Both select and reselect go through the same gate, so tapping the current tab again
        // repeats its action.
        if (menuState == 1) onBottomMenuSelected(menuId);
    }

    @Override
    public void onMenuItemReselect(int position, int menuId) {
        if (menuState == 1) onBottomMenuSelected(menuId);
    }

    /**
     * Shows the sticker panel before the emoji set loads into it.
     */
    public final void showEmojiPanel(int id) {
        stickerPanel.setVisibility(View.VISIBLE);
        loadEmojis(id);
    }

    public String emojiKey;

    /**
     * Ids 1 to 9 choose the key prefix and size that EmojiLoadRunnable reads from the fields. Any
     * other id keeps the previous values, which start as null and 0. For example, id 7 sets size
     * 25 and key "emj_ch".
     */
    public final void loadEmojis(int id) {
        // pick the key prefix and size of the chosen emoji set
        if (id == 1) {
            emojiSize = 20;
            emojiKey = "e";
        } else if (id == 2) {
            emojiSize = 16;
            emojiKey = "emj_s";
        } else if (id == 3) {
            emojiSize = 16;
            emojiKey = "emj_m";
        } else if (id == 4) {
            emojiSize = 10;
            emojiKey = "emj_h";
        } else if (id == 5) {
            emojiSize = 26;
            emojiKey = "emj_f";
        } else if (id == 6) {
            emojiSize = 15;
            emojiKey = "emj_cm";
        } else if (id == 7) {
            emojiSize = 25;
            emojiKey = "emj_ch";
        } else if (id == 8) {
            emojiSize = 10;
            emojiKey = "emj_b";
        } else if (id == 9) {
            emojiSize = 23;
            emojiKey = "emj_st";
        }

        // The Handler binds to the calling thread's looper, so the worker thread can post its
        // results back to the UI thread.
        Handler h = new Handler();
        Thread t = new Thread(new EmojiLoadRunnable(this, h));
        t.start();
    }

    /**
     * Turns confirmed text into a centred sticker using the current colour and style fields.
     */
    public final void addTextSticker(String text) {

        com.xiaopo.flying.sticker.TextSticker stickerTextBuilder = new com.xiaopo.flying.sticker.TextSticker(this);
        stickerTextBuilder.setText(text);
        // A colour of 0 is fully transparent, so it is replaced with white to keep the text
        // visible.
        if (textColor != 0) {
            stickerTextBuilder.setTextColor(textColor);
        } else {
            stickerTextBuilder.setTextColor(Color.WHITE);
        }

        if (textTypeface != null) {
            if (italicStyle == 1 && boldStyle == 1) {
                stickerTextBuilder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD_ITALIC));
            } else if (boldStyle == 1) {
                stickerTextBuilder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD));
            } else if (italicStyle == 1) {
                stickerTextBuilder.setTypeface(Typeface.create(textTypeface, Typeface.ITALIC));
            } else {
                stickerTextBuilder.setTypeface(Typeface.create(textTypeface, Typeface.NORMAL));
            }
        } else {
            if (italicStyle == 1 && boldStyle == 1) {
                // An empty family name with Typeface.create gives the default family in the
                // requested style.
                stickerTextBuilder.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
            } else if (boldStyle == 1) {
                stickerTextBuilder.setTypeface(Typeface.create("", Typeface.BOLD));
            } else if (italicStyle == 1) {
                stickerTextBuilder.setTypeface(Typeface.create("", Typeface.ITALIC));
            } else {
                stickerTextBuilder.setTypeface(Typeface.create("", Typeface.NORMAL));
            }
        }

        stickerTextBuilder.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // resizeText fits the text to the sticker before it is added to the view.
        stickerTextBuilder.resizeText();

        stickerView.addSticker(stickerTextBuilder);

    }

    /**
     * Stores the dialog in activeDialog, replacing any earlier one held there. Home, continue and
     * rate buttons each get their own listener.
     */
    public final void showRateUsDialog(String text) {
        // custom dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.award_popup_rateus, null);

        builder.setView(view);

        activeDialog = builder.create();

        Button homeBtn = view.findViewById(R.id.btn_home);

        homeBtn.setOnClickListener(new RateHomeListener(this));

        Button continueBtn = view.findViewById(R.id.btn_ok);
        continueBtn.setOnClickListener(new RateOkListener(this));

        Button rateusBtn = view.findViewById(R.id.btn_rate_us_award);

        String rateApi = AppConfig.getPreference("rate_api", appContext);

        // Once rate_api is "yes" the rate button is hidden, although its listener is still
        // attached below.
        if (rateApi.equalsIgnoreCase("yes")) {
            rateusBtn.setVisibility(View.GONE);
        }

        rateusBtn.setOnClickListener(new RateUsListener(this));
        activeDialog.show();
    }

    /**
     * A blocking message with a single OK button, as the dialog cannot be dismissed any other way.
     */
    public final void showMessageDialog(String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new MessageOkListener(this));
        dialogBuilder.show();
    }

    /**
     * Decodes a file path through MediaStore and scales the bitmap with AppConfig.scaleBitmap to a
     * limit of 500. On any error, including OutOfMemoryError, it finishes the activity and returns
     * null, so callers must handle null.
     */
    public final Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            Uri uri = Uri.parse("file://" + path);
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            bitmap = AppConfig.scaleBitmap(bitmap, 500);

        } catch (OutOfMemoryError e) {
            finish();
            bitmap = null;
        } catch (Exception e) {
            finish();
            bitmap = null;
        }

        return bitmap;
    }





    /**
     * Handles the five tabs: 0 camera, 1 emoji, 2 text, 3 filters, 4 save. Each one hides the
     * panels it does not use and logs a named event. Camera and save lock the stickers so they
     * cannot be changed, while the others unlock them.
     */
    public final void onBottomMenuSelected(int id) {
        if (id == 0) {
            AppConfig.cameraSelected = true;
            stickerView.setLocked(true);
            cameraOpened = true;
            interacted = true;
            stickerPanel.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            logEvent(AppConfig.eventCategory, "Camera1");
            // Opens the Pix picker with videos excluded and returns under pickRequestCode.
            com.fxn.pix.Options options = com.fxn.pix.Options.init();
            options.setExcludeVideos(true);
            options.setRequestCode(pickRequestCode);
            Pix.start(this, options);
        } else if (id == 1) {
            AppConfig.cameraSelected = false;
            emojiOpened = true;
            interacted = true;
            stickerView.setLocked(false);
            logEvent(AppConfig.eventCategory, "emoji_click");
            // Always opens the emoji set numbered by defaultMenuItem.
            showEmojiPanel(defaultMenuItem);
            filterRecycler.setVisibility(View.GONE);
        } else if (id == 2) {
            AppConfig.cameraSelected = false;
            textOpened = true;
            interacted = true;
            stickerView.setLocked(false);
            stickerPanel.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            logEvent(AppConfig.eventCategory, "text_click");
            showTextDialog();
        } else if (id == 3) {
            // The filter tab does not set interacted, so on its own it still counts as "Nothing"
            // on back.
            populateFilters();
            filterRecycler.setVisibility(View.VISIBLE);
            stickerView.setLocked(false);
            stickerPanel.setVisibility(View.GONE);
            logEvent(AppConfig.eventCategory, "filter_click");
        } else if (id == 4) {
            AppConfig.cameraSelected = false;
            saveRequested = true;
            interacted = true;
            stickerPanel.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            logEvent(AppConfig.eventCategory, "save");
            stickerView.setLocked(true);

            // Counted before the image check, so a save that only opens the picker is counted as
            // well.
            saveCount++;
            // Without a photo, save sends the user to the picker instead of writing anything.
            if (!hasImage(galleryImage)) {
                Toast.makeText(this, "Please select image first...!!!", Toast.LENGTH_SHORT).show();
                logEvent(AppConfig.eventCategory, "camera_click_save");
                com.fxn.pix.Options options = com.fxn.pix.Options.init();
                options.setExcludeVideos(true);
                options.setRequestCode(pickRequestCode);
                Pix.start(this, options);
            } else {
                checkPermissions(this);
                // If checkPermissions leaves permissionDenied set, the user is asked for
                // permission through the in-app dialog.
                if (permissionDenied) {
                    showPermissionDialog("");
                }
            }
        }
    }

    /**
     * The picker always starts from blue, not the text's current colour; ColorPickerListener
     * receives the chosen colour for the EditText.
     */
    public void showColorPicker(final EditText editText) {
        int defaultColor = Color.BLUE;
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(SingleFrameLandActivity.this, defaultColor, new ColorPickerListener(this, editText));
        dialog.show();
    }

    /**
     * A missing drawable, or a BitmapDrawable whose bitmap is null, counts as no image; any other
     * drawable counts as an image.
     */
    public final boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }

        return hasImage;
    }

    public void loadImageInto(String url, final ImageView imageView) {
        // Glide decodes the file asynchronously as a Bitmap and delivers it to ImageLoadListener,
        // not straight into the view.
        final com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(this).asBitmap();
        builder.load(Uri.parse("file://" + url));
        builder.into(new ImageLoadListener(this, imageView));

        // MATRIX scaling lets the view's own matrix place the image, and enabling the view lets it
        // take touches.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setClickable(true);
        imageView.setEnabled(true);
        debugPlacement = "Placement : onSetImageResultActivity";
        // The effect prompt appears straight away, possibly before Glide has delivered the bitmap.
        showAddEffectDialog();
    }

    /**
     * Writes the bitmap as a full-quality JPEG into a folder under the public Pictures directory,
     * then publishes its path and Uri in AppConfig and asks the media scanner to index it. On
     * failure savedImageUri is null, which the tasks check afterwards.
     */
    public void saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NPFD");
        if (!folder.exists()) {
            boolean success = folder.mkdirs();
            // A failed mkdirs is only logged; the write below then fails and takes the error path.
            if (!success) {
                Log.d("NPFD", "Oops! Failed create " + "NPFD" + " directory");
            }
        }
        // Names have one-second resolution, so two saves within the same second write to the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String photoName = folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";

        savedPath = photoName;
        // The path is stored under "bm_share" before the file is written.
        AppConfig.storeFilePath(this, "bm_share", savedPath);
        File file = new File(savedPath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // compress returning false is turned into an IOException so the same cleanup runs as
            // for a stream error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written");
            fos.flush();
        } catch (IOException e) {
            // Nothing below is published for a missing or partial file: savedImageUri is cleared,
            // so share and the saved dialog do not go ahead.
            file.delete();
            AppConfig.savedImageUri = null;
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File fileMsg = new File(savedPath);
        String path = fileMsg.getAbsolutePath();
        AppConfig.savedImagePath = path;

        AppConfig.savedImageUri = Uri.fromFile(fileMsg);
        mediaScanIntent.setData(AppConfig.savedImageUri);
        // The scan broadcast makes the new file show up in gallery apps.
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Sends one event to both Firebase Analytics and Flurry with the same two fields, adding "_s"
     * to the option, so "save" is logged as "save_s".
     */
    public final void logEvent(String key, String value) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("cat", key);
        params.putString("option", value + "_s");
        mFirebaseAnalytics.logEvent("editor", params);

        Map<String, String> par = new HashMap<>();
        par.put("cat", key);
        par.put("option", value + "_s");
        com.flurry.android.FlurryAgent.logEvent("editor", par, true);
        // The Flurry event is started as timed and ended at once, so its recorded duration is
        // about zero.
        com.flurry.android.FlurryAgent.endTimedEvent("editor");
    }

    /**
     * Reuses the yes/no popup layout with the permission text; both listeners receive the dialog
     * so they can close it.
     */
    private void showPermissionDialog(String placement) {
        final Dialog dialog = new Dialog(SingleFrameLandActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);

        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(R.string.permission);

        Button dialogButton = dialog.findViewById(R.id.btn_yes);
        Button cancelButton = dialog.findViewById(R.id.btn_no);

        dialogButton.setOnClickListener(new PermissionYesListener(this, dialog));
        cancelButton.setOnClickListener(new PermissionNoListener(this, dialog));
        dialog.show();
    }

    /**
     * Save flow: all real work happens in onPreExecute on the UI thread, where views may be drawn,
     * and doInBackground only returns true.
     */
    public class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<SingleFrameLandActivity> activityRef;

        public SaveImageTask(SingleFrameLandActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPreExecute() {


            // Recycling the previous capture frees its pixels before a bitmap of the same size is
            // allocated.
            if (captureBitmap != null) {
                captureBitmap.recycle();
                captureBitmap = null;
            }
            // The bitmap matches frameLayout's current size, so the layout must already be
            // measured; a zero width or height makes createBitmap throw.
            captureBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            Drawable backgroundDrawable = frameLayout.getBackground();
            // The background, or white when there is none, is painted first so transparent areas
            // do not come out black in the JPEG.
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            frameLayout.draw(canvas);

            saveBitmap(captureBitmap);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Nothing was saved (saveBitmap said so): only the saving dialog is closed.
            if (AppConfig.savedImageUri == null) {
                activeDialog.dismiss();
                return;
            }
            // Chooses between the string resource and a fixed text depending on whether the saving
            // dialog is still open.
            if (activeDialog.isShowing()) {
                activeDialog.dismiss();
                showRateUsDialog(getResources().getString(R.string.img_success));
            } else {
                showRateUsDialog("Your image has been saved successfully");
            }

        }
    }

    /**
     * Upload flow: renders and saves the view the same way as SaveImageTask, then chains into
     * UploadTask once the empty background step finishes.
     */
    public class CaptureAndUploadTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<SingleFrameLandActivity> activityRef;

        public CaptureAndUploadTask(SingleFrameLandActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPreExecute() {

            captureBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            Drawable backgroundDrawable = frameLayout.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            frameLayout.draw(canvas);

            saveBitmap(captureBitmap);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // The argument is the server path, but UploadTask reads the URL from resources itself.
            new UploadTask(SingleFrameLandActivity.this).execute(getResources().getString(R.string.SERVER_PATH));
        }
    }

    /**
     * Sends the last saved JPEG and the frame details as a multipart form on the background
     * thread, then starts the loading countdown on the UI thread.
     */
    public class UploadTask extends AsyncTask<String, Void, Void> {
        public final WeakReference<SingleFrameLandActivity> activityRef;
        public String status = "";

        public UploadTask(SingleFrameLandActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                File imagePath = new File(savedPath);
                String charset = "UTF-8";
                String requestURL = getResources().getString(R.string.SERVER_PATH);
                // Form fields: an action value, the frame's resource entry name or path, the user
                // id, a fixed frame type "SL", the isServerImage string, and the file itself.
                FormPoster multipart = new FormPoster(requestURL, charset);
                multipart.addField("value", "insert_tbl");
                multipart.addField("app_frame_path", frameName);
                multipart.addField("user_id", "" + userId);
                multipart.addField("frame_type", "SL");
                multipart.addField("is_server_img", isServerImage);
                multipart.addFile("uploadedfile", imagePath);
                // The reply lines are joined with newlines only for the log; errors are printed
                // and the task still reaches onPostExecute.
                String res = String.join("\n", multipart.send());
                Log.v("rht", "SERVER REPLIED:" + res);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            try {
                // Checks through the weak reference that the activity is still alive before
                // touching its dialog.
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    if (activeDialog != null && activeDialog.isShowing()) {
                    }
                }
                // A 3500 ms countdown ticking every 650 ms, about five ticks, runs after the
                // upload whether it succeeded or not.
                LoadingCountDownTimer timer = new LoadingCountDownTimer(this, 3500, 650);
                timer.start();
                uploadDone = true;
                uploading = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Share flow: renders and saves frameLayout like SaveImageTask, then opens the share screen.
     */
    public class ShareTask extends AsyncTask<String, Void, Boolean> {
        public ShareTask() {
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        public void onPreExecute() {

            if (captureBitmap != null) {
                captureBitmap.recycle();
                captureBitmap = null;
            }
            captureBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            Drawable backgroundDrawable = frameLayout.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            frameLayout.draw(canvas);

            saveBitmap(captureBitmap);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // The share screen opens only when saveBitmap published a Uri, so a failed write shows
            // just its toast.
            if (AppConfig.savedImageUri != null) {
                final Intent i = new Intent(SingleFrameLandActivity.this, ShareBarActivity.class);
                startActivity(i);
            }
        }
    }
}
