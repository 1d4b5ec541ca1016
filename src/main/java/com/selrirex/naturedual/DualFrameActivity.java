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
import c.b.a.AddEffectYesListener;
import c.b.a.BackCancelListener;
import c.b.a.BackConfirmListener;
import core.app.base.BaseDrawerActivity;
import c.b.a.BottomMenuListener;
import c.b.a.CameraOneListener;
import c.b.a.CameraTwoListener;
import c.b.a.ColorPickedListener;
import c.b.a.EmojiLoader;
import c.b.a.ErrorOkListener;
import c.b.a.FilterTouchListener;
import c.b.a.FontFiveListener;
import c.b.a.FontFourListener;
import c.b.a.FontOneListener;
import c.b.a.FontThreeListener;
import c.b.a.FontTwoListener;
import c.b.a.FrameLoadListener;
import c.b.a.FrameOneClickListener;
import c.b.a.FrameTextClickListener;
import c.b.a.FrameThreeClickListener;
import c.b.a.FrameTwoClickListener;
import c.b.a.FrameViewClickListener;
import c.b.a.ImageLoadListener;
import c.b.a.LeftPlusListener;
import c.b.a.LoadingCountdown;
import c.b.a.MessageOkListener;
import c.b.a.PermissionBackListener;
import c.b.a.PermissionNoListener;
import c.b.a.PermissionSettingsListener;
import c.b.a.PermissionYesListener;
import c.b.a.RateAwardListener;
import c.b.a.RateHomeListener;
import c.b.a.RateNegativeListener;
import c.b.a.RateNeutralListener;
import c.b.a.RateOkListener;
import c.b.a.RatePositiveListener;
import core.app.base.RecyclerItemTouchListener;
import c.b.a.ReviewCompleteListener;
import c.b.a.RightPlusListener;
import c.b.a.ShareClickListener;
import c.b.a.TextBoldListener;
import c.b.a.TextCancelListener;
import c.b.a.TextColorListener;
import c.b.a.TextConfirmListener;
import c.b.a.TextItalicListener;
import c.b.a.TextUnderlineListener;
import core.app.base.adapter.FilterListAdapter;
import core.app.base.util.AdManager;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import core.app.base.util.FormPoster;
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

import yuku.ambilwarna.AmbilWarnaDialog;

public class DualFrameActivity extends BaseDrawerActivity {
    /**
     * Holds the latest capture of frameLayout; each capture task's onPreExecute replaces it with a
     * new bitmap sized to the view at that moment.
     */
    public Bitmap screenBitmap = null;
    /**
     * Last text the user entered; when it is non-null, showTextDialog refills the edit box with it
     * and restores the colour and style flags below.
     */
    public String textContent;
    /**
     * textBold, textUnderline and textItalic act as flags where 1 means on. addTextSticker reads
     * only bold and italic, while underline is applied only to the edit box in showTextDialog.
     */
    public int textBold;
    public int textUnderline;
    public int textItalic;
    /**
     * -1 is the int form of opaque white (Color.WHITE); addTextSticker also treats 0 as unset and
     * falls back to white in that case.
     */
    public int textColor = -1;
    public boolean unusedFlag;
    public ProgressBar progressBar;
    public LinearLayout imageLayout;
    public Toolbar toolbar;
    public ImageView frameView, leftPlus, rightPlus;
    public com.google.android.play.core.review.ReviewManager reviewManager;
    public ReviewInfo reviewInfo = null;
    public TouchImageView imageOne;
    public View frameLayout;
    public TouchImageViewTwo imageTwo;
    public String isServerImage;
    public Typeface uiTypeface;
    public RelativeLayout mainLayout;
    public LinearLayout overlayLayout, stickersLayout;
    public StickerView stickerView;
    public String frameResName;
    /**
     * permissionsRequested starts true so that onResume asks for missing permissions at most once
     * per activity instance; uploaded turns true after UploadFrameTask finishes.
     */
    public boolean permissionsRequested = true, uploaded = false;
    /**
     * Static, so it is shared by every instance. onActivityResult compares the returned code with
     * it and treats a stored value of 1 as the left slot and 2 as the right slot.
     */
    public static int requestCode;
    public RelativeLayout progressLayout;
    public BottomNavigation bottomNavigation;
    /**
     * restoreFrame sets imageState to 1 when it shows a frame from a resource or a local file;
     * emojiSize and emojiPrefix are always set together by loadEmojiSet.
     */
    public int imageState = 0, emojiSize;
    public int viewMode = 1;
    /**
     * Checked in onResume, where any missing entry triggers a single request; the result handler
     * below acts only on request code 0.
     */
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String pickedImagePath, sharePath, emojiPrefix;
    public AppPreferences networkChecker;
    public Context appContext;

    public RecyclerView filterRecycler;
    /**
     * Raw list of FilterItem objects, rebuilt from frameResIds on every loadFilters call.
     */
    public ArrayList filterList;
    public FilterListAdapter filterAdapter;
    public Bitmap placeholderBitmap = null, placeholderBitmapTwo = null;
    public core.app.base.util.PermissionHelper permissionHelper;
    /**
     * Category that handleMenuTab passes to showEmojiPanel; in loadEmojiSet, 4 selects emojiSize
     * 10 with the prefix emj_h.
     */
    public int emojiCategory = 4;
    /**
     * editing turns true on the camera, emoji, text or save tab (not on the filter tab) and picks
     * the event label in onBackPressed; saveAllowed is cleared after an upload completes.
     */
    public boolean editing = false, saveAllowed = true;
    /**
     * Raised by one on every save-tab press, whether or not both images are present.
     */
    public int saveCount = 0;
    /**
     * Reads the static slot code that onActivityResult matches picker results against.
     */
    public static int getRequestCode() {
        return requestCode;
    }

    /**
     * imageOneSet and imageTwoSet turn true when the picker fills the matching slot; the Opened
     * flags turn true when their tab is used, and nothing here resets any of them.
     */
    public boolean imageOneSet = false, dialogShown = false, imageTwoSet = false, cameraOpened = false, emojiOpened = false, textOpened = false, filterOpened = false, saveOpened = false;
    public int backPressCount = 0;

