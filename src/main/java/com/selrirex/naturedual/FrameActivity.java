/*
 * Lists downloadable frames in a two-column grid and downloads a chosen frame into the external
 * cache before opening the matching editor. onCreate prepares the toolbar, the frameItems and
 * frameEntries lists and the recycler, routes taps to FrameItemClickListener, runs
 * FrameLoadRunnable and initialises the drawer base. showFrames binds frameItems to
 * FrameListAdapter, or closes the screen when there are none. FrameDownloadTask shows a progress
 * dialog and copies the file for the selected AppConfig.frameDetails entry into the framesall
 * cache folder. It then sets AppConfig fields from that entry and starts DualFrameActivityFrames
 * or SingleFrameLandActivity, depending on the entry's type.
 */
package com.selrirex.naturedual;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import core.app.base.BaseDrawerActivity;
import com.photo.editor.FrameItemClickListener;
import com.photo.editor.FrameLoadRunnable;
import core.app.base.RecyclerItemTouchListener;
import com.photo.editor.adapter.FrameListAdapter;
import com.photo.editor.adapter.FrameListItem;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import com.photo.editor.model.FrameEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FrameActivity extends BaseDrawerActivity {

    public String tag = "FrameActivity";

    public ActionBar actionBarHelper;

    public AppPreferences networkChecker = null;

    public RecyclerView recyclerView;

    public RecyclerView.Adapter frameAdapter;

    public ProgressDialog progressDialog;

    public ArrayList<FrameListItem> frameItems = null;


    public String baseUrl = "http://203.0.113.10/APPDeveloper/NPFD/";
    /**
     * Index into AppConfig.frameDetails of the frame being downloaded; every FrameDownloadTask
     * step reads it.
     */
    public int selectedFrameIndex;
    /**
     * onPostExecute judges success by whether a file exists at this path.
     */
    public String filePath;
    public ArrayList<FrameEntry> frameEntries = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_images);
        // Any exception during setup is swallowed without logging.
        try {


            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBarHelper = getSupportActionBar();

            frameItems = new ArrayList<>();
            actionBarHelper.setTitle(AppConfig.actionBarPrimary);
            actionBarHelper.setSubtitle(AppConfig.actionBarSecondary);


            networkChecker = new AppPreferences(getApplicationContext());
            frameEntries = new ArrayList<>();

            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new FrameItemClickListener(this)));


            // As elsewhere with runOnUiThread, the Thread object only serves as a Runnable: its
            // run executes FrameLoadRunnable on the main thread.
            runOnUiThread(new Thread(new FrameLoadRunnable(FrameActivity.this)));

            initBaseLayout();
            initBaseMenu();

        } catch (Exception ex) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume", "onResume");


        if (this.overlayLayout != null) {
            this.overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clearing the selected frame key and flip mode after the default back handling leaves no
        // stale selection in AppConfig for the next screen.
        AppConfig.selectedFrameKey = "";
        AppConfig.flipMode = "";
    }

    public final void showFrames() {
        // A null or empty list closes the screen instead of showing an empty grid.
        if (frameItems != null && frameItems.size() >= 1) {


            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);



            recyclerView.setLayoutManager(gridLayoutManager);
            frameAdapter = new FrameListAdapter(FrameActivity.this, frameItems, this);

            recyclerView.setAdapter(frameAdapter);
            // Clearing the recycled view pool discards views cached from an earlier adapter so
            // they are not reused.
            recyclerView.getRecycledViewPool().clear();
            frameAdapter.notifyDataSetChanged();

        } else {
            finish();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.naturedual"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }


    public boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    private File frameCacheFile(String fileName) throws IOException {
        File dir = new File(getExternalCacheDir().getAbsolutePath() + File.separator + "framesall");
        File file = new File(dir, fileName);
        // The canonical path must lie inside framesall, so a name such as ../x.png resolves
        // outside it and is rejected with an IOException before any file is opened.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid frame file name: " + fileName);
        }
        return file;
    }

    public class FrameDownloadTask extends AsyncTask<String, String, String> {
        public FrameDownloadTask() {
        }

        // Downloads the selected frame into the external cache, reporting percent progress.
        @Override
        public String doInBackground(String... strings) {
            File frameFile = null;
            try {
                // The download URL is baseUrl followed by the frame's file name, the same name
                // used for the cache file.
                URL url = new URL(baseUrl + AppConfig.frameDetails.get(selectedFrameIndex).getFileName());
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                int fileLength = urlConnection.getContentLength();
                frameFile = frameCacheFile(AppConfig.frameDetails.get(selectedFrameIndex).getFileName());
                // Try-with-resources closes the file and the response stream whether the copy ends
                // normally or by exception.
                try (FileOutputStream fileOutputStream = new FileOutputStream(frameFile);
                     InputStream is = urlConnection.getInputStream()) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count = 0;
                    while ((count = is.read(data)) > 0) {
                        total += count;
                        // 100 * total is computed as a long, so large files do not overflow; with
                        // a length of 20480 bytes, 5120 bytes read gives 25.
                        publishProgress("" + ((int) ((100 * total) / fileLength)));
                        fileOutputStream.write(data, 0, count);
                    }
                }
            } catch (Exception e) {
                Log.d("LOG_TAG", e.getMessage());
                // A failed download leaves no partial file, so onPostExecute reports it instead
                // of opening the editor with it.
                if (frameFile != null) frameFile.delete();
            }
            // The result is always null; onPostExecute ignores it and checks for the file instead.
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            Log.d("LOG_TAG", values[0]);
            // Runs on the main thread, turning the published percent text back into an int for the
            // dialog.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FrameActivity.this);
            progressDialog.setMessage("Downloading file…");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed before any check, so it also closes on failure.
            progressDialog.dismiss();

            if (fileExists(filePath)) {
                frameAdapter.notifyDataSetChanged();
                // frameSource is set to 2 and the adapter refreshed whenever the file exists,
                // including for types that match neither branch below and start no screen.
                AppConfig.frameSource = 2;
                Intent intent;
                // Types are compared case-insensitively. Type D takes the entry's first and second
                // values as the left and right placeholders, and the psd_ prefix turns on flip
                // mode.
                if (AppConfig.frameDetails.get(selectedFrameIndex).getType().equalsIgnoreCase("D")) {
                    AppConfig.framePath = getExternalCacheDir().getAbsolutePath() + "/framesall/" + AppConfig.frameDetails.get(selectedFrameIndex).getFileName();
                    AppConfig.leftPlaceholder = AppConfig.frameDetails.get(selectedFrameIndex).getFirstValue();
                    AppConfig.rightPlaceholder = AppConfig.frameDetails.get(selectedFrameIndex).getSecondValue();
                    if (AppConfig.framePrefix.equalsIgnoreCase("psd_")) {
                        AppConfig.frameMode = "flip";
                    } else {
                        AppConfig.frameMode = "";
                    }
                    intent = new Intent(FrameActivity.this, DualFrameActivityFrames.class);
                    FrameActivity.this.startActivity(intent);
                } else if (AppConfig.frameDetails.get(selectedFrameIndex).getType().equalsIgnoreCase("SL")) {
                    AppConfig.framePath = getExternalCacheDir().getAbsolutePath() + "/framesall/" + AppConfig.frameDetails.get(selectedFrameIndex).getFileName();
                    AppConfig.frameType = 2;
                    AppConfig.plusIconId = AppConfig.frameDetails.get(selectedFrameIndex).getSingleValue();
                    if (AppConfig.framePrefix.equalsIgnoreCase("ssp_")) {
                        AppConfig.flipOption = "flip";
                    } else {
                        AppConfig.flipOption = "";
                    }
                    intent = new Intent(FrameActivity.this, SingleFrameLandActivity.class);
                    FrameActivity.this.startActivity(intent);

                }

            } else {
                Toast.makeText(FrameActivity.this, "File not found, Please check your internet...", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
