/*
 * Robolectric checks of the template screens: the template list with its photo-count filter, and
 * the flow from choosing a template, through picking photos, to the detail screen that places them
 * in slots and exports the result. The list is measured tall enough to bind every template row.
 * templatesShown collects the visible preview cells of the bound rows, so counts can be compared
 * with what TemplateLoader loads. The flow test plays the package picker by returning paths of
 * PNGs written to the cache directory. It then checks that the detail screen fills one slot per
 * image, puts a gallery pick into the slot whose dialog was opened last, and exports 1080 pixels
 * wide.
 */
package com.selrirex.naturedual.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.collage.kit.adapter.TemplateViewHolder;
import app.photo.collage.kit.frame.PhotoView;
import app.photo.collage.kit.util.TemplateLoader;
import com.selrirex.naturedual.CollageActivity;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.activity.DownloadedPackageActivity;
import com.selrirex.naturedual.collage.activity.TemplateActivity;
import com.selrirex.naturedual.collage.activity.TemplateDetailActivity;
import com.selrirex.naturedual.collage.model.TemplateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

    /** The template previews the list shows, in order. */
    static List<TemplateViewHolder.PreviewView> templatesShown(RecyclerView list) {
        List<TemplateViewHolder.PreviewView> shown = new ArrayList<>();
        // Only bound rows are children of the RecyclerView, so this sees just what layout placed.
        // Each row may hold several cells, some of them hidden.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int k = 0; k < row.getChildCount(); k++) {
                View cell = row.getChildAt(k);
                if (cell instanceof TemplateViewHolder.PreviewView && cell.getVisibility() == View.VISIBLE) shown.add((TemplateViewHolder.PreviewView) cell);
            }
        }
        return shown;
    }

    static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // At 800 by 4000 pixels, every template row is bound, which the first test relies on when
        // comparing with the full template count.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        // Idling lets adapter work posted during layout finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void templateListShowsTemplatesAndTheCountFilterNarrowsThem() {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, new Intent()).setup().get();
        RecyclerView list = laidOut(activity);
        // Unfiltered, every template is on screen.
        assertEquals(TemplateLoader.loadTemplates().size(), templatesShown(list).size());

        // "2 photos" in the frame-count popup opened from the toolbar
        TemplateActivity.getFrameCountView(activity).performClick();
        assertTrue(TemplateActivity.getFilterDialog(activity).isShowing());
        ViewGroup items = (ViewGroup) ((ViewGroup) TemplateActivity.getFilterDialog(activity).getContentView()).getChildAt(0);
        // The third entry in the popup is the two-photo filter.
        items.getChildAt(2).performClick();
        List<TemplateViewHolder.PreviewView> shown = templatesShown(laidOut(activity));
        assertEquals(2, shown.size());
        assertEquals("2 photos", TemplateActivity.getFrameCountView(activity).getText().toString());
        // Every remaining preview's template has two photo slots.
        for (TemplateViewHolder.PreviewView view : shown) assertEquals(2, view.item.getPhotoItems().size());
    }

    @Test
    public void pickingPhotosOpensTheDetailScreenWhichLaysThemOutAndExports() throws Exception {
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, new Intent()).setup().get();
        RecyclerView list = laidOut(collage);
        // Clicks the first template with exactly two slots, so the picker must ask for two images.
        for (TemplateViewHolder.PreviewView view : templatesShown(list)) {
            if (view.item.getPhotoItems().size() == 2) {
                view.performClick();
                break;
            }
        }
        Intent pick = shadowOf(collage).getNextStartedActivityForResult().intent;
        assertEquals(DownloadedPackageActivity.class.getName(), pick.getComponent().getClassName());
        // imageCount tells the picker how many images the template needs.
        assertEquals(2, pick.getIntExtra("imageCount", 0));

        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.png", Color.RED));
        photos.add(photo("b.png", Color.BLUE));
        // Plays the picker by returning the two paths under selectedImages, which the list screen
        // must pass on as imagePaths.
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedImages", photos));
        Intent detailIntent = shadowOf(collage).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(photos, detailIntent.getStringArrayListExtra("imagePaths"));

        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, detailIntent).setup().get();
        assertEquals(photos, detail.selectedImages);
        ViewGroup collageView = detail.collageView;
        // Only PhotoView children holding an image count as filled slots; all other children are
        // skipped.
        int loaded = 0;
        for (int i = 0; i < collageView.getChildCount(); i++) {
            if (collageView.getChildAt(i) instanceof PhotoView && ((PhotoView) collageView.getChildAt(i)).getImage() != null) loaded++;
        }
        assertEquals(2, loaded);

        // a quick action closed without a pick does not take the photo picked for a slot cleared later
        PhotoView first = (PhotoView) collageView.getChildAt(0), second = (PhotoView) collageView.getChildAt(2);
        first.performLongClick();
        detail.getPickImageDialog().cancel();
        first.quickActionView.performClick();
        detail.getPickImageDialog().cancel();
        second.performLongClick();
        ViewGroup options = (ViewGroup) detail.getPickImageDialog().findViewById(R.id.alterBackgroundView).getParent();
        options.getChildAt(0).performClick(); // from the gallery
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The gallery answers with a file URI of a green PNG, which must land in the second slot,
        // the one whose dialog was opened last.
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo("c.png", Color.GREEN)))));
        assertNotNull(second.getImage());
        assertNull(first.getImage());

        // Done saves the collage and records the saved file, which is then decoded to check the
        // 1080-pixel width.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertNotNull(detail.savedFile);
        Bitmap saved = BitmapFactory.decodeFile(detail.savedFile.getAbsolutePath());
        assertEquals(1080, saved.getWidth());
    }

    static String photo(String name, int color) throws Exception {
        // Writes one-colour PNGs into the cache directory. Unlike the collage tests' helper, this
        // one returns a path string, the form the package result carries.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
