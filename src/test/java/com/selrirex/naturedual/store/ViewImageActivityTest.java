/*
 * Robolectric tests of the saved-image viewer. setUp writes a 40 by 30 PNG to a temporary file and
 * starts the viewer with its path in the imageFile extra. Each test then clicks one control and
 * checks the result. Share and edit are read back from the shadow's record of started activities.
 * Delete goes through a confirmation dialog and removes the file only after the positive button is
 * pressed and the main looper is idled.
 */
package com.selrirex.naturedual.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.selrirex.naturedual.R;

import norvania.photoeditor.ui.activity.ViewImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File image;
    private ViewImageActivity activity;

    @Before
    public void setUp() throws Exception {
        image = tmp.newFile("saved.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Width and height differ, so showsTheImageFile can tell the decoded file apart from a
            // bitmap with the sides swapped.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
                .putExtra("imageFile", image.getPath());
        activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheImageFile() {
        // The viewer is expected to set a BitmapDrawable; any other drawable type makes this cast
        // fail.
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void shareSendsTheFile() {
        activity.findViewById(R.id.shareView).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
        // It carries a file: URI for the same path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensTheEffectsEditorWithTheFile() {
        activity.findViewById(R.id.editView).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selrirex.naturedual.collage.activities.EffectsActivityNew", edit.getComponent().getClassName());
        // getStringExtra only matches when the path is passed as a single string extra, not as a
        // list.
        assertEquals(image.getPath(), edit.getStringExtra("photo_id_list"));
    }

    @Test
    public void deleteRemovesTheFileAfterConfirming() {
        activity.findViewById(R.id.deleteView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Showing the dialog must not delete anything; the file stays until the positive button is
        // clicked.
        assertTrue(image.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work the button handler posted has run before the file and
        // the result are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(image.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCloses() {
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
