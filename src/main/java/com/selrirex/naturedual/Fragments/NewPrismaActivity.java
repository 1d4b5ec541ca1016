/*
 * Shows a fixed list of 35 style preview drawables as a two-column staggered grid under a toolbar
 * titled "Filters", with a menu item that opens the app's store page. onCreate sets up the
 * toolbar, the preferences object and the RecyclerView, then hands a LoadStylesRunnable to
 * runOnUiThread before initialising navigation and footer views. setupStyleGrid, also reachable
 * through the static refreshGrid, builds the grid from styleIds and needs recyclerView to be
 * assigned first. onResume hides the inherited loading layout.
 */
package com.selrirex.naturedual.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.R;

import core.app.base.BaseDrawerActivity;
import core.app.base.ui.LoadStylesRunnable;
import core.app.base.ui.StyleAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import core.app.base.util.AppPreferences;

public class NewPrismaActivity extends BaseDrawerActivity {

    public String logTag = "FrameActivity";
    /**
     * Stays null until onCreate reaches its assignment; if an earlier setup step throws, it is
     * never created.
     */
    public AppPreferences networkChecker = null;


    /**
     * Grid order follows this array order, and each id is handed to StyleAdapter. The toolbar
     * subtitle is a literal "35" rather than this array's length, so adding or removing entries
     * means updating it too.
     */
    public int[] styleIds = {
    R.drawable.style33_opr0,
    R.drawable.style33_opr10,
    R.drawable.style33_opr13,
            R.drawable.style36_opr5,
    R.drawable.style36_opr15,
            R.drawable.style38_opr9,
            R.drawable.style38_opr11,
    R.drawable.style39_opr10,
            R.drawable.style7_opr0,
            R.drawable.style7_opr1,
            R.drawable.style7_opr4,
            R.drawable.style7_opr7,
            R.drawable.style7_opr15,
            R.drawable.style17_opr15,
            R.drawable.style20_opr6,
            R.drawable.style20_opr8,
            R.drawable.style20_opr10,
            R.drawable.style22_opr6,
            R.drawable.style23_opr5,
            R.drawable.style23_opr8,
            R.drawable.style23_opr13,
            R.drawable.style8_opr0,
            R.drawable.style8_opr1,
            R.drawable.style11_opr0,
            R.drawable.style11_opr15,
            R.drawable.style31_opr0,
            R.drawable.style31_opr1,
            R.drawable.style31_opr2,
            R.drawable.style31_opr5,
            R.drawable.style36_opr5,
            R.drawable.style26_opr6,
            R.drawable.style26_opr11,
            R.drawable.style28_opr0,
            R.drawable.style30_opr0,
            R.drawable.style30_opr15
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        //MAIN
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            titleHelper =getSupportActionBar();
            titleHelper.setTitle("Filters");
            titleHelper.setSubtitle("35");

            networkChecker = new AppPreferences(getApplicationContext());

            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            // With nested scrolling off, the grid does not take part in nested scrolling with an
            // enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);

            //BUILD THE STYLE GRID ON THE UI THREAD
                       runOnUiThread(new Thread(new LoadStylesRunnable(this)));
            //END
            initNavigation();
            initFooterViews();

        } catch (Exception ex)
        {
            // A setup failure is only printed and the activity stays open; if recyclerView was
            // never assigned, a later setupStyleGrid call throws a NullPointerException.
            ex.printStackTrace();
        }

        //END
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the rate-us item is handled here, by an ACTION_VIEW intent on the store page; every
        // other id falls through to the base class.
        if (id == R.id.action_rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.naturedual"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    //ALL FRAME PART METHOD IS HERE
    public RecyclerView recyclerView;
    /**
     * Replaced with a new StyleAdapter on each setupStyleGrid call.
     */
    public RecyclerView.Adapter adapter;
    public androidx.appcompat.app.ActionBar titleHelper;

    /**
     * Static entry point for code that holds only an activity reference; it touches views, so it
     * must run on the UI thread.
     */
    public static void refreshGrid(NewPrismaActivity activity)
    {
       activity  .setupStyleGrid();
    }

    public final void setupStyleGrid()
    {
        // Two columns scrolling vertically; items of different heights fill whichever column is
        // shorter.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StyleAdapter (this, styleIds, this);
        recyclerView.setAdapter(adapter);
        // Clearing the pool drops view holders made for a previous adapter, so none of them are
        // reused with the new one.
        recyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
    }
    //END

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume","onResume");
        //hide the loading layout if showing
        if(this. loadingLayout!=null) {
            this.loadingLayout.setVisibility(View.GONE);
        }
        //END
    }

}
