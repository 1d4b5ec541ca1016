/*
 * Lets the user pick an image and crop it to a square. While shouldOpenPicker is true and the
 * camera permission is held, onResume opens the Pix picker with videos excluded. onActivityResult
 * resolves the chosen file through AppConfig, loads it into the CropImageView with
 * imageLoadCallback, and clears shouldOpenPicker so the picker is not reopened. A cancelled or
 * unrelated result closes the screen, and a permanently denied permission leads to a one-time
 * dialog offering Settings or Back. The static instance field points at the most recently created
 * screen.
 */
package com.selrirex.naturedual.Utility;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.selrirex.naturedual.R;

import core.app.base.BaseDrawerActivity;
import core.app.base.util.AppConfig;
import core.app.base.util.AppState;
import core.app.base.util.CropClickListener;
import core.app.base.util.CropLoadCallback;
import c.b.a.PermissionBackListener;
import c.b.a.PermissionSettingsListener;
import com.fxn.pix.Options;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import com.fxn.pix.Pix;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class CropScreen extends BaseDrawerActivity implements ComponentCallbacks2 {

    public final LoadCallback imageLoadCallback = new CropLoadCallback(this);

    public String imagePath = "";

    public Handler handler = null;
    public CropImageView cropView;
    public ProgressDialog progressDialog =null;
    public LinearLayout progressLayout;
    /**
     * Static reference to the latest created instance, cleared when that instance is destroyed.
     */
    public  static CropScreen instance = null;

    /**
     * Kept different from PICK_REQUEST_CODE (1 versus 100) so that permission results and picker
     * results can be told apart.
     */
    public int permissionRequestCode = 1;

    /**
     * Cleared once the user has permanently denied the camera; after that, hasPermissions stops
     * requesting and the denial dialog is not shown again.
     */
    public boolean askForPermission = true;
    /**
     * Below Android 6.0, or with a null context or array, it returns true without checking. It
     * stops at the first missing permission and, before returning false, requests the activity's
     * cameraPermissions array rather than the passed-in list.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                    if(askForPermission) {
                        androidx.core.app.ActivityCompat.requestPermissions(this, cameraPermissions, permissionRequestCode);
                    }
                    return false;

                }
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cancellation is checked before the null-data test, so backing out of the picker
            // closes this screen too.
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            }

            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK && requestCode == PICK_REQUEST_CODE) {
                // If the extra is absent, size() throws and the exception is only printed.
                ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);

                // An empty list or a blank first path loads nothing and leaves shouldOpenPicker as
                // it was, so after a first pick the next onResume reopens the picker.
                if (returnValue.size() == 0 || returnValue.get(0) == null || returnValue.get(0).equalsIgnoreCase("")) {
                    //do nothing
                } else {
                    AppConfig.init();
                    imagePath = AppConfig.resolveImagePath(returnValue.get(0), CropScreen.this);
                    if (imagePath.equalsIgnoreCase("")) {
                        //do nothing
                    } else {

                        // The image loads asynchronously and reports back through
                        // imageLoadCallback.
                        this.cropView.load(Uri.fromFile(new File(imagePath))).execute(imageLoadCallback);
                        // On return, onActivityResult runs before onResume, so clearing this here
                        // stops onResume from reopening the picker over the loaded image.
                        shouldOpenPicker = false;
                    }
                }

            } else {
                finish();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Closes the screen directly without calling the base implementation.
     */
    public void onBackPressed() {

      finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(R.layout.crop_screen);

      try{
          instance = this;

          this.appState=AppState.getInstance();

          cropView = (CropImageView) findViewById(R.id.image);
          cropView.setCropMode(CropImageView.CropMode.SQUARE);

          progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

          View cropButton = findViewById(R.id.crop_btn);

          cropButton.setOnClickListener(new CropClickListener(this));
      }catch (Exception ex)
      {
          ex.printStackTrace();
      }

    }

    public boolean shouldOpenPicker = true;


    @Override
    public void onPause() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed and dropped on pause.
        if(progressDialog !=null && progressDialog .isShowing())
        {
            progressDialog.dismiss();
            progressDialog =null;
        }
        super.onPause();

    }

    @Override
    public void onDestroy()
    {
        // Cleared only when it still points at this screen, so a newer instance created in the
        // meantime keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public String cameraPermissions[] = {Manifest.permission.CAMERA};
    public int retryCount = 0;
    public int PICK_REQUEST_CODE = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {

                    // The rationale check returns false when the user chose not to be asked again.
                    // askForPermission is flipped first, so at most one dialog appears even if
                    // several results are denied.
                    if(askForPermission && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        askForPermission = false;
                        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this);

                        adb.setMessage("You need to enable permissions to use this feature");
                        adb.setPositiveButton("Settings", new PermissionSettingsListener(this));
                        adb.setNegativeButton("Back", new PermissionBackListener(this));

                        // The dialog is not cancelable, so the user must pick Settings or Back.
                        adb.show().setCancelable(false);
                    }


                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
// shouldOpenPicker is tested first, so no permission request happens once an image is loaded. The
// system permission prompt pauses the activity, so onResume runs again after the user answers and
// checks again.
if(shouldOpenPicker && hasPermissions(this, cameraPermissions)) {

    Options options = Options.init();
    options.setExcludeVideos(true);
    options.setRequestCode(PICK_REQUEST_CODE);
    Pix.start(this, options);


}
    }

    /**
     * Logs the memory-related event and requests garbage collection when memory runs low.
     * @param level the memory-related event that was raised.
     */
    public void onTrimMemory(final int level) {

        Log.v("", "onTrimMemory(" + level + ")");

        // Determine which lifecycle or system event was raised.
        switch (level) {

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                Log.v("","TRIM_MEMORY_RUNNING_MODERATE");
                break;

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                Log.v("","TRIM_MEMORY_RUNNING_LOW");
                // Garbage collection is requested only at TRIM_MEMORY_RUNNING_LOW; every other
                // level is only logged.
                Runtime.getRuntime().gc();
                System.gc();
                break;

            case TRIM_MEMORY_RUNNING_CRITICAL:
                Log.v("","TRIM_MEMORY_RUNNING_CRITICA");
                break;

            case TRIM_MEMORY_UI_HIDDEN:
                Log.v("","TRIM_MEMORY_UI_HIDDEN");
                break;

            case TRIM_MEMORY_BACKGROUND:
                Log.v("","TRIM_MEMORY_BACKGROUND");
                break;

            case TRIM_MEMORY_MODERATE:
                Log.v("","TRIM_MEMORY_MODERATE");
                break;

            case TRIM_MEMORY_COMPLETE:
                Log.v("","TRIM_MEMORY_COMPLETE");
                break;

            default:
                Log.v("","default");
                break;
        }
    }
}