    /**
     * Sends the toolbar's up arrow through the same back-confirmation path and returns true, so
     * the system performs no navigation of its own.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public Typeface textTypeface = null;
    public final String adProvider = "InMobi";
    /**
     * Thumbnail drawables for the effect strip. prepareFilterList keeps this order, so adapter
     * position 0 is the original image and the strip holds twenty items.
     */
    public final int[] frameResIds = new int[]{R.drawable.original, R.drawable.effects_gray, R.drawable.effects_relief,
            R.drawable.effects_average_blur, R.drawable.effects_oil_painting, R.drawable.effects_neon,
            R.drawable.effects_pixelate, R.drawable.effects_old_tv, R.drawable.effects_invert_the_colors,
            R.drawable.effects_block, R.drawable.effects_old_photo, R.drawable.effects_sharpen,
            R.drawable.effects_light, R.drawable.effects_lomo, R.drawable.effects_hdr, R.drawable.effects_gaussian_blur,
            R.drawable.effects_soft_glow, R.drawable.effects_sketch_style, R.drawable.effects_motion_blur,
            R.drawable.effects_gotham_style};

    /**
     * Non-cancelable yes/no prompt that opens after every picked image; back and outside taps do
     * nothing, so closing it is left to the two listeners, which receive both the activity and the
     * dialog.
     */
    public void showAddEffectDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        text_dialog.setText(R.string.add_effect);
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new AddEffectYesListener(this, dialog));
        btn_no.setOnClickListener(new AddEffectNoListener(this, dialog));
        dialog.show();
    }

    /**
     * Gives each sticker three handles: delete, zoom and horizontal flip. The second constructor
     * argument picks where each icon sits. Must run after stickerView is found, which onCreate
     * does before calling it.
     */
    public final void setupStickerIcons() {
        com.xiaopo.flying.sticker.BitmapStickerIcon closeIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        closeIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon scaleIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setIconEvent(new com.xiaopo.flying.sticker.ZoomIconEvent());

        com.xiaopo.flying.sticker.BitmapStickerIcon flipIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new com.xiaopo.flying.sticker.FlipHorizontallyEvent());

        // setIcons replaces the whole icon list, so calling this method again leaves the same
        // three handles, not six.
        stickerView.setIcons(Arrays.asList(closeIcon, scaleIcon, flipIcon));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Acts only when AppConfig.frameKind is pd_. It builds a three-choice frame picker whose
     * thumbnails are looked up by name; for example, frameNumber 7 gives pd_7_1s, pd_7_2s and
     * pd_7_3s. All three branches build the same names.
     */
    public final void showFrameDialog() {
        if (AppConfig.frameKind.equalsIgnoreCase("pd_")) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this, R.style.CustomDialog);
            final AlertDialog alertDialog;
            // get the layout inflater
            int drawableResourceId = 0, drawableResourceId1 = 0, drawableResourceId2 = 0;
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.frame_layout_smj, null);
            builder.setView(dialoglayout);
            ImageView iv = (ImageView) dialoglayout.findViewById(R.id.image);
            ImageView iv_1 = (ImageView) dialoglayout.findViewById(R.id.image1);
            ImageView iv_2 = (ImageView) dialoglayout.findViewById(R.id.image2);
            if (AppConfig.frameNumber > 5 && AppConfig.frameNumber < 8) {
                drawableResourceId = this.getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_1s", "drawable", this.getPackageName());
                drawableResourceId1 = this.getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_2s", "drawable", this.getPackageName());
                drawableResourceId2 = this.getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_3s", "drawable", this.getPackageName());
            } else if (AppConfig.frameNumber > 9) {
                drawableResourceId = this.getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_1s", "drawable", this.getPackageName());
                drawableResourceId1 = this.getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_2s", "drawable", this.getPackageName());
                drawableResourceId2 = this.getResources().getIdentifier("pd_" + String.valueOf(AppConfig.frameNumber) + "_3s", "drawable", this.getPackageName());
            } else {
                drawableResourceId = this.getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_1s", "drawable", this.getPackageName());
                drawableResourceId1 = this.getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_2s", "drawable", this.getPackageName());
                drawableResourceId2 = this.getResources().getIdentifier("pd_" + AppConfig.frameNumber + "_3s", "drawable", this.getPackageName());
            }
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then leaves that thumbnail with no background.
            iv.setBackgroundResource(drawableResourceId);
            iv_1.setBackgroundResource(drawableResourceId1);
            iv_2.setBackgroundResource(drawableResourceId2);
            alertDialog = builder.create();
            // setting background transparent
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be dismissed by back or an outside tap; each thumbnail listener
            // receives the dialog and the activity.
            alertDialog.setCancelable(false);
            iv.setOnClickListener(new FrameOneClickListener(this, alertDialog));
            iv_1.setOnClickListener(new FrameTwoClickListener(this, alertDialog));
            iv_2.setOnClickListener(new FrameThreeClickListener(this, alertDialog));
            alertDialog.show();
        }
    }

    /**
     * Resets AppConfig.adRequestState to NONE and changes the loading text, then shows the
     * interstitial through adManager with the loading layout; with no interstitial loaded, only
     * the text changes.
     */
    public final void showAdAndLoading() {
        AppConfig.adRequestState = "NONE";
        ((TextView) findViewById(R.id.loading_txt)).setText("Please wait, ad is loading...");
        if (adManager.interstitial != null) {
            adManager.showAd(loadingLayout);
        }
    }

    /**
     * Starts the Play in-app review request in the background. On success the ReviewInfo is cached
     * for launchRateFlow; on failure a toast appears and reviewInfo stays null, which makes
     * launchRateFlow fall back to showRateDialog.
     */
    public final void requestReviewInfo() {
        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(appContext);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Toast.makeText(this, "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Configures the horizontal effect strip once, from onCreate. Item touches go through
     * RecyclerItemTouchListener to a FilterTouchListener bound to this activity, and the adapter
     * is attached later by loadFilters.
     */
    public final void setupFilterRecycler() {
        filterRecycler = findViewById(R.id.filter_recycler);
        // Tells RecyclerView that adapter changes do not alter the strip's own size, so it can
        // skip re-measuring itself.
        filterRecycler.setHasFixedSize(true);
        filterRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, filterRecycler,
                new FilterTouchListener(this)));
        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Runs on every filter-tab press and builds a new list and a new adapter each time, so the
     * strip is repopulated from frameResIds rather than reused.
     */
    public final void loadFilters() {
        filterList = prepareFilterList();
        // create an Object for Adapter
        filterAdapter = new FilterListAdapter(this, filterList);
        // set the adapter object to the Recyclerview
        filterRecycler.setAdapter(filterAdapter);
    }

    /**
     * Maps frameResIds index for index into FilterItem objects that carry only a drawable id; with
     * the current array the result has twenty entries.
     */
    public final ArrayList prepareFilterList() {
        ArrayList filterList = new ArrayList<>();
        for (int i = 0; i < frameResIds.length; i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setResId(frameResIds[i]);
            filterList.add(filterItem);
        }
        return filterList;
    }

    /**
     * Tries the store app's market scheme first for this package name; if no activity can handle
     * it, ActivityNotFoundException switches to the web listing for the same package.
     */
    public void openStoreListing() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Stored in activeDialog rather than a local, replacing whatever dialog that field held
     * before. The dialog is non-cancelable, so only the Yes and No listeners end it.
     */
    public final void showBackConfirmDialog() {
        activeDialog = new Dialog(this);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setCancelable(false);
        // Reuses the exit layout and relabels its rate and exit buttons as Yes and No.
        activeDialog.setContentView(R.layout.native_main_finish2);
        LinearLayout mLinear = (LinearLayout) activeDialog.findViewById(R.id.linear);
        TextView txt_progress = (TextView) activeDialog.findViewById(R.id.txt_progress);
        txt_progress.setText("Do you want to go back?");
        Button btn_yes = (Button) activeDialog.findViewById(R.id.btn_rate_us);
        btn_yes.setText("Yes");
        Button btn_no = (Button) activeDialog.findViewById(R.id.btn_exit);
        btn_no.setText("No");
        btn_yes.setOnClickListener(new BackConfirmListener(this));
        btn_no.setOnClickListener(new BackCancelListener(this));
        activeDialog.show();
    }

    /**
     * appContext is set to this activity in onCreate, so the builder gets an activity context;
     * each of the three buttons gets a listener bound to this activity.
     */
    public final void showRateDialog() {
        new AlertDialog.Builder(appContext).setTitle(R.string.rate_app_title).setMessage(R.string.rate_app_message).setPositiveButton(R.string.rate_btn_pos,
                new RatePositiveListener(this)).setNegativeButton(R.string.rate_btn_neg, new RateNegativeListener(this)).setNeutralButton(R.string.rate_btn_nut, new RateNeutralListener(this)).setIcon(R.mipmap.icon).show();
    }

    /**
     * Uses the cached ReviewInfo when requestReviewInfo succeeded; otherwise it falls back to the
     * plain three-button rate dialog.
     */
    public void launchRateFlow() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(DualFrameActivity.this, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(this));
        } else {
            showRateDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result ends handling here, before the null check, so a cancelled picker
        // or effect screen leaves both images and their plus icons unchanged.
        if (resultCode == RESULT_CANCELED) {
            // When cancelled
            return;
        }
        // A non-cancel result without an Intent is ignored as well, leaving both slots untouched.
        if (data == null) {
            return;
        }
        // Any exception inside, such as a null list from getStringArrayListExtra, is caught here
        // and only printed, so a bad result never crashes the activity.
        try {
            // Picker results are matched against the static slot code rather than a fixed number;
            // any other code falls through to the 1001 and 1002 effect branches.
            if (resultCode == RESULT_OK && requestCode == getRequestCode()) {
                ArrayList<String> mSelected = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                // Only the first picked path is used. An empty list, a null first entry or an
                // empty string ends handling before any state is changed.
                if (mSelected.size() == 0 || mSelected.get(0) == null || mSelected.get(0).equalsIgnoreCase("")) {
                    return;
                }
                // AppConfig state is cleared before the path is resolved, so it is reset even if
                // resolving yields nothing usable.
                AppConfig.clearState();
                pickedImagePath = AppConfig.resolvePath(mSelected.get(0), this);//IMAGE location
                // An unresolvable path leaves both slots and their plus icons unchanged.
                if (pickedImagePath.equalsIgnoreCase("")) {
                    return;
                }
                // Slot 1 fills the left image and hides the left plus icon, and slot 2 does the
                // same on the right; any other stored code loads nothing.
                if (getRequestCode() == 1) {
                    imageOneSet = true;
                    loadPickedImage(pickedImagePath, imageOne);
                    leftPlus.setVisibility(View.GONE);
                } else if (getRequestCode() == 2) {
                    imageTwoSet = true;
                    loadPickedImage(pickedImagePath, imageTwo);
                    rightPlus.setVisibility(View.GONE);
                }
            } else if (requestCode == 1001) {
                // Result from the effect screen for the left image: the edited bitmap is read
                // under the name bm_result_prisma, shown, and then the file at that name's path is
                // deleted.
                if (resultCode == RESULT_OK) {
                    Bitmap resultBitmap = AppConfig.loadBitmap(this, "bm_result_prisma");
                    // A missing bitmap shows a toast and keeps the current left image.
                    if (null == resultBitmap) {
                        Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageOne.setImageBitmap(resultBitmap);
                    File filePath = new File(AppConfig.getFilePath(this, "bm_result_prisma"));
                    filePath.delete();
                }
            } else if (requestCode == 1002) {
                // Same flow as the 1001 branch, but the edited bitmap goes to the right image.
                if (resultCode == RESULT_OK) {
                    Bitmap resultBitmap = AppConfig.loadBitmap(this, "bm_result_prisma");
                    if (null == resultBitmap) {
                        Toast.makeText(this, "Image not loading properly.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageTwo.setImageBitmap(resultBitmap);
                    File filePath = new File(AppConfig.getFilePath(this, "bm_result_prisma"));
                    filePath.delete();
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * super is never called, so back always stops at the confirmation dialog. The tracked label is
     * Nothing before any editing tab was used and Back after. BadTokenException, thrown when a
     * dialog targets a window that is gone, is caught.
     */
    @Override
    public void onBackPressed() {
        try {
            // Records that back was pressed; onCreate resets it to 0.
            backPressCount = 1;
            if (editing == false) {
                trackEvent(AppConfig.trackingTag, "Nothing");
            } else {
                trackEvent(AppConfig.trackingTag, "Back");
            }
            showBackConfirmDialog();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout is chosen by theme name, holi or the dual-frame default. Every later step sits in
     * a single try, so an exception stops the remaining setup and only prints the trace.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.themeName.equalsIgnoreCase("holi")) {
            setContentView(R.layout.activity_holi_frame);
        } else {
            setContentView(R.layout.activity_dual_frame);
        }
        try {
            appContext = this;
            adManager = AdManager.getInstance();
            adManager.init(this);
            setupNavigation();
            setupAds();
            setupTracking();
            // rate_api is reset to no on each creation; showRateUsDialog hides its rate button
            // only when this preference reads yes.
            AppConfig.setPreference("rate_api", "no", appContext);
            requestReviewInfo();
            permissionHelper = new core.app.base.util.PermissionHelper(this);
            // networkChecker must exist before the pd_ check below and before restoreFrame, since
            // both call isOnline on it.
            networkChecker = new AppPreferences(this);
            toolbar = findViewById(R.id.toolbar);
            setupToolbar(toolbar);
            frameLayout = findViewById(R.id.frame_layout);
            backPressCount = 0;
            imageState = 0;
            imageLayout = (LinearLayout) findViewById(R.id.image_layout);
            uiTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Light.ttf");
            leftPlus = (ImageView) findViewById(R.id.left_plus);
            leftPlus.setOnClickListener(new LeftPlusListener(this));
            rightPlus = (ImageView) findViewById(R.id.right_plus);
            rightPlus.setOnClickListener(new RightPlusListener(this));
            // Both image slots start non-clickable and disabled; loadPickedImage enables a slot
            // and makes it clickable once a picture is requested for it.
            imageOne = (TouchImageView) findViewById(R.id.gallery_image_one);
            imageOne.setClickable(false);
            imageOne.setEnabled(false);
            mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
            // The frame button and its label start hidden and are shown below only in pd_ mode,
            // while the share icon is always visible.
            ImageView frame_view1 = (ImageView) findViewById(R.id.frame_view1);
            frame_view1.setVisibility(View.GONE);
            ImageView imgShare = (ImageView) findViewById(R.id.img_share);
            imgShare.setVisibility(View.VISIBLE);
            TextView txtFrameView1 = (TextView) findViewById(R.id.txt_frame_view1);
            txtFrameView1.setVisibility(View.GONE);
            imageTwo = (TouchImageViewTwo) findViewById(R.id.gallery_image_two);
            imageTwo.setClickable(false);
            imageTwo.setEnabled(false);
            frame_view1.setOnClickListener(new FrameViewClickListener(this));
            imgShare.setOnClickListener(new ShareClickListener(this));
            txtFrameView1.setOnClickListener(new FrameTextClickListener(this));

            // pd_ frames need the network: offline shows a message dialog, while online opens the
            // three-choice frame picker.
            if (AppConfig.frameKind.equalsIgnoreCase("pd_")) {
                frame_view1.setVisibility(View.VISIBLE);
                txtFrameView1.setVisibility(View.VISIBLE);
                trackEvent(AppConfig.trackingTag, "frame");
                if (!networkChecker.isOnline()) {
                    showMessageDialog("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
                } else {
                    showFrameDialog();
                }
            }
            // frameView and progressBar are looked up here, before restoreFrame near the end of
            // setup writes to both.
            frameView = (ImageView) findViewById(R.id.frame_view);
            progressBar = (ProgressBar) findViewById(R.id.pb_image);

            // Null-checked because findViewById returns null when the chosen layout has no view
            // with this id.
            bottomNavigation = (BottomNavigation) findViewById(R.id.BottomNavigation);
            if (bottomNavigation != null) {
                bottomNavigation.setOnMenuItemClickListener(new BottomMenuListener(this));
                bottomNavigation.setDefaultTypeface(uiTypeface);
            }
            stickersLayout = (LinearLayout) findViewById(R.id.rl_stickers);
            stickerView = (StickerView) findViewById(R.id.sticker_view);
            stickerView.setLocked(false);
            // The strip is configured now but stays empty until the filter tab calls loadFilters.
            setupFilterRecycler();
            progressLayout = (RelativeLayout) findViewById(R.id.relative_progress_layout);
            com.google.firebase.FirebaseApp.initializeApp(this);
            // restore current frame
            restoreFrame();
            // Sticker handles are set only after stickerView has been found; the banner comes
            // last.
            setupStickerIcons();
            setupBanner();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Redraws the frame picture from static AppConfig state. frameType 1 means framePath holds a
     * drawable id as a decimal string; frameType 2 means a URL loaded by Picasso when online, or a
     * local file path when offline. Any other frameType shows nothing.
     */
    public final void restoreFrame() {
        // The online state is stored in AppConfig and then decides the frameType 2 branch below.
        AppConfig.online = networkChecker.isOnline();
        AppConfig.clearState();
        // The trend category is consumed, cleared and the plus icons keep their layout images; any
        // other category sets both icons from resource ids stored as strings, which parseInt must
        // be able to read.
        if (AppConfig.frameCategory.equalsIgnoreCase("trend")) {
            AppConfig.frameCategory = "";
        } else {
            leftPlus.setImageResource(Integer.parseInt(AppConfig.leftIconRes));
            rightPlus.setImageResource(Integer.parseInt(AppConfig.rightIconRes));
        }
        if (AppConfig.frameType == 1) {
            if (AppConfig.framePath != null && AppConfig.framePath.length() != 0) {
                // The resource's entry name becomes frameResName, which UploadFrameTask sends as
                // app_frame_path; isServerImage is the string false, sent as is_server_img.
                frameResName = this.getResources().getResourceEntryName(Integer.valueOf(AppConfig.framePath));
                isServerImage = "false";
                frameView.setImageResource(Integer.parseInt(AppConfig.framePath));
                imageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageState = 1;
            }
        } else if (AppConfig.frameType == 2) {
            // The image layout stays hidden while the remote frame loads; FrameLoadListener
            // receives this activity and the frame view.
            imageLayout.setVisibility(View.GONE);
            if (AppConfig.online) {
                progressBar.setVisibility(View.VISIBLE);
                if (AppConfig.framePath != null && AppConfig.framePath.length() != 0) {
                    com.squareup.picasso.Picasso.get().load(AppConfig.framePath).into(frameView, new FrameLoadListener(this));
                } else {
                    // An empty frame URL while online goes straight to the back confirmation.
                    onBackPressed();
                }
            } else {
                // Offline, framePath is treated as a file path and decoded directly; the layout
                // becomes visible only when the file exists.
                String imagePath = AppConfig.framePath;
                File imgFile = new File(imagePath);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    frameView.setImageBitmap(myBitmap);
                    isServerImage = "false";
                    imageLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    imageState = 1;
                } else {
                    // A missing local file shows a non-cancelable error dialog, and the frame view
                    // stays empty.
                    showErrorDialog("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
                }
            }
        }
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
     * Only request code 0 is handled. When allGranted reports a denial, a non-cancelable dialog
     * offers Settings or Back; when everything is granted, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 0) {
            if (!permissionHelper.allGranted(grantResults)) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage("You need to enable permissions to use this feature");
                builder.setPositiveButton("Settings",
                        new PermissionSettingsListener(this));
                builder.setNegativeButton("Back",
                        new PermissionBackListener(this));
                androidx.appcompat.app.AlertDialog dialog = builder.show();
                dialog.setCancelable(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the activity clears the pending-result flag and hides the loading layout
        // that the ad path may have left showing.
        AppConfig.resultPending = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        // Requests missing permissions only on the first resume that finds them missing, because
        // permissionsRequested is cleared before the request.
        if (permissionHelper.isMissing(requiredPermissions) && permissionsRequested) {
            permissionsRequested = false;
            permissionHelper.request();
        }
        // When online, an interstitial that is not ready is loaded again so that a later
        // showAdAndLoading has an ad to show.
        if (networkChecker.isOnline()) {
            if (interstitialAd != null) {
                if (!interstitialAd.isReady()) {
                    interstitialAd.load();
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
     * Each category sets an emojiSize and name prefix pair; for example, category 5 gives 26 with
     * the prefix emj_f. An unknown category keeps the previous pair, and the loader still starts.
     */
    public final void loadEmojiSet(int category) {
        if (category == 1) {
            emojiSize = 20;
            emojiPrefix = "e";
        } else if (category == 2) {
            emojiSize = 16;
            emojiPrefix = "emj_s";
        } else if (category == 3) {
            emojiSize = 16;
            emojiPrefix = "emj_m";
        } else if (category == 4) {
            emojiSize = 10;
            emojiPrefix = "emj_h";
        } else if (category == 5) {
            emojiSize = 26;
            emojiPrefix = "emj_f";
        } else if (category == 6) {
            emojiSize = 15;
            emojiPrefix = "emj_cm";
        } else if (category == 7) {
            emojiSize = 25;
            emojiPrefix = "emj_ch";
        } else if (category == 8) {
            emojiSize = 10;
            emojiPrefix = "emj_b";
        } else if (category == 9) {
            emojiSize = 23;
            emojiPrefix = "emj_st";
        }
        // The Handler is bound to the calling thread's looper, which is the UI thread when this is
        // reached from the emoji tab; EmojiLoader gets it together with this activity and runs on
        // a new plain thread.
        Handler handler = new Handler();
        EmojiLoader runnable = new EmojiLoader(this, handler);
        new Thread(runnable).start();
    }

    /**
     * Captures and saves the frame, then starts the upload. The capture runs in onPreExecute,
     * which executes on the thread that calls execute (AsyncTask requires the UI thread), where
     * the view can be drawn; doInBackground does nothing.
     */
    public class CaptureThenUploadTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DualFrameActivity> activityRef;

        public CaptureThenUploadTask(DualFrameActivity context) {
            activityRef = new WeakReference<DualFrameActivity>(context);
        }

        @Override
        public Boolean doInBackground(String... params) {
            // don't create any UI element here
            return true;
        }

        @Override
        public void onPreExecute() {
            // Take screenshot before actual processing
            screenBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            // The bitmap matches frameLayout's current size; a view that has not been laid out has
            // width or height 0, and createBitmap then throws IllegalArgumentException.
            Canvas canvas = new Canvas(screenBitmap);
            Drawable bgDrawable = frameLayout.getBackground();
            // The background goes first, or white when there is none, so the JPEG has no
            // transparent areas; the view and its children are then drawn over it.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            frameLayout.draw(canvas);
            // saveShareBitmap writes the JPEG and leaves shareUri set to the new file, or null on
            // failure.
            saveShareBitmap(screenBitmap);
        }

        /**
         * Starts UploadFrameTask whatever the save outcome; the upload reads sharePath, which
         * saveShareBitmap sets before writing.
         */
        @Override
        public void onPostExecute(Boolean doUpload) {
            // Create any UI element here
            new UploadFrameTask(DualFrameActivity.this).execute(getResources().getString(R.string.SERVER_PATH));
        }
    }

    /**
     * Same capture as the other tasks, but it leads to the share screen. saveShareBitmap sets
     * shareUri on every call, to the new file or to null, so an earlier save's value is never
     * reused here.
     */
    public class CaptureShareTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public Boolean doInBackground(String... params) {
            // don't create any UI element here
            return true;
        }

        @Override
        public void onPreExecute() {
            // Take screenshot before actual processing
            screenBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenBitmap);
            Drawable bgDrawable = frameLayout.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            frameLayout.draw(canvas);
            saveShareBitmap(screenBitmap);
        }

        @Override
        public void onPostExecute(Boolean doUpload) {
            // Create any UI element here
            if (AppConfig.shareUri != null) {
                // ShareBarActivity is started without extras; the file is passed through the
                // static AppConfig fields set by saveShareBitmap.
                Intent shareBarActivity = new Intent(DualFrameActivity.this, ShareBarActivity.class);
                startActivity(shareBarActivity);
            }
        }
    }

    /**
     * Same capture as the other tasks, followed by the approval rate-us dialog. activeDialog must
     * be set before this task runs, since each path of onPostExecute calls a method on it.
     */
    public class CaptureApprovalTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DualFrameActivity> activityRef;

        public CaptureApprovalTask(DualFrameActivity context) {
            activityRef = new WeakReference<DualFrameActivity>(context);
        }

        @Override
        public Boolean doInBackground(String... params) {
            // don't create any UI element here
            return true;
        }

        @Override
        public void onPreExecute() {
            // Take screenshot before actual processing
            screenBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenBitmap);
            Drawable bgDrawable = frameLayout.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            frameLayout.draw(canvas);
            saveShareBitmap(screenBitmap);
        }

        /**
         * Both branches below end in the same rate-us dialog; the saving dialog is dismissed first
         * only when it is still on screen.
         */
        @Override
        public void onPostExecute(Boolean doUpload) {
            // Nothing was saved (saveShareBitmap said so): only the saving dialog is closed.
            if (AppConfig.shareUri == null) {
                activeDialog.dismiss();
                return;
            }
            // Create any UI element here
            // Handle any preloader, we need to hide preloader first
            if (activeDialog.isShowing()) {
                activeDialog.dismiss();
                showRateUsDialog(getResources().getString(R.string.approval));
            } else {
                showRateUsDialog(getResources().getString(R.string.approval));
            }
        }
    }

    /**
     * selector is the bottom-menu position: 0 camera, 1 emoji, 2 text, 3 effects, 4 save; any
     * other value does nothing. Camera and save lock the sticker view, while emoji, text and
     * effects unlock it.
     */
    public final void handleMenuTab(int selector) {
        if (selector == 0) {
            cameraOpened = true;
            editing = true;
            stickerView.setLocked(true);
            trackEvent(AppConfig.trackingTag, "camera_click");
            stickersLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            showCameraDialog(this);
        } else if (selector == 1) {
            // Emoji, text and save reset both result flags in AppConfig before their panel opens.
            AppConfig.resultPending = false;
            AppConfig.resultReady = false;
            emojiOpened = true;
            editing = true;
            stickerView.setLocked(false);
            filterRecycler.setVisibility(View.GONE);
            trackEvent(AppConfig.trackingTag, "emoji_click");
            showEmojiPanel(emojiCategory);
        } else if (selector == 2) {
            AppConfig.resultPending = false;
            AppConfig.resultReady = false;
            textOpened = true;
            editing = true;
            stickerView.setLocked(false);
            stickersLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            trackEvent(AppConfig.trackingTag, "text_click");
            showTextDialog();
        } else if (selector == 3) {
            loadFilters();
            filterRecycler.setVisibility(View.VISIBLE);
            stickerView.setLocked(false);
            stickersLayout.setVisibility(View.GONE);
            trackEvent(AppConfig.trackingTag, "filter_click");
        } else if (selector == 4) {
            AppConfig.resultPending = false;
            AppConfig.resultReady = false;
            saveOpened = true;
            editing = true;
            stickersLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            trackEvent(AppConfig.trackingTag, "Save");
            stickerView.setLocked(true);
            saveCount++;
            // Saving starts only when both slots hold a bitmap, as checked by hasImage; otherwise
            // a toast and the camera dialog prompt the user to fill the slots.
            if (hasImage(imageOne) == true && hasImage(imageTwo) == true) {
                startSaveFlow(this);
                // permissionPending is read right after startSaveFlow returns; if it is set, the
                // permission prompt is shown on top.
                if (permissionPending == true) {
                    showPermissionDialog("");
                }
            } else {
                Toast.makeText(this, "Please select images first...!!!", Toast.LENGTH_SHORT).show();
                trackEvent(AppConfig.trackingTag, "camera_click_save");
                showCameraDialog(this);
            }
        }
    }

    /**
     * Builds one text sticker from the current style fields and adds it to stickerView. Colour 0
     * falls back to white, and the four bold and italic combinations select the typeface style;
     * underline is not applied to stickers.
     */
    public final void addTextSticker(String text) {
        com.xiaopo.flying.sticker.TextSticker builder = new com.xiaopo.flying.sticker.TextSticker(this);
        builder.setText(text);
        if (textColor != 0) {
            builder.setTextColor(textColor);
        } else {
            builder.setTextColor(Color.WHITE);
        }
        // With a font chosen from the text dialog, its typeface is restyled; without one, the same
        // four style cases are built by family-name lookup.
        if (textTypeface != null) {
            if (textItalic == 1 && textBold == 1) {
                // bold+italic
                builder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD_ITALIC));
            } else if (textBold == 1) {
                // bold
                builder.setTypeface(Typeface.create(textTypeface, Typeface.BOLD));
            } else if (textItalic == 1) {
                // italic
                builder.setTypeface(Typeface.create(textTypeface, Typeface.ITALIC));
            } else {
                builder.setTypeface(Typeface.create(textTypeface, Typeface.NORMAL));
            }
        } else {
            if (textItalic == 1 && textBold == 1) {
                // bold+italic
                builder.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
            } else if (textBold == 1) {
                // bold
                builder.setTypeface(Typeface.create("", Typeface.BOLD));
            } else if (textItalic == 1) {
                // italic
                builder.setTypeface(Typeface.create("", Typeface.ITALIC));
            } else {
                builder.setTypeface(Typeface.create("", Typeface.NORMAL));
            }
        }
        // Text is centred inside the sticker's own box.
        builder.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // resizeText() is called after every style setter, before the sticker is added, so the text is laid
        // out with the final settings.
        builder.resizeText();
        stickerView.addSticker(builder);
    }

    /**
     * Same award layout and non-cancelable behaviour as the add-effect prompt, showing the
     * permission text; both buttons get listeners holding the dialog.
     */
    private void showPermissionDialog(String permissionString) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        text_dialog.setText(R.string.permission);
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new PermissionYesListener(this, dialog));
        btn_no.setOnClickListener(new PermissionNoListener(this, dialog));
        dialog.show();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG in a folder under the public Pictures directory and
     * records its path in preferences, in a static field and as shareUri.
     */
    public void saveShareBitmap(Bitmap bitmap) {
        File photo;
        photo = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "NPFD");

        // Create the storage directory if it does not exist
        if (!photo.exists()) {
            // A failed mkdirs is only logged; the write below then fails, and its catch clears
            // shareUri.
            if (!photo.mkdirs()) {
                Log.d("NPFD", "Oops! Failed create "
                        + "NPFD" + " directory");
            }
        }
        // Create a media file name
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault());
        // Names follow IMG_yyyyMMdd_HHmmss.jpg in the default locale, so two saves in the same
        // second produce the same path and the second overwrites the first.
        String timeStamp = dateFormat.format(new Date());
        String mImageName = "IMG_" + timeStamp + ".jpg";
        sharePath = photo.getPath() + File.separator + mImageName;
        // The path is stored before the write is tried, so it is kept even when writing fails.
        AppConfig.saveToPrefs(this, "bm_share", sharePath);
        File imageFile = new File(sharePath);

        // try-with-resources closes the stream before the catch runs, so the delete below acts on
        // a closed file.
        try (FileOutputStream fout = new FileOutputStream(imageFile)) {
            // compress returns false instead of throwing when encoding fails; turning that into an
            // IOException sends it down the same cleanup path as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)) throw new IOException("JPEG not written");
            fout.flush();
        } catch (Exception e) {
            // Nothing below is published for a missing or partial file: shareUri is cleared, so
            // share and the approval dialog do not go ahead.
            imageFile.delete();
            AppConfig.shareUri = null;
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // The media-scanner broadcast lets gallery apps index the new file; it is sent only after
        // a successful write.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(sharePath);
        AppConfig.saveToPrefs(this, "image_shareUri", sharePath);
        AppConfig.shareFilePath = f.getAbsolutePath();
        // shareUri is a file-scheme Uri of the absolute path, the same file recorded under
        // image_shareUri.
        AppConfig.shareUri = Uri.fromFile(f);
        Uri contentUri = AppConfig.shareUri;
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Logs one editor event to Firebase Analytics and to Flurry, both carrying the same cat and
     * option values.
     */
    public final void trackEvent(String cat, String option) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("cat", cat);
        params.putString("option", option);
        mFirebaseAnalytics.logEvent("editor", params);
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("cat", cat);
        articleParams.put("option", option);
        // The Flurry event is logged as timed and ended at once, so no time elapses between start
        // and end.
        com.flurry.android.FlurryAgent.logEvent("editor", articleParams, true);
        com.flurry.android.FlurryAgent.endTimedEvent("editor");
    }

    /**
     * Uploads the saved JPEG with the frame details as a multipart form, then starts
     * LoadingCountdown and marks the activity as uploaded.
     */
    public class UploadFrameTask extends AsyncTask<String, Void, Void> {
        public String result = "";
        public final WeakReference<DualFrameActivity> activityRef;

        public UploadFrameTask(DualFrameActivity context) {
            activityRef = new WeakReference<DualFrameActivity>(context);
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Any failure, including a missing file at sharePath, is caught and printed; null is
         * returned either way, so onPostExecute always runs.
         */
        @Override
        public Void doInBackground(String... params) {
            try {
                File file = new File(sharePath);
                String charset = "UTF-8";
                // The URL is read from the string resource here rather than from the execute
                // arguments.
                String requestURL = getResources().getString(R.string.SERVER_PATH);

                FormPoster multipart = new FormPoster(requestURL, charset);

                multipart.addField("value", "insert_tbl");
                multipart.addField("app_frame_path", frameResName);
                multipart.addField("frame_type", "D");
                multipart.addField("user_id", "" + userId);
                multipart.addField("is_server_img", isServerImage);
                multipart.addField("uploadedfile", file);

                // send() is called while the log message is built, so the request happens here and
                // the server's reply is only logged.
                Log.v("rht", "SERVER REPLIED:" + multipart.send());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void params) {
            try {
                if (activityRef.get() != null && !activityRef.get().isFinishing() && activeDialog != null) {
                    activeDialog.isShowing();
                }
                // LoadingCountdown receives this task, not the activity; uploaded and saveAllowed
                // change only if starting it does not throw, and any exception is swallowed.
                new LoadingCountdown(this, 3500, 650).start();
                uploaded = true;
                saveAllowed = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * The picker opens at blue whatever the current text colour; ColorPickedListener receives the
     * edit box and this activity.
     */
    public void showColorPicker(EditText editText) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new ColorPickedListener(this, editText));
        dialog.show();
    }

    /**
     * Opens the text editor dialog with style and font buttons and wires each button to a listener
     * that holds the edit box; confirm and cancel listeners also get the dialog.
     */
    public final void showTextDialog() {
        final Dialog dialog_main = new Dialog(this);
        dialog_main.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_main.setContentView(R.layout.text_layout);
        // Clearing these two window flags lets the dialog's EditText take focus and show the
        // keyboard, and the soft-input mode asks for the keyboard as soon as the dialog opens.
        dialog_main.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_main.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog_main.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);
        final Button color_btn = (Button) dialog_main.findViewById(R.id.color_btn);
        Button btn_bold = (Button) dialog_main.findViewById(R.id.bold_btn);
        Button btn_italic = (Button) dialog_main.findViewById(R.id.italic_btn);
        Button btn_underline = (Button) dialog_main.findViewById(R.id.underline_btn);
        Button btn_yes = (Button) dialog_main.findViewById(R.id.btn_yes);
        Button btn_cancle = (Button) dialog_main.findViewById(R.id.btn_cancle);
        Button btn_font2 = (Button) dialog_main.findViewById(R.id.style_btn2);
        Button btn_font4 = (Button) dialog_main.findViewById(R.id.style_btn4);
        Button btn_font5 = (Button) dialog_main.findViewById(R.id.style_btn5);
        Button btn_font8 = (Button) dialog_main.findViewById(R.id.style_btn8);
        Button btn_font9 = (Button) dialog_main.findViewById(R.id.style_btn9);
        // The five fonts are loaded from assets on every opening, and each button previews its own
        // font.
        Typeface mTypeFaceBtn2 = Typeface.createFromAsset(this.getAssets(), "fonts/Allura-Regular.otf");
        Typeface mTypeFaceBtn4 = Typeface.createFromAsset(this.getAssets(), "fonts/cac_champagne.ttf");
        Typeface mTypeFaceBtn5 = Typeface.createFromAsset(this.getAssets(), "fonts/DancingScript-Regular.otf");
        Typeface mTypeFaceBtn8 = Typeface.createFromAsset(this.getAssets(), "fonts/GrandHotel-Regular.otf");
        Typeface mTypeFaceBtn9 = Typeface.createFromAsset(this.getAssets(), "fonts/GreatVibes-Regular.otf");
        btn_font2.setTypeface(mTypeFaceBtn2);
        btn_font4.setTypeface(mTypeFaceBtn4);
        btn_font5.setTypeface(mTypeFaceBtn5);
        btn_font8.setTypeface(mTypeFaceBtn8);
        btn_font9.setTypeface(mTypeFaceBtn9);
        EditText mainEditText = (EditText) dialog_main.findViewById(R.id.main_edittext);
        mainEditText.setBackgroundColor(Color.TRANSPARENT);
        mainEditText.requestFocus();
        Typeface myTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/btnfont.ttf");
        // With earlier text present, colour and styles are restored; when neither bold nor italic
        // is set, no typeface is applied, so the box keeps its layout default rather than
        // textTypeface.
        if (textContent != null) {
            mainEditText.setText(textContent);
            mainEditText.setTextColor(textColor);
            if (textBold == 1 && textItalic == 1) {
                // A null textTypeface here makes TextView use the default family in the requested
                // style.
                mainEditText.setTypeface(textTypeface, Typeface.BOLD_ITALIC);
            } else if (textBold == 1) {
                mainEditText.setTypeface(textTypeface, Typeface.BOLD);
            } else if (textItalic == 1) {
                mainEditText.setTypeface(textTypeface, Typeface.ITALIC);
            }
            // Underline is ORed into the existing paint flags so other paint settings are kept.
            if (textUnderline == 1) {
                mainEditText.setPaintFlags(mainEditText.getPaintFlags()
                        | Paint.UNDERLINE_TEXT_FLAG);
            }
        } else {
            // First use shows the button font in the edit box.
            mainEditText.setTypeface(myTypeFace);
        }
        // Non-cancelable, so only the confirm and cancel listeners close it.
        dialog_main.setCancelable(false);
        dialog_main.show();

        color_btn.setOnClickListener(new TextColorListener(this, mainEditText));
        btn_bold.setOnClickListener(new TextBoldListener(this, mainEditText));
        btn_italic.setOnClickListener(new TextItalicListener(this, mainEditText, myTypeFace));
        btn_underline.setOnClickListener(new TextUnderlineListener(this, mainEditText));
        btn_font2.setOnClickListener(new FontOneListener(this, mainEditText, mTypeFaceBtn2));
        btn_font4.setOnClickListener(new FontTwoListener(this, mainEditText, mTypeFaceBtn4));
        btn_font5.setOnClickListener(new FontThreeListener(this, mainEditText, mTypeFaceBtn5));
        btn_font8.setOnClickListener(new FontFourListener(this, mainEditText, mTypeFaceBtn8));
        btn_font9.setOnClickListener(new FontFiveListener(this, mainEditText, mTypeFaceBtn9));
        btn_yes.setOnClickListener(new TextConfirmListener(this, dialog_main, mainEditText));
        btn_cancle.setOnClickListener(new TextCancelListener(this, dialog_main));
    }

    /**
     * Non-cancelable single-button dialog whose OK goes to ErrorOkListener; showMessageDialog is
     * identical except for its listener.
     */
    public final void showErrorDialog(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new ErrorOkListener(this));
        dialog.show();
    }

    /**
     * Same non-cancelable shape as showErrorDialog, with MessageOkListener on OK.
     */
    public final void showMessageDialog(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new MessageOkListener(this));
        dialog.show();
    }

    /**
     * Shows the sticker panel before starting the background loader for the chosen category.
     */
    public final void showEmojiPanel(int category) {
        stickersLayout.setVisibility(View.VISIBLE);
        loadEmojiSet(category);
    }

    /**
     * Replaces activeDialog with the rate-us popup built from the given message layout; the
     * buttons get listeners bound to this activity.
     */
    public final void showRateUsDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout_popup = inflater.inflate(R.layout.award_popup_rateus,
                null);
        dialog.setView(layout_popup);
        this.activeDialog = dialog.create();
        Button btn_menu = (Button) layout_popup.findViewById(R.id.btn_home);
        Button btn_ok = (Button) layout_popup.findViewById(R.id.btn_ok);
        Button btn_rate_us_award = (Button) layout_popup
                .findViewById(R.id.btn_rate_us_award);
        btn_menu.setOnClickListener(new RateHomeListener(this));
        btn_ok.setOnClickListener(new RateOkListener(this));
        // The rate button is hidden only when the rate_api preference reads yes, which onCreate
        // resets to no.
        if (AppConfig.getPreference("rate_api", appContext).equalsIgnoreCase(
                "yes"))
            btn_rate_us_award.setVisibility(View.GONE);
        // The listener is attached even when the button is hidden; a hidden button gets no clicks.
        btn_rate_us_award.setOnClickListener(new RateAwardListener(this));
        this.activeDialog.show();
    }

    /**
     * Two-option dialog for filling the image slots; the passed context only hosts the dialog,
     * while both listeners get this activity and the dialog. It stays cancelable by back or an
     * outside tap.
     */
    public final void showCameraDialog(Context activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camer_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout ll_one = (LinearLayout) dialog.findViewById(R.id.ll_one);
        LinearLayout ll_two = (LinearLayout) dialog.findViewById(R.id.ll_two);
        TextView txt_one = (TextView) dialog.findViewById(R.id.txt_one);
        TextView txt_two = (TextView) dialog.findViewById(R.id.txt_two);
        txt_one.setTypeface(uiTypeface);
        txt_two.setTypeface(uiTypeface);
        ll_one.setOnClickListener(new CameraOneListener(this, dialog));
        ll_two.setOnClickListener(new CameraTwoListener(this, dialog));

        dialog.show();
    }

    /**
     * The bitmap load is asynchronous: Glide decodes the file and delivers it to ImageLoadListener
     * later, while the view is set to matrix scaling and enabled right away, and the add-effect
     * prompt opens before the picture appears.
     */
    public void loadPickedImage(String imagePath, ImageView destView) {
        com.bumptech.glide.RequestBuilder<Bitmap> imgRequest = com.bumptech.glide.Glide.with(this).asBitmap();
        // The raw path is turned into a file-scheme Uri so that Glide reads it as a local file.
        imgRequest.load(Uri.parse("file://" + imagePath));
        imgRequest.into(new ImageLoadListener(this, destView));
        destView.setScaleType(ImageView.ScaleType.MATRIX);
        destView.setClickable(true);
        destView.setEnabled(true);
        showAddEffectDialog();
    }

    /**
     * Returns true when the view holds any drawable; for a BitmapDrawable, the bitmap must also be
     * non-null. Any other drawable type, such as a ColorDrawable, counts as an image.
     */
    public final boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);
        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }
        return hasImage;
    }
}
