/*
 * Shows a sectioned grid of frame layouts, lets the user pick one and then photos for it, and
 * hands the result to the editor screen. onCreate restores or defaults the header and margin
 * settings, fills templateItems through loadTemplates, binds the list to TemplateAdapter and
 * builds the quick-action menu in setupSections. onTemplateClick remembers the index and asks
 * DownloadedPackageActivity for images under request code 789. onActivityResult then writes the
 * returned paths into the chosen template's photo items and starts TemplateDetailActivity with the
 * count, index and paths. selectedTemplateIndex and imageInTemplateCount survive recreation
 * through onSaveInstanceState and restoreState.
 */
package com.selrirex.naturedual;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;

import com.selrirex.naturedual.collage.activity.DownloadedPackageActivity;
import com.selrirex.naturedual.collage.activity.TemplateDetailActivity;
import com.selrirex.naturedual.collage.model.TemplateItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.photo.editor.CollageSectionCallback;
import com.photo.editor.CollageSectionListener;
import app.photo.collage.kit.adapter.TemplateAdapter;
import app.photo.collage.kit.adapter.TemplateViewHolder;
import app.photo.collage.kit.frame.PhotoItem;
import app.photo.collage.kit.quickaction.ActionItem;
import app.photo.collage.kit.quickaction.QuickAction;
import app.photo.collage.kit.util.TemplateLoader;
import app.photo.collage.kit.util.frame.FrameLoader;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollageActivity extends AppCompatActivity implements TemplateViewHolder.OnTemplateClickListener {

    /**
     * Thin holder that forwards layout manager and adapter calls to the wrapped RecyclerView.
     */
    private class RecyclerViewWrapper {


        public final RecyclerView recyclerView;

        public RecyclerViewWrapper(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public void setLayoutManager(RecyclerView.LayoutManager layout) {
            recyclerView.setLayoutManager(layout);
        }

        public void setAdapter(RecyclerView.Adapter<?> adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
    public QuickAction quickAction;

    public RecyclerViewWrapper recyclerWrapper;
    public TemplateAdapter templateAdapter;
    /**
     * headerMode and marginsFixed come from saved state when present and otherwise from resource
     * defaults, and both are passed on to the adapter.
     */
    public int headerMode;
    public boolean marginsFixed;
    public TextView titleView;

    public String frameCountLabel = "";

    public int counter = 0;

    public ArrayList<TemplateItem> templateItems = new ArrayList<>();
    public ArrayList<TemplateItem> allTemplates = new ArrayList<>();
    public boolean frameImage = false;
    /**
     * When above zero, limits the listed templates to those with exactly this many photo slots; 0
     * lists all of them.
     */
    public int imageInTemplateCount = 0;
    /**
     * Position of the picked template within templateItems, read back in onActivityResult after
     * the image picker returns.
     */
    public int selectedTemplateIndex = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_template);

        // Any failure during setup is printed and swallowed, leaving the screen with whatever was
        // built before it.
        try {

            if (bundle != null) {

                restoreState(bundle);

            } else {

                headerMode = getResources().getInteger(R.integer.default_header_display);
                marginsFixed = getResources().getBoolean(R.bool.default_margins_fixed);

            }

            recyclerWrapper = new RecyclerViewWrapper((RecyclerView) findViewById(R.id.recycler_view));


            final LayoutManager layoutManager = new LayoutManager(this);
            recyclerWrapper.setLayoutManager(layoutManager);

            frameImage = getIntent().getBooleanExtra("frameImage", false);



            // Frame mode is always used, whatever the intent asked for.
            frameImage = true;

            if (frameImage) {
                // false selects FrameLoader rather than TemplateLoader as the source of templates.
                loadTemplates(false);
            } else {
                loadTemplates(true);
            }



            // The adapter is created after loadTemplates so that it starts with the filled list.
            templateAdapter = new TemplateAdapter(this, headerMode,templateItems,this);
            templateAdapter.setMarginsFixed(marginsFixed);
            templateAdapter.setHeaderDisplay(headerMode);
            recyclerWrapper.setAdapter(templateAdapter);


            setupSections();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void setupSections() {

        quickAction = new QuickAction(this, QuickAction.VERTICAL);

        quickAction.setColor(getResources().getColor(R.color.colorPrimary));

        final String[] frameCounts = getResources().getStringArray(R.array.frame_count);

        // In frame mode every label in frame_count becomes an action; otherwise only the first
        // four do, which needs the array to hold at least four entries.
        if(frameImage){

            for (int i = 0; i < frameCounts.length; i++) {
                ActionItem actionItem = new ActionItem(i, frameCounts[i]);
                quickAction.addActionItem(actionItem);
            }
        }
        else {

            for (int i = 0; i < 4 ; i++) {
                ActionItem actionItem = new ActionItem(i, frameCounts[i]);
                quickAction.addActionItem(actionItem);
            }
        }

        quickAction.setOnActionItemClickListener(new CollageSectionCallback(this));

        quickAction.setOnDismissListener(new CollageSectionListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 789 matches the request code used in onTemplateClick; any other result is ignored.
        if (requestCode == 789 && resultCode == RESULT_OK) {
            try {
                ArrayList<String> images = data.getStringArrayListExtra("selectedImages");
                TemplateItem selectedTemplate = templateItems.get(selectedTemplateIndex);
                setFrameCountLabel(images.size());
                logFrameEvent("Collage_frames", frameCountLabel);
                // Only as many slots as both sides have get a path: a three-slot template with two
                // images fills slots 0 and 1 and leaves slot 2 untouched.
                int min = Math.min(selectedTemplate.getPhotoItems().size(), images.size());
                for (int i = 0; i < min; i++) {
                    selectedTemplate.getPhotoItems().get(i).imagePath = images.get(i);
                }
                Intent intent = frameImage ? new Intent(this, TemplateDetailActivity.class) : new Intent(this, TemplateDetailActivity.class);
                intent.putExtra("imageInTemplateCount", selectedTemplate.getPhotoItems().size());
                intent.putExtra("frameImage", frameImage);


                // With no count filter, templateItems holds templates of every size, so the index
                // is recomputed among those sharing the chosen slot count. For slot counts
                // [2,3,2,4] and a pick at index 2, the subset is items 0 and 2, giving index 1.
                if (imageInTemplateCount == 0) {

                    ArrayList<TemplateItem> allTemplateItems = new ArrayList<>();
                    for (TemplateItem templateItem : this.templateItems) {
                        if (templateItem.getPhotoItems().size() == selectedTemplate.getPhotoItems().size()) {
                            allTemplateItems.add(templateItem);
                        }
                    }

                    intent.putExtra("selectedTemplateIndex", allTemplateItems.indexOf(selectedTemplate));
                } else {
                    intent.putExtra("selectedTemplateIndex", selectedTemplateIndex);
                }

                ArrayList<String> imagePaths = new ArrayList<>();
                for (PhotoItem photoItem : selectedTemplate.getPhotoItems()) {
                    // Empty strings replace null paths so that imagePaths has one entry per slot,
                    // in slot order.
                    if (photoItem.imagePath == null) {
                        photoItem.imagePath = "";
                    }
                    imagePaths.add(photoItem.imagePath);
                }
                intent.putExtra("imagePaths", imagePaths);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in restoreState.
        bundle.putInt("key_header_mode", this.headerMode);
        bundle.putBoolean("key_margins_fixed", this.marginsFixed);

        bundle.putBoolean("frameImage", frameImage);
        bundle.putInt("mImageInTemplateCount", imageInTemplateCount);
        bundle.putInt("mSelectedTemplateIndex", selectedTemplateIndex);
    }

    public void setFrameCountLabel(int size) {

        // Sizes 1 to 10 map to a label; any other size leaves the previous label in place, and
        // that label starts as an empty string.
        if (size == 1) {
            frameCountLabel = "Single";
        }
        if (size == 2) {
            frameCountLabel = "Dual";
        }
        if (size == 3) {
            frameCountLabel = "Triple";
        }
        if (size == 4) {
            frameCountLabel = "Four";
        }
        if (size == 5) {
            frameCountLabel = "five";
        }
        if (size == 6) {
            frameCountLabel = "six";
        }
        if (size == 7) {
            frameCountLabel = "seven";
        }
        if (size == 8) {
            frameCountLabel = "eight";
        }
        if (size == 9) {
            frameCountLabel = "nine";
        }
        if (size == 10) {
            frameCountLabel = "ten";
        }
    }

    public void restoreState(Bundle bundle) {
        this.headerMode = bundle.getInt("key_header_mode", getResources().getInteger(R.integer.default_header_display));
        this.marginsFixed = bundle.getBoolean("key_margins_fixed", getResources().getBoolean(R.bool.default_margins_fixed));
        this.frameImage = bundle.getBoolean("frameImage", false);
        // Missing keys read as 0, which means no count filter and the first template.
        this.imageInTemplateCount = bundle.getInt("mImageInTemplateCount");
        this.selectedTemplateIndex = bundle.getInt("mSelectedTemplateIndex");
    }


    public final void loadTemplates(boolean isCollage) {

        // Both lists are cleared first so that a repeated call replaces the contents rather than
        // appending to them.
        allTemplates.clear();
        if (isCollage) {
            allTemplates.addAll(TemplateLoader.loadTemplates());
        } else {
            allTemplates.addAll(FrameLoader.loadFrames(this));
        }
        this.templateItems.clear();
        // For example, a count of 2 keeps only templates whose photo item list has two entries.
        if (imageInTemplateCount > 0) {
            for (TemplateItem templateItem : allTemplates) {
                if (templateItem.getPhotoItems().size() == imageInTemplateCount) {
                    this.templateItems.add(templateItem);
                }
            }
            return;
        }
        this.templateItems.addAll(allTemplates);
    }

    @Override
    public void onTemplateClick(TemplateItem templateItem) {
        selectedTemplateIndex = templateItems.indexOf(templateItem);
        // Logged as a 1-based position, so the first template is reported as "1".
        logFrameEvent("Collage_frames", "" + (selectedTemplateIndex + 1));
        Intent intent = new Intent(this, DownloadedPackageActivity.class);
        intent.putExtra("imageCount", templateItem.getPhotoItems().size());
        startActivityForResult(intent, 789);
    }

    /**
     * Sends the same cat and frame_no pair to Firebase Analytics and to Flurry under the event
     * name cat_sub.
     */
    public void logFrameEvent(String category, String frameCount) {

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
        // The Flurry event is opened as timed and closed at once, so it records no meaningful
        // duration.
        FlurryAgent.logEvent("cat_sub", eventProperties, true);
        FlurryAgent.endTimedEvent("cat_sub");

    }
}
