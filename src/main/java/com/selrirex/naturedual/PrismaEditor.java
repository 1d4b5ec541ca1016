/*
 * An editing screen for styling a photo through a server. On creation it writes the shared
 * AppConfig.currentBitmap to prisma.png in the external cache. UploadTask later posts that file
 * with the style name to the server and loads the returned output image through Glide. blendImages
 * combines a main bitmap with an overlay and stores the result in blendedBitmap, which the gallery
 * save and ShareTask read. Static AppConfig fields carry the bitmaps, the selected effect and the
 * share URI, so the order matters: write the cache file, then upload, then blend, then save, then
 * share.
 */
package com.selrirex.naturedual;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.base.AwardOkListener;
import core.app.base.BaseDrawerActivity;
import app.ui.base.OutputImageTarget;
import app.ui.base.PermissionNoListener;
import app.ui.base.PermissionYesListener;
import app.ui.base.ResultTimer;
import app.ui.base.SourceImageTarget;
import app.ui.base.StartEffectRunnable;
import core.app.base.util.AdManager;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import core.app.base.util.FormPoster;
import app.ui.base.util.ImagePickerHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flurry.android.FlurryAgent;
import com.munon.turboimageview.MultiTouchObject;
import com.munon.turboimageview.TurboImageViewListener;
import com.squareup.picasso.Picasso;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.munon.turboimageview.TurboImageView;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * This one activity is the listener for its buttons, the TurboImageView canvas, the image picker
 * helper and the bottom navigation bar.
 */
public class PrismaEditor extends BaseDrawerActivity implements View.OnClickListener,TurboImageViewListener,ImagePickerHelper.Listener, BottomNavigation.OnMenuItemSelectionListener {


