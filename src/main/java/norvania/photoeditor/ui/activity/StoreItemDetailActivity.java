/*
 * Shows one store item in detail: its title, a horizontal list of its effects, a large preview of
 * the chosen effect, and a download button whose text and colours follow an int state. onCreate
 * takes the item from the launching intent, or from saved state after recreation, then wires the
 * click listeners and registers the activity in StoreManager's listener list, which onDestroy
 * undoes. It then builds the effect list, which selects and previews the first entry, and starts
 * StoreDownloadTask only on a fresh start. Static helpers take the activity as an argument to read
 * or change its fields and to trigger the button and preview updates.
 */
package norvania.photoeditor.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import com.selrirex.naturedual.R;
import d.b.f.LanguageUtils;
import d.b.b.ItemAdapter;
import d.b.c.ResourceUtils;
import d.b.i.StoreListener;
import d.b.l.a.DownloadClickListener;
import d.b.l.a.BackClickListener;
import d.b.l.a.UninstallClickListener;
import d.b.l.a.PreviewLoadListener;
import d.b.l.a.StoreDownloadTask;
import d.b.l.a.ItemClickListener;
import d.b.l.a.StoreBaseActivity;
import d.b.m.StoreManager;

import norvania.photoeditor.api.response.StoreItem;
import norvania.photoeditor.horizontalListView.widget.HListView;
import norvania.photoeditor.model.ItemInfo;
import norvania.photoeditor.model.Language;

import java.util.ArrayList;
import java.util.List;

public class StoreItemDetailActivity extends StoreBaseActivity implements StoreListener{
    public ImageView sampleImage;
    public HListView itemList;
    public TextView downloadLabel;
    public View progressBar;
    public View downloadLayout;
    
    /**
     * Must be non-null before onCreate reaches the title, because every later step reads it
     * without a null check.
     */
    public StoreItem storeItem;
    public List<ItemInfo> items;
    public ItemAdapter adapter;
    /**
     * Starts at 0, which matches populateEffects marking the first item selected.
     */
    public int selectedIndex = 0;
    
    // Static accessors for the activity's state
    public static StoreItem getStoreItem(StoreItemDetailActivity activity) {
        return activity.storeItem;
    }
    
    public static int getSelectedIndex(StoreItemDetailActivity activity) {
        return activity.selectedIndex;
    }
    
    public static List getItems(StoreItemDetailActivity activity) {
        return activity.items;
    }
    
    public static HListView getItemList(StoreItemDetailActivity activity) {
        return activity.itemList;
    }
    
    public static ItemAdapter getAdapter(StoreItemDetailActivity activity) {
        return activity.adapter;
    }
    
    public static View getProgressBar(StoreItemDetailActivity activity) {
        return activity.progressBar;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor_activity_store_item_detail);
        
        // The intent extra is read first and replaced by the saved copy when the activity is
        // recreated, so a restored instance keeps the item it last saved rather than the one it
        // was launched with.
        storeItem = getIntent().getParcelableExtra("storeItem");
        
        if(savedInstanceState != null){
            storeItem = savedInstanceState.getParcelable("mStoreItem");
        }
        
        TextView titleView = (TextView)findViewById(R.id.titleView);
        titleView.setText(storeItem.getTitle());
        
        progressBar = findViewById(R.id.progressBar);
        sampleImage = (ImageView)findViewById(R.id.sampleView);
        itemList = (HListView)findViewById(R.id.itemListView);
        downloadLabel = (TextView)findViewById(R.id.downloadView);
        downloadLayout = findViewById(R.id.downloadLayout);
        downloadLayout.setOnClickListener(new DownloadClickListener(this));
        
        
        View back = findViewById(R.id.backView);
        back.setOnClickListener(new BackClickListener(this));
        View uninstallView = findViewById(R.id.uninstallView);
        
        uninstallView.setOnClickListener(new UninstallClickListener(this, uninstallView));
        // The button and the uninstall view both follow storeItem.C(): the uninstall view is
        // visible only when it equals 1.
        updateDownloadButton(storeItem.C());
        
        if(storeItem.C() == 1){
            uninstallView.setVisibility(View.VISIBLE);
        }else{
            uninstallView.setVisibility(View.GONE);
        }
        
        // Added here and removed in onDestroy, so the shared listener list holds this activity
        // only while it exists.
        StoreManager.getInstance().getListeners().add(this);
        
