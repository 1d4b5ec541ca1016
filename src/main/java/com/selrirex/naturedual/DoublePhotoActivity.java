/*
 * Lists two-photo frames from the shared AppConfig.doubleFrames in a grid and reacts to taps on
 * them. onCreate sets the toolbar titles from AppConfig, runs DoublePhotoSetupRunnable, creates
 * the preferences helper, attaches a touch listener that forwards taps to
 * DoublePhotoItemClickListener, then runs DoublePhotoGridRunnable. setupFrameGrid builds the
 * layout managers and a DoubleFrameAdapter over the shared list. logFrameEvent reports picks to
 * Firebase Analytics and Flurry.
 */
package com.selrirex.naturedual;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import core.app.base.BaseDrawerActivity;
import com.photo.editor.DoublePhotoGridHelper;
import com.photo.editor.DoublePhotoGridRunnable;
import com.photo.editor.DoublePhotoItemClickListener;
import com.photo.editor.DoublePhotoSetupRunnable;
import core.app.base.RecyclerItemTouchListener;
import com.photo.editor.adapter.DoubleFrameAdapter;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import com.flurry.android.FlurryAgent;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class DoublePhotoActivity extends BaseDrawerActivity {

    public ActionBar actionBarHelper;
    public RecyclerView recyclerView;

    public RecyclerView.Adapter frameAdapter;

    public String packageName = "com.example.naturedual";

    public AppPreferences networkChecker;

    public GridLayoutManager gridLayoutManager;

    public String tag = "DoublePhotoActivity";

    public String apiKey = "APPDEVELOPER202";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_images);
        // Any exception during setup is dropped without logging, leaving a partly initialised
        // screen.
        try {



            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBarHelper = getSupportActionBar();
            actionBarHelper.setTitle(AppConfig.actionBarPrimary);
            actionBarHelper.setSubtitle(AppConfig.actionBarSecondary);


            // runOnUiThread calls the Thread's run on the main thread, which runs the wrapped
            // Runnable there; no separate thread is started.
            runOnUiThread(new Thread(new DoublePhotoSetupRunnable(this)));

            networkChecker = new AppPreferences(getApplicationContext());
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);



            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new DoublePhotoItemClickListener(this)));


            runOnUiThread(new Thread(new DoublePhotoGridRunnable(this)));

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


        // overlayLayout is inherited from BaseDrawerActivity and may be absent, hence the null
        // check; it is hidden each time the screen returns.
        if (this.overlayLayout != null) {
            this.overlayLayout.setVisibility(View.GONE);
        }
    }

    public final void setupFrameGrid() {

        // An empty list shows a message and calls finish, but finish does not return, so the grid
        // below is still built over the empty list.
        if (AppConfig.doubleFrames.size() == 0) {
            AppConfig.doubleFrames.clear();
            Toast.makeText(DoublePhotoActivity.this, "Frames are not load . please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Three spans per row, with span sizes decided by DoublePhotoGridHelper.
        gridLayoutManager = new GridLayoutManager(DoublePhotoActivity.this, 3);

        gridLayoutManager.setSpanSizeLookup(new DoublePhotoGridHelper(DoublePhotoActivity.this));




        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);




        recyclerView.setLayoutManager(mLayoutManager);



        frameAdapter = new DoubleFrameAdapter(DoublePhotoActivity.this, AppConfig.doubleFrames);
        recyclerView.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // Back always closes this screen through finish, without calling the superclass handler.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_rate_us) {
            // Opens the store listing for the fixed package id through an ACTION_VIEW intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.naturedual"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * The same cat and frame_no event as in CollageActivity: it goes to Firebase and to Flurry,
     * where the timed event is ended immediately.
     */
    public final void logFrameEvent(String category, String frameCount) {

        //////////////Firebase log Event/////////////////
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("cat", category);
        params.putString("frame_no", frameCount);
        mFirebaseAnalytics.logEvent("cat_sub", params);
        //////////////Firebase log Event/////////////////

        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("cat", category);
        eventProperties.put("frame_no", frameCount);
        FlurryAgent.logEvent("cat_sub", eventProperties, true);
        FlurryAgent.endTimedEvent("cat_sub");

    }
}
