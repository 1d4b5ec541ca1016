/*
 * Shows a list of collage templates, or of frames when the launching intent sets "frameImage", and
 * lets the user narrow it to one photo count through a quick-action filter. onCreate restores or
 * defaults the display settings, then loadTemplates fills allTemplates from a loader and copies
 * into templates either all of them or only those matching imageInTemplateCount, and the adapter
 * shows templates. Picking a template stores its position in templates and starts an image picker
 * with request code 789. onActivityResult writes the returned paths into that template's photo
 * items and opens TemplateDetailActivity with them. Listener classes reach the private-looking
 * state through the static accessors.
 */
package com.selrirex.naturedual.collage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import lib.collage.core.ui.activity.BaseActivity;
import app.photo.collage.kit.activity.FilterDismissListener;
import app.photo.collage.kit.activity.FilterItemClickListener;
import app.photo.collage.kit.activity.FrameCountClickListener;
import app.photo.collage.kit.adapter.TemplateAdapter;
import app.photo.collage.kit.adapter.TemplateViewHolder;
import app.photo.collage.kit.frame.PhotoItem;
import app.photo.collage.kit.quickaction.ActionItem;
import app.photo.collage.kit.quickaction.QuickAction;
import app.photo.collage.kit.util.TemplateLoader;
import app.photo.collage.kit.util.frame.FrameLoader;
import com.flurry.android.FlurryAgent;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.model.TemplateItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TemplateActivity extends BaseActivity implements TemplateViewHolder.OnTemplateSelectedListener {

    public RecyclerWrapper recyclerWrapper;

    /**
     * Currently shown subset of allTemplates; this list object is given to the adapter in
     * onCreate, and loadTemplates refills it in place instead of replacing it.
     */
    public ArrayList<TemplateItem> templates = new ArrayList<>();
    public ArrayList<TemplateItem> allTemplates  = new ArrayList<>();
    public TemplateAdapter adapter;

    public int headerMode;
    public boolean marginsFixed;
    public boolean frameImage = false;
    public TextView frameCountView;
    /**
     * Zero means no filter; a positive value keeps only templates with exactly that many photo
     * items.
     */
    public int imageInTemplateCount = 0;
    /**
     * Position in templates (the filtered list), set on selection and read back when the picker
     * returns.
     */
    public int selectedTemplateIndex = 0;

    public QuickAction filterDialog;

    // Accessors used by the listener classes
    public static TextView getFrameCountView(TemplateActivity activity) {
        return activity.frameCountView;
    }

    public static QuickAction getFilterDialog(TemplateActivity activity) {
        return activity.filterDialog;
    }

    public static ArrayList getTemplates(TemplateActivity activity) {
        return activity.templates;
    }

    public static ArrayList getAllTemplates(TemplateActivity activity) {
        return activity.allTemplates;
    }

    public static TemplateAdapter getAdapter(TemplateActivity activity) {
        return activity.adapter;
    }

    /**
     * In frame mode every frame_count entry becomes an action item; otherwise only the first four
     * do, so the array needs at least four entries. Each item id equals its array index.
     */
    public final void setupFilterDialog() {
        filterDialog = new QuickAction(this, QuickAction.VERTICAL);
        filterDialog.setColor(getResources().getColor(R.color.colorPrimary));

        String[] buttonNames = getResources().getStringArray(R.array.frame_count);
        if (frameImage == true) {
            for (int i = 0; i < buttonNames.length; i++) {
                ActionItem item = new ActionItem(i, buttonNames[i]);
                filterDialog.addActionItem(item);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                ActionItem item = new ActionItem(i, buttonNames[i]);
                filterDialog.addActionItem(item);
            }
        }
        filterDialog.setOnActionItemClickListener(new FilterItemClickListener(this));
        filterDialog.setOnDismissListener(new FilterDismissListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onTemplateSelected.
        if (requestCode == 789) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    ArrayList<String> selectedImages = data.getStringArrayListExtra("selectedImages");
                    TemplateItem item = templates.get(selectedTemplateIndex);

                    // Paths fill slots in order up to the smaller count: with 3 slots and 2
                    // images, slots 0 and 1 get paths and slot 2 keeps its earlier value.
                    int imageCount = Math.min(item.getPhotoItems().size(), selectedImages.size());
                    for (int i = 0; i < imageCount; i++) {
                        item.getPhotoItems().get(i).imagePath = selectedImages.get(i);
                    }

                    Intent intent = null;
                    if (frameImage) {
                        intent = new Intent(TemplateActivity.this, TemplateDetailActivity.class);
                    } else {
                        intent = new Intent(TemplateActivity.this, TemplateDetailActivity.class);
                    }

                    intent.putExtra("imageInTemplateCount", item.getPhotoItems().size());
                    intent.putExtra("frameImage", frameImage);

                    // When unfiltered, the index sent is the position among templates with the
                    // same slot count: counts [1,2,2,3,2] with selection 4 give the subset at
                    // positions 1,2,4, so 2 is sent. When filtered, templates already holds only
                    // that count.
                    if (imageInTemplateCount == 0) {
                        ArrayList<TemplateItem> list = new ArrayList<>();
                        for (TemplateItem ti : templates) {
                            if (ti.getPhotoItems().size() == item.getPhotoItems().size()) {
                                list.add(ti);
                            }
                        }
                        intent.putExtra("selectedTemplateIndex", list.indexOf(item));
                    } else {
                        intent.putExtra("selectedTemplateIndex", selectedTemplateIndex);
                    }

                    // Null paths become "" so the list has one entry per slot in slot order; this
                    // also changes the PhotoItem itself.
                    ArrayList<String> list = new ArrayList<>();
                    for (PhotoItem photoItem : item.getPhotoItems()) {
                        if (photoItem.imagePath == null) {
                            photoItem.imagePath = "";
                        }
                        list.add(photoItem.imagePath);
                    }
                    intent.putExtra("imagePaths", list);

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(getString(R.string.app_name));
        }

        // If exists, restore the instance state
        if (savedInstanceState != null) {
            // Restored before loadTemplates so a saved photo-count filter applies to the rebuilt
            // list.
            restoreState(savedInstanceState);
        } else {
            // Otherwise, use default values
            headerMode = getResources().getInteger(R.integer.default_header_display);
            marginsFixed = getResources().getBoolean(R.bool.default_margins_fixed);
        }

        // Populate the RecyclerWrapper
        recyclerWrapper = new RecyclerWrapper(findViewById(R.id.recycler_view));
        recyclerWrapper.setLayoutManager(new LayoutManager(this));

        Intent intent = getIntent();
        // The intent extra overrides any restored value and picks the loader: FrameLoader when
        // true, TemplateLoader otherwise.
        frameImage = intent.getBooleanExtra("frameImage", false);
        if (frameImage) {
            loadTemplates(false);
        } else {
            loadTemplates(true);
        }

        adapter = new TemplateAdapter(this, headerMode, templates, this);
        adapter.setMarginsFixed(marginsFixed);
        adapter.setHeaderDisplay(headerMode);

        // Populate the adapter into content views
        recyclerWrapper.setAdapter(adapter);

        // Runs after frameImage is set, since the number of filter items depends on it.
        setupFilterDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_frame_count, menu);

        MenuItem filterItem = menu.findItem(R.id.action_filter);
        // frameCountView stays null until the options menu is created.
        frameCountView = filterItem.getActionView().findViewById(R.id.frameCountView);
        frameCountView.setOnClickListener(new FrameCountClickListener(this));

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save state
        outState.putInt("key_header_mode", headerMode);
        outState.putBoolean("key_margins_fixed", marginsFixed);
        outState.putBoolean("frameImage", frameImage);
        // Keys must match those read in restoreState.
        outState.putInt("mImageInTemplateCount", imageInTemplateCount);
        outState.putInt("mSelectedTemplateIndex", selectedTemplateIndex);
    }

    /**
     * Stores and returns the count but does not reload; the new filter takes effect on the next
     * loadTemplates call.
     */
    public static int setImageInTemplateCount(TemplateActivity activity, int count) {
        activity.imageInTemplateCount = count;
        return count;
    }

    /**
     * Restore the instance of the activity
     *
     * @param savedInstanceState saved instance
     */
    public void restoreState(final Bundle savedInstanceState) {
        headerMode = savedInstanceState.getInt("key_header_mode",
                getResources().getInteger(R.integer.default_header_display));
        marginsFixed = savedInstanceState.getBoolean("key_margins_fixed",
                getResources().getBoolean(R.bool.default_margins_fixed));
        frameImage = savedInstanceState.getBoolean("frameImage", false);
        // A missing key yields 0, which means no filter.
        imageInTemplateCount = savedInstanceState.getInt("mImageInTemplateCount");
        selectedTemplateIndex = savedInstanceState.getInt("mSelectedTemplateIndex");
    }

    /**
     * Clears and reloads both lists on every call. With imageInTemplateCount of 2, only templates
     * with two photo items stay, and templates can end up empty if none match.
     */
    public final void loadTemplates(boolean all) {
        allTemplates.clear();
        if (all) {
            allTemplates.addAll(TemplateLoader.loadTemplates());
        } else {
            allTemplates.addAll(FrameLoader.loadFrames(this));
        }

        templates.clear();

        if (imageInTemplateCount > 0) {
            for (TemplateItem item : allTemplates) {
                if (item.getPhotoItems().size() == imageInTemplateCount) {
                    templates.add(item);
                }
            }
        } else {
            templates.addAll(allTemplates);
        }
    }

    @Override
    public void onTemplateSelected(TemplateItem item) {
        // indexOf uses equals on the filtered list; this is the position onActivityResult reads
        // back.
        selectedTemplateIndex = templates.indexOf(item);
        trackEvent("frame", String.valueOf(selectedTemplateIndex));
        Intent intent = new Intent(this, DownloadedPackageActivity.class);
        // Tells the picker how many images the chosen template holds.
        intent.putExtra("imageCount", item.getPhotoItems().size());
        startActivityForResult(intent, 789);
    }

    /**
     * Sends the same category and option to Firebase Analytics and to Flurry; the Flurry event is
     * started as timed and ended at once.
     */
    public void trackEvent(String category, String option) {
        // [START custom_event]
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("collage_cat_temp_acty", category);
        params.putString("collage_option_temp_acty", option);
        mFirebaseAnalytics.logEvent("collage_editor_temp_acty", params);
        // [END custom_event]

        final String COLLAGE_EDITOR = "collage_editor_temp_acty";
        Map<String, String> eventDictionary = new HashMap<>();
        eventDictionary.put("collage_cat_temp_acty", category);
        eventDictionary.put("collage_option_temp_acty", option);
        FlurryAgent.logEvent(COLLAGE_EDITOR, eventDictionary, true);
        FlurryAgent.endTimedEvent(COLLAGE_EDITOR);
    }

    /**
     * A wrapper on RecyclerView to reduce the clutter in the activity.
     */
    private class RecyclerWrapper {

        public final RecyclerView recyclerView;

        public RecyclerWrapper(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public void setLayoutManager(RecyclerView.LayoutManager layout) {
            recyclerView.setLayoutManager(layout);
        }

        public void setAdapter(RecyclerView.Adapter<?> adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