        populateEffects();
        // A recreated activity skips the task, so rotating the screen does not start a second run.
        if(savedInstanceState == null){
            StoreDownloadTask downloadTask = new StoreDownloadTask(this);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        StoreManager.getInstance().getListeners().remove(this);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mStoreItem", storeItem);
    }
    
    public static void applyDownloadState(StoreItemDetailActivity activity, int state) {
        activity.updateDownloadButton(state);
    }
    
    /**
     * Returns the stored index, so a caller can store and use it in one expression.
     */
    public static int setSelectedIndex(StoreItemDetailActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }
    
    public static void showPreview(StoreItemDetailActivity activity, int index) {
        activity.loadPreview(index);
    }
    
    /**
     * Rebuilds items and the adapter from the store item's effects, replacing any earlier list.
     */
    public void populateEffects(){
        String language = LanguageUtils.getLanguage();
        
        items = new ArrayList<ItemInfo>();
        for(StoreItem.Effect ef : storeItem.getEffects()){
            ItemInfo item = new ItemInfo();
            String code = "en";
            // Names match language codes case-insensitively and the first match wins; if none
            // matches, the item's name stays the literal "en".
            for(Language lang : ef.getNames()){
                if(lang.getCode().equalsIgnoreCase(language)){
                    code = lang.getName();
                    break;
                }
            }
            item.setName(code);
            item.setThumbnail(ResourceUtils.getResourceUri(null, ef.getThumbnail(), "image"));
            // The selected thumbnail is set only for a non-empty path; otherwise the item keeps
            // whatever ItemInfo holds by default.
            if(ef.getSelectedThumbnail() != null && ef.getSelectedThumbnail().length() > 0){
                item.setSelectedThumbnail(ResourceUtils.getResourceUri(null, ef.getSelectedThumbnail(), "image"));
            }
            item.setType(0);
            item.setSelected(false);
            
            items.add(item);
        }
        // With no effects nothing is selected and no preview is loaded, leaving the sample image
        // unchanged.
        if(items.size() > 0){
            items.get(0).setSelected(true);
        }
        adapter = new ItemAdapter(this, items, true);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(new ItemClickListener(this));
        
        if(items.size() > 0){
            loadPreview(0);
        }
    }
    
    /**
     * State 0 and state 2 share the same icon and normal colour and differ only in text; every
     * other value, not just 1, falls to the last branch.
     */
    public final void updateDownloadButton(int state) {
        if (state == 0) {
            if (storeItem.G() > 0) {
                // A positive value is shown followed by a dollar sign, for example 3 becomes "3$";
                // zero or less shows the free string.
                downloadLabel.setText(storeItem.G() + "$");
            } else {
                downloadLabel.setText(R.string.photo_editor_free);
            }
            downloadLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.photo_editor_ic_downloaded, 0, 0, 0);
            downloadLayout
                    .setBackgroundColor(getResources()
                            .getColor(R.color.photo_editor_price_view_normal));
        } else if (state == 2) {
            downloadLabel.setText(R.string.photo_editor_downloading);
            downloadLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.photo_editor_ic_downloaded, 0, 0, 0);
            downloadLayout
                    .setBackgroundColor(getResources()
                            .getColor(R.color.photo_editor_price_view_normal));
        } else {
            downloadLabel.setText(R.string.photo_editor_used);
            downloadLabel.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.photo_editor_ic_ok_white, 0, 0, 0);
            downloadLayout
                    .setBackgroundColor(getResources()
                            .getColor(R.color.photo_editor_price_view_use));
        }
    }
    
    public final void loadPreview(int index){
        // An out-of-range index or missing effect array is ignored silently, without showing the
        // progress bar.
        if(storeItem.getEffects() != null && index >= 0 && index < storeItem.getEffects().length){
            progressBar.setVisibility(View.VISIBLE);
            String url = storeItem.getEffects()[index].getPreview();
            // Only values without an http or https prefix are resolved through ResourceUtils; full
            // URLs go to Glide unchanged.
            if(!url.startsWith("http://") && !url.startsWith("https://")){
                url = ResourceUtils.getResourceUri(null, url, "image");
            }
            RequestOptions options = new RequestOptions();
            // DiskCacheStrategy.ALL keeps both the original download and the resized result on
            // disk, so revisiting an effect can load without the network.
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder request = Glide.with(this).load(url).apply(options);
            // The listener gets the index and the resolved URL, so it can tell which request
            // finished when several previews load one after another.
            request.listener(new PreviewLoadListener(this, index, url));
            request.into(sampleImage);
        }
    }
}
