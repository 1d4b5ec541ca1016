/*
 * Covers the saved-images grid and the single-image viewer, using real image files written under
 * Download/NPFDNew on the emulated external storage. Tests check the empty view, listing and
 * opening, sharing after a confirmation, deleting, and the viewer's share intent and bar toggle.
 * The expected open path is read from the static SavedFilesAdapter.imagegallary list, so it
 * follows the adapter's own order. Taps go through tap from CollageMakerTest.
 */
package com.selrirex.naturedual.saved;

import static com.selrirex.naturedual.collage.CollageMakerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.share.AllSavedImagesActivity;
import com.selrirex.naturedual.collage.share.SavedFilesAdapter;
import com.selrirex.naturedual.collage.share.ViewSavedImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

/** Home's Saved button: the grid of what the editors saved under Download/NPFDNew. */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {

    /**
     * Writes a 64×64 red PNG under the given name, then appends 512 zero bytes at a time until the
     * file is longer than 1024 bytes. A PNG of n bytes gets ceil((1025 − n) / 512) appends. A name
     * such as two.jpg still holds PNG data, because only the extension differs.
     */
    private static File saveImage(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/NPFDNew");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        while (f.length() <= 1024) { // the grid keeps files over 1 KB only
            try (FileOutputStream out = new FileOutputStream(f, true)) { out.write(new byte[512]); }
        }
        return f;
    }

    /**
     * getChildAt counts only the views on screen, so the index matches the adapter position only
     * while the first cell is visible, as it is with one or two files.
     */
    private static View cell(AllSavedImagesActivity a, int position) {
        return ((GridView) a.findViewById(R.id.grid_crea)).getChildAt(position);
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        AllSavedImagesActivity a = Robolectric.buildActivity(AllSavedImagesActivity.class).setup().get();
        // With no folder contents, the empty-state layout is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_images_linear_layout).getVisibility());
    }

    @Test
    public void savedImagesAreListedAndOpen() throws Exception {
        saveImage("one.png");
        saveImage("two.jpg");
        AllSavedImagesActivity a = Robolectric.buildActivity(AllSavedImagesActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grid_crea);
        // Both files are over 1 KB, so both are listed, and the empty view is hidden.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.no_images_linear_layout).getVisibility());

        tap(a, cell(a, 1).findViewById(R.id.Iv_details_img)); // the second cell, not one drawn over it
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewSavedImageActivity.class.getName(), open.getComponent().getClassName());
        // The expected path comes from the adapter's list at the same index as the tapped cell.
        assertEquals(SavedFilesAdapter.imagegallary.get(1), open.getStringExtra("imagePath"));
    }

    @Test
    public void shareAfterYesScansTheFileForTheChooser() throws Exception {
        File image = saveImage("one.png");
        AllSavedImagesActivity a = Robolectric.buildActivity(AllSavedImagesActivity.class).setup().get();
        tap(a, cell(a, 0).findViewById(R.id.Iv_share_img_list));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The share icon asks first, and only the positive button goes on to share.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the chooser opens from the media scan's callback, which the platform runs once the file is scanned
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(image.getPath()));
    }

    @Test
    public void deleteAfterConfirmRemovesTheFile() throws Exception {
        File only = saveImage("one.png");
        AllSavedImagesActivity a = Robolectric.buildActivity(AllSavedImagesActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grid_crea);
        // The delete icon on the single cell opens a confirmation, and the file is removed only
        // after the positive button.
        tap(a, cell(a, 0).findViewById(R.id.Iv_deledt_img_list));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(only.exists());
        // The adapter's count drops to zero in the same pass that deletes the file.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void viewedImageSharesToTheChosenAppOrAChooser() throws Exception {
        File image = saveImage("one.png");
        // The viewer takes a file path as a plain string extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewSavedImageActivity.class).putExtra("imagePath", image.getPath());
        ViewSavedImageActivity v = Robolectric.buildActivity(ViewSavedImageActivity.class, open).setup().get();
        tap(v, v.findViewById(R.id.btn_whatsapp));
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction()); // the app is not installed here
        // The actual send intent sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // a content URI of the file, readable by the app it goes to
        assertEquals(FileProvider.getUriForFile(v, "com.selrirex.naturedual.provider", image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        tap(v, v.findViewById(R.id.ivFinalImage)); // zoom: the bar goes
        assertEquals(View.GONE, v.findViewById(R.id.bottom_view_ll).getVisibility());
        tap(v, v.findViewById(R.id.image_view_ll)); // and comes back
        assertEquals(View.VISIBLE, v.findViewById(R.id.bottom_view_ll).getVisibility());
    }
}
