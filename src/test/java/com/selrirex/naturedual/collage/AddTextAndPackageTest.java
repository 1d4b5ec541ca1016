/*
 * Robolectric checks of two screens that return results. The add-text screen must hand back the
 * trimmed text with the chosen colour and font. The downloaded-package screen must return image
 * paths picked from folders under the app's external files directory. Helpers write a package
 * folder to disk, lay out the fragment's list or grid so it has child views to click, and drain
 * the main looper between steps. A background package is checked to set no result while empty and
 * to keep a single pick after two selections.
 */
package com.selrirex.naturedual.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.activity.AddTextItemActivity;
import com.selrirex.naturedual.collage.activity.DownloadedPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddTextAndPackageTest {

    /**
     * Polls up to 100 times, sleeping 50 ms and then draining the main looper each round, so about
     * five seconds at most. It returns either way, and a timeout shows up in the next assertion.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void addTextReturnsTypedTextWithColourAndFont() throws Exception {
        AddTextItemActivity activity = Robolectric.buildActivity(AddTextItemActivity.class, new Intent()).setup().get();
        // The font list has to be loaded before the screen is used, so the test waits until that
        // field is set.
        idleUntil(() -> activity.fontList != null);
        // Padding spaces go in so the result can show they are trimmed.
        activity.textEditor.setText("  Hello collage ");
        activity.colorView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog's content holds a grid whose first child is a row of colour swatches.
        ViewGroup grid = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(4).performClick(); // red
        // Index 1 in the font spinner is expected to come back as "serif".
        activity.fontSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The done menu item finishes the screen with the result intent read below.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Hello collage", result.getStringExtra("content"));
        assertEquals(Color.RED, result.getIntExtra("color", 0));
        assertEquals("serif", result.getStringExtra("font"));
    }

    static ArrayList<String> packageWithImages(String type) throws Exception {
        // Folders live under packages/<type>/<name>, here packages/sticker/pack1 for the sticker
        // test.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "packages/" + type + "/pack1");
        folder.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : Arrays.asList("a.png", "b.png")) {
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Two blank 20 by 20 PNGs are written, a.png then b.png. The returned list keeps
                // that order so tests can index it.
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    static void openFirstPackage(DownloadedPackageActivity activity) {
        ListView packages = (ListView) activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        // A ListView creates child views only during layout, so it is measured and laid out at 480
        // by 800 before its first row can be clicked.
        packages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 480, 800);
        packages.performItemClick(packages.getChildAt(0), 0, 0);
        // Idling runs the work the click posted, so that afterwards the container holds the
        // package's image grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GridView images(DownloadedPackageActivity activity) {
        // After the package opens, the same container holds a fragment whose view is the image
        // grid, and that grid also needs layout before it has children.
        GridView grid = (GridView) activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void downloadedPackageReturnsTheImagesPickedFromAPackageFolder() throws Exception {
        Intent intent = new Intent().putExtra("packageType", "sticker");
        ArrayList<String> paths = packageWithImages("sticker");
        DownloadedPackageActivity activity = Robolectric.buildActivity(DownloadedPackageActivity.class, intent).setup().get();
        openFirstPackage(activity);
        GridView grid = images(activity);
        // The picks go b then a, and the result must list the paths in pick order (b first), not
        // in folder order.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(paths.get(1), paths.get(0)), shadowOf(activity).getResultIntent().getStringArrayListExtra("selectedImages"));
    }

    @Test
    public void backgroundPackageNeedsOneImageBeforeDone() throws Exception {
        Intent intent = new Intent().putExtra("packageType", "background");
        DownloadedPackageActivity activity = Robolectric.buildActivity(DownloadedPackageActivity.class, intent).setup().get();
        // With no image chosen, done sets no result intent.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertNull(shadowOf(activity).getResultIntent());
        // Two selections on a background package leave one, so a background holds a single image.
        activity.onImageSelected("/x/1.png");
        activity.onImageSelected("/x/2.png");
        assertEquals(1, activity.selectedImages.size());
    }
}