    public RelativeLayout mainLayout;
    public ImageView imageView,saveButton,cancelButton;
    public boolean userTouched = false;
    public boolean showSavedToast = true, imageSaved = false;
    public TurboImageView turboImageView;
    /**
     * A selectedId of "-1" makes startEffectLoad show the loading dialog and post
     * StartEffectRunnable. Any other value is passed to Picasso as an image source. styleName and
     * effectName come from splitting the img_name extra.
     */
    public String selectedId = "-1", outputName, styleName, effectName;
    public ImageView overlayView;
    public ImagePickerHelper permissionHelper;
    public LinearLayout effectsList,overlayList,prismaList;
    public BottomNavigation bottomNavigation;
    public Bitmap sourceBitmap,cachedBitmap,resultBitmap;
    /**
     * This field is static, so its value is shared by every instance. onImageReady sets it to "0".
     */
    public static String status="";
    public ProgressDialog progressDialog;
    public AppPreferences connectionChecker;
    public Boolean isOnline = false;
    public int heightPixels = 0, widthPixels=0;
    /**
     * The endpoint paths are appended directly to this value with no separator, so it must end
     * with a slash.
     */
    public String serverUrl = "http://203.0.113.10/";
    /**
     * When pendingResult is 2, finishing an upload or showing a blend resets it to 0 and sets
     * AppConfig.selectedEffect to "NONE".
     */
    public int mode,pendingResult = 0;
    /**
     * This stays empty until saveToGallery runs. InsertFrameTask uploads the file at this path.
     */
    public String shareImagePath = "";
    public int savedCount;
    /**
     * Only blendImages sets this field. The save and share tasks write nothing while it is null.
     */
    public Bitmap blendedBitmap = null;
    public int screenHeight;
    /**
     * Holds a value from 0 to 10 that updateOverlayAlpha turns into overlay opacity in tenths.
     * showResult and loadImage set it to 10.
     */
    public int progressLevel = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prisma_editor);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        adManager = AdManager.getInstance();
        adManager.init(PrismaEditor.this);
        setUpMainUIComponents();
        setUpToolbar();
        initBaseViews();


        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        connectionChecker = new AppPreferences(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        heightPixels = displayMetrics.heightPixels;
        widthPixels = displayMetrics.widthPixels;

        int imgHeight = heightPixels;
        // Divides the screen height by roughly 4/3. For a height of 1920 px, s is about 1440.004
        // and Math.round makes pb 1440.0.
        double s = imgHeight / 1.33333;
        double pb = (double)(Math.round(s));


        mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
        imageView = (ImageView) findViewById(R.id.gallery_image);
        turboImageView = (TurboImageView) findViewById(R.id.turboImageView);
        // Touch callbacks from the canvas come back to this activity. onCanvasTouched clears the
        // selection.
        turboImageView.setListener(this);
        saveButton = (ImageView) findViewById(R.id.img_save);
        saveButton.setOnClickListener(this);
        cancelButton = (ImageView) findViewById(R.id.img_cancel);
        cancelButton.setOnClickListener(this);

        effectsList = (LinearLayout) findViewById(R.id.effects_list);
        overlayList = (LinearLayout) findViewById(R.id.overlay_list);
        prismaList = (LinearLayout) findViewById(R.id.prisma_list);
        overlayView = (ImageView) findViewById(R.id.main_overlay);


        // UploadTask reads this exact cache path later, so the file must be written before any
        // upload starts. If there is no bitmap, finish() only schedules the close, and the rest of
        // onCreate still runs.
        try (FileOutputStream out = new FileOutputStream(this.getExternalCacheDir()+"/prisma.png")) {
            if(AppConfig.currentBitmap != null)
                AppConfig.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            else {
                Toast.makeText(PrismaEditor.this, "Couldn't get the image, please try again.", Toast.LENGTH_SHORT).show();
                finish();
            }
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Hands the same bitmap to SourceImageTarget, which receives this activity as its owner.
        Glide.with(this).asBitmap().load(AppConfig.currentBitmap).into(new SourceImageTarget(this));

        String imgName = getIntent().getStringExtra("img_name");
        // The extra must look like "style_effect"; for example, "wave_blue" gives styleName "wave"
        // and effectName "blue". Without an underscore, strings[1] throws
        // ArrayIndexOutOfBoundsException, and a missing extra makes split throw a
        // NullPointerException.
        String[] strings = imgName.split("_");

        styleName = strings[0];
        effectName = strings[1];

        // When offline, the dialog's OK button closes the screen. When online, the load starts
        // with selectedId still "-1", so the loading-dialog path is taken.
        if (!connectionChecker.isNetworkAvailable()) {
            showMessageDialog("No Internet Connection","You need to have Mobile Data or wifi to access complete features of this app.");
        } else {
            startEffectLoad(selectedId,strings[0]);
        }

        bottomNavigation = (BottomNavigation) findViewById(R.id.BottomNavigation);
        if (null != bottomNavigation) {
            // Selecting or reselecting a tab switches which list panel is visible. The bar itself
            // starts hidden.
            bottomNavigation.setOnMenuItemClickListener(this);
        }
        bottomNavigation.setVisibility(View.GONE);




        finishSetUp();

        // Permission results and picker activity results are forwarded to this helper, so it has
        // to exist before either callback arrives.
        permissionHelper = new ImagePickerHelper(this);
    }





    /**
     * Sets the overlay to full opacity first. When sourceBitmap is null it stops there without
     * uploading; otherwise it shows the source image and starts the upload.
     */
    public final void showResult() {

        progressLevel = 10;
        updateOverlayAlpha();
        if (sourceBitmap == null)
            return;
        imageView.setImageBitmap(sourceBitmap);
        startUpload();
    }



    /**
     * Runs the network post off the main thread. onPostExecute runs on the UI thread and reads the
     * reply lines that doInBackground left in response.
     */
    public class UploadTask extends AsyncTask<String, Void, Void> {
        public String tag = "";
        public List<String> response;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                File sourceFile = new File(PrismaEditor.this.getExternalCacheDir()+"/prisma.png");


                // Sends the style and name fields plus the cached PNG under uploadedfile to the
                // URL given as the first parameter. finish() returns the reply lines, and only the
                // first line is read later.
                FormPoster post = new FormPoster(params[0], "UTF-8");

                post.addFormField("style", styleName);
                post.addFormField("name", "ATS");
                post.addFilePart("uploadedfile", sourceFile);


                // If any step above throws, response stays null, and onPostExecute reports the
                // server as busy.
                response = post.finish();

                Log.v("rht", "SERVER REPLIED:");
            } catch (Exception e) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                if (response == null) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                    Toast.makeText(getApplicationContext(), "Server busy please try again", Toast.LENGTH_SHORT).show();

                } else {
                    // The first reply line must pass AppConfig.isValidJson. The early return skips
                    // the ResultTimer and the pendingResult reset further down, which is why the
                    // reset is repeated here.
                    if (!AppConfig.isValidJson(response.get(0))) {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        if (pendingResult == 2) {
                            pendingResult = 0;
                            AppConfig.selectedEffect = "NONE";
                        }
                        Toast.makeText(getApplicationContext(), "Server busy please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject responseObject = new JSONObject(response.get(0));
                    // The status field carries the output file name, and "0" means failure. For
                    // example, a status of "x.jpg" is loaded from serverUrl +
                    // "neuralstyle/images/outputs/x.jpg".
                    outputName = responseObject.getString("status");
                    if ("0".equals(outputName)) {
                        Toast.makeText(getApplicationContext(), "Server busy please try again.", Toast.LENGTH_SHORT).show();
                    } else {
                        RequestBuilder<Bitmap> request = Glide.with(PrismaEditor.this).asBitmap();
                        request.load(serverUrl + "neuralstyle/images/outputs/" + outputName);
                        request.into(new OutputImageTarget(PrismaEditor.this));
                    }
                    // Started for both the "0" reply and a successful reply, with 3000 ms and 650
                    // ms as its two values.
                    new ResultTimer(PrismaEditor.this, 3000L, 650L).start();
                }
                if (pendingResult == 2) {
                    pendingResult = 0;
                    AppConfig.selectedEffect = "NONE";
                }
            } catch (Exception e) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        Toast.makeText(PrismaEditor.this, "No Internet connection, please connect to Internet and retry.", Toast.LENGTH_LONG).show();
                    }
                }
                e.printStackTrace();
            }
        }
    }


    /**
     * The dialog cannot be cancelled, so it closes only through its yes and no buttons. Their
     * listeners receive both the activity and the dialog.
     */
    public final void showPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup_1);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(R.string.permission);

        Button dialogButton = dialog.findViewById(R.id.btn_yes);
        Button dialog_no = dialog.findViewById(R.id.btn_no);
        dialogButton.setOnClickListener(new PermissionYesListener(this,dialog));
        dialog_no.setOnClickListener(new PermissionNoListener(this, dialog));

        dialog.show();
    }

    /**
     * Sets progressLevel to 10 without calling updateOverlayAlpha, so the overlay opacity changes
     * only on the next update.
     */
    public final void loadImage(String id) {
        progressLevel = 10;

        Picasso.get().load(id).into(imageView);
    }



    /**
     * Opens a dialog that cannot be cancelled. The only way out is the OK button, whose listener
     * receives the activity and the dialog.
     */
    public final void showAwardDialog(String msg) {

        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.award_popup);

        Button dialogButton = dialog.findViewById(R.id.btn_ok);
        dialogButton.setOnClickListener(new AwardOkListener(this,dialog));

        dialog.show();

    }

    /**
     * Logs the same screen name as a "screen" event to Firebase Analytics and to Flurry. The
     * Flurry event is started as timed and ended immediately.
     */
    public final void trackScreenView(String screenName) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        analytics.logEvent("screen", bundle);
        Map<String, String> params = new HashMap<>();
        params.put("screen_name", screenName);
        FlurryAgent.logEvent("screen", params, true);
        FlurryAgent.endTimedEvent("screen");
    }

    /**
     * Clears the chosen effect and shows an ad only if one has already loaded.
     */
    public final void resetState() {
        AppConfig.selectedEffect = "NONE";
        if (adManager.loadedAd != null) {
            adManager.showAd(adContainer);
        }
    }





    @Override
    public void onImageObjectDropped() {

    }

    @Override
    public void onCanvasTouched() {
        turboImageView.deselectAll();
    }




    @Override
    public void onImageObjectSelected(MultiTouchObject multiTouchObject) {

    }



    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * permissionRequired is read right after checkPermissions runs, and when it is true the
     * explanation dialog opens. The save button starts ShareTask, which writes the file and opens
     * the share screen.
     */
    @Override
    public void onClick(View v) {
        userTouched = true;
        if (v == cancelButton) {
            checkPermissions(this);
            if (permissionRequired)
                showPermissionDialog();
        } else if (v == saveButton) {
            new ShareTask().execute();
        }
    }



    /**
     * A dialog still showing when its activity goes away leaks its window, so the progress dialog
     * is dismissed and dropped here.
     */
    @Override
    public void onPause() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        super.onDestroy();
    }


    /**
     * Request codes 10 and 11 are handled here. Any other successful result goes to the picker
     * helper, and any other cancelled result closes the editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                resultBitmap = AppConfig.editedBitmap;
                imageView.setImageBitmap(resultBitmap);
                AppConfig.selectedEffect = "NONE";
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                sourceBitmap = AppConfig.pickedBitmap;
                imageView.setImageBitmap(sourceBitmap);
            }
        } else if (resultCode == RESULT_OK) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_CANCELED){
            finish();
        }
    }




    /**
     * Behaves the same as onMenuItemSelect, so tapping the current tab again re-applies its panel.
     * Index 0 shows the style list, 1 shows the overlay list, and 2 hides all three lists.
     */
    @Override
    public void onMenuItemReselect(int id, int index) {
        if (index == 0) {
            prismaList.setVisibility(View.VISIBLE);
            effectsList.setVisibility(View.GONE);
            overlayList.setVisibility(View.GONE);
        } else if (index == 1) {
            overlayList.setVisibility(View.VISIBLE);
            prismaList.setVisibility(View.GONE);
            effectsList.setVisibility(View.GONE);
        } else if (index == 2) {
            Toast.makeText(this, "Temporarily unavailable", Toast.LENGTH_SHORT).show();
            effectsList.setVisibility(View.GONE);
            prismaList.setVisibility(View.GONE);
            overlayList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMenuItemSelect(int id, int index) {
        if (index == 0) {
            prismaList.setVisibility(View.VISIBLE);
            effectsList.setVisibility(View.GONE);
            overlayList.setVisibility(View.GONE);
        } else if (index == 1) {
            overlayList.setVisibility(View.VISIBLE);
            prismaList.setVisibility(View.GONE);
            effectsList.setVisibility(View.GONE);
        } else if (index == 2) {
            Toast.makeText(this, "Temporarily unavailable", Toast.LENGTH_SHORT).show();
            effectsList.setVisibility(View.GONE);
            prismaList.setVisibility(View.GONE);
            overlayList.setVisibility(View.GONE);
        }
    }



    /**
     * Network state is checked again on every call. The thread-pool executor lets this upload run
     * in parallel with other AsyncTasks instead of queueing behind them on the default serial
     * executor.
     */
    public final void startUpload() {
        isOnline = connectionChecker.isNetworkAvailable();
        if (isOnline) {
            try {
                new UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl + "neuralstyle/photoframe_new.php");
            } catch (Exception e) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "No Internet connection, please connect to Internet and retry.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The save is done in onPreExecute on the UI thread, and doInBackground only returns true. The
     * weak reference is used to skip the dialog once the activity is finishing.
     */
    public class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<PrismaEditor> editorReference;

        public SaveImageTask(PrismaEditor editor) {
            editorReference = new WeakReference<>(editor);
        }

        @Override
        public Boolean doInBackground(String... params) {
            return true;
        }


        @Override
        public void onPreExecute() {
            if (blendedBitmap != null)
                saveToGallery(blendedBitmap);

        }



        @Override
        public void onPostExecute(Boolean result) {

            // finish() does not return from this method, so the dialog and ad checks below still
            // run.
            if (blendedBitmap == null) {
                Toast.makeText(PrismaEditor.this, "Image not find", Toast.LENGTH_SHORT).show();
                finish();
            }


            // Together with showSavedToast, this limits the success dialog to once per activity.
            // InsertFrameTask also clears that flag and sets imageSaved, which hides the ad
            // container.
            if (showSavedToast && editorReference.get() != null && !editorReference.get().isFinishing()) {
                showAwardDialog("Your image has been saved successfully");
                showSavedToast = false;
            }
            if (imageSaved)
                adContainer.setVisibility(View.GONE);

        }
    }



    /**
     * The dialog cannot be cancelled and its only button closes the activity, so it suits
     * conditions the screen cannot recover from, such as starting offline.
     */
    public final void showMessageDialog(String title, String msg)
    {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setCancelable(false);
        b.setTitle(title);
        b.setMessage(msg);
        b.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();

            }
        });
        b.show();

    }

    // Maps the progress level (0..10) to the overlay opacity.
    public final void updateOverlayAlpha() {
        // Any level outside 0 to 10 matches no case and leaves alpha at 0, which hides the
        // overlay. A level of 7 gives 0.7.
        float alpha = 0;
        switch (progressLevel) {
            case 0:
                alpha = 0;
                break;
            case 1:
                alpha = 0.1f;
                break;
            case 2:
                alpha = 0.2f;
                break;
            case 3:
                alpha = 0.3f;
                break;
            case 4:
                alpha = 0.4f;
                break;
            case 5:
                alpha = 0.5f;
                break;
            case 6:
                alpha = 0.6f;
                break;
            case 7:
                alpha = 0.7f;
                break;
            case 8:
                alpha = 0.8f;
                break;
            case 9:
                alpha = 0.9f;
                break;
            case 10:
                alpha = 1;
                break;
        }
        overlayView.setAlpha(alpha);
    }



    /**
     * Does nothing when there is no main bitmap. Otherwise it displays the blend, which also
     * updates blendedBitmap for saving.
     */
    public final void showBlendedResult(Bitmap mainBm, Bitmap bitmapMask, String ids) {
        if (mainBm == null)
            return;
        imageView.setImageBitmap(blendImages(mainBm, bitmapMask, ids));

        if (pendingResult == 2) {
            pendingResult = 0;
            AppConfig.selectedEffect = "NONE";
        }
    }



    /**
     * "-1" is compared ignoring case. A Handler created on the main thread with a 0 ms delay runs
     * StartEffectRunnable after the current main-thread work, including the rest of onCreate, has
     * finished.
     */
    public final void startEffectLoad(String id,String styleName) {
        if (!id.equalsIgnoreCase("-1")) {
            loadImage(id);
        } else {
            showLoadingDialog();
            new Handler().postDelayed(new StartEffectRunnable(this), 0);
        }
    }



    public final Bitmap blendImages(Bitmap mainBm, Bitmap bitmapMask, String ids) {
        // The output has the main bitmap's size and config. The mask is stretched to that size
        // without filtering; for example, a 500x500 mask over an 800x600 image becomes 800x600.
        Bitmap newImage = Bitmap.createBitmap(mainBm.getWidth(), mainBm.getHeight(), mainBm.getConfig());
        bitmapMask = Bitmap.createScaledBitmap(bitmapMask, mainBm.getWidth(), mainBm.getHeight(), false);
        Canvas canvas = new Canvas(newImage);


        // These overlays are blended in screen mode, the others are drawn on top.
        if (ids.equalsIgnoreCase("opr3") || ids.equalsIgnoreCase("opr4") || ids.equalsIgnoreCase("opr8")
                || ids.equalsIgnoreCase("opr9") || ids.equalsIgnoreCase("opr11") || ids.equalsIgnoreCase("opr15")) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            // In SCREEN mode, the paint's default opaque black over the empty bitmap produces
            // opaque black, so transparent pixels of mainBm end up black. The mask is then
            // screened, giving 1-(1-a)(1-b) per channel, which only lightens the image.
            canvas.drawRect(0, 0, mainBm.getWidth(), mainBm.getHeight(), paint);
            canvas.drawBitmap(mainBm, new Matrix(), null);
            canvas.drawBitmap(bitmapMask, new Matrix(), paint);
        } else {
            canvas.drawBitmap(mainBm, new Matrix(), null);
            // Here the mask is drawn over the main image with ordinary alpha compositing.
            canvas.drawBitmap(bitmapMask, new Matrix(), null);
        }
        // The save and share tasks read this field, so every blend replaces what they will write.
        blendedBitmap = newImage;
        return newImage;
    }



    @Override
    public void onImageReady(int requestCode, String filePath, Bitmap bm, Uri uri) {

        // The stored copy is resized with the value 800, but the view shows the original bm.
        AppConfig.pickedBitmap = AppConfig.resizeBitmap(bm, 800);
        sourceBitmap = AppConfig.pickedBitmap;
        imageView.setImageBitmap(bm);
        status = "0";
        permissionHelper.saveImage(bm, filePath, Environment.getExternalStorageDirectory() + File.separator + "NPFD" + File.separator, false);

    }

    /**
     * Saves the bitmap as a full-quality JPEG in Pictures/NPFD, and records its path and URI in
     * AppConfig and in preferences.
     */
    public void saveToGallery(Bitmap mainBitmap) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NPFD");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("NPFD", "Oops! Failed create NPFD directory");
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name is IMG_ followed by the yyyyMMdd_HHmmss time, so two saves within the same
        // second write to the same file.
        String mImageName = "IMG_" + timeStamp + ".jpg";
        shareImagePath = mediaStorageDir.getPath() + File.separator + mImageName;
        // The path is stored before the write, so this preference holds it even when the write
        // below fails.
        AppConfig.savePreference(this, "bm_share", shareImagePath);

        File mediaFile = new File(shareImagePath);
        try {
            FileOutputStream fos = new FileOutputStream(mediaFile);
            mainBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // A null shareUri keeps ShareTask from opening the share screen.
            AppConfig.shareUri = null;
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        AppConfig.savePreference(PrismaEditor.this, "image_shareUri", shareImagePath);
        AppConfig.sharePath = new File(shareImagePath).getAbsolutePath();
        AppConfig.shareUri = Uri.fromFile(new File(shareImagePath));
        mediaScanIntent.setData(AppConfig.shareUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Writes the file in the background, then opens ShareBarActivity only if shareUri is set. When
     * blendedBitmap is null nothing is written, and shareUri keeps whatever an earlier save left,
     * which may be null.
     */
    private class ShareTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public void onPreExecute() {


        }

        @Override
        public Boolean doInBackground(String... params) {
            if (blendedBitmap != null)
                saveToGallery(blendedBitmap);
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (AppConfig.shareUri != null) {
                Intent intent = new Intent(PrismaEditor.this, ShareBarActivity.class);
                    startActivity(intent);
            }
        }
    }



    /**
     * Uploads the saved gallery file to the server path held in resources, then updates the
     * screen. The server reply is not read.
     */
    public class InsertFrameTask extends AsyncTask<String, Void, Void> {
        public String tag = "";
        public final WeakReference<PrismaEditor> weakReference;
        public String activityTitle;

        public InsertFrameTask(PrismaEditor context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                // shareImagePath is empty until saveToGallery has run.
                File sourceFile = new File(shareImagePath);
                String url = getResources().getString(R.string.SERVER_PATH);
                FormPoster post = new FormPoster(url, "UTF-8");
                post.addFormField("value", "insert_tbl");
                post.addFormField("app_frame_path", getIntent().getStringExtra("img_name"));
                post.addFormField("frame_type", "prs");
                // Concatenating with an empty string turns userId into text for the form field.
                post.addFormField("user_id", userId + "");
                post.addFormField("is_server_img", "false");
                post.addFilePart("uploadedfile", sourceFile);

                post.finish();

                Log.v("rht", "SERVER REPLIED:");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // Marks the image as saved and clears showSavedToast, so SaveImageTask will not
                // show the success dialog a second time. Any exception here is ignored.
                adContainer.setVisibility(View.GONE);
                if (weakReference.get() != null && !weakReference.get().isFinishing())
                    showAwardDialog("Your image has been saved successfully");
                imageSaved = true;
                showSavedToast = false;
            } catch (Exception ignored) {
            }
        }
    }

}
