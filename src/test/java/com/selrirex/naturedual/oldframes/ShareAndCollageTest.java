/*
 * Tests ShareBarActivity and CollageType. The share bar takes its picture path from values stored
 * with AppConfig.saveValue under bm_share and image_shareUri, so each test writes a photo with
 * Steps.photo and stores its path before building the activity. One test covers showing the
 * picture, the flip dialog and sending it. Another blocks the Pictures folder after setup and
 * checks the failed save. The collage test checks the intent a type button starts and that the
 * back button finishes the screen.
 */
package com.selrirex.naturedual.oldframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selrirex.naturedual.CollageType;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.ShareBarActivity;
import com.selrirex.naturedual.activities.MultipleImagePickerActivity;

import core.app.base.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share bar shows the saved picture and shares it; the collage type buttons open the collage picker or go back. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndCollageTest {

    @Test
    public void shareBarShowsTheSavedPictureAndSharesIt() throws Exception {
        // Both keys hold the same file path, one for display and one for sharing.
        String saved = Steps.photo("saved.jpg", Color.GREEN).getAbsolutePath();
        AppConfig.saveValue(RuntimeEnvironment.getApplication(), "bm_share", saved);
        AppConfig.saveValue(RuntimeEnvironment.getApplication(), "image_shareUri", saved);
        ShareBarActivity share = Robolectric.buildActivity(ShareBarActivity.class).setup().get();
        ImageView picture = share.findViewById(R.id.share_image);
        // The picture may be set asynchronously, so the test waits until the view holds a
        // BitmapDrawable before it casts.
        Steps.waitFor("the picture is shown", () -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Steps.photo writes 40x30 images, so a width of 40 shows the saved file is displayed at
        // its own size.
        assertEquals(40, shown.getWidth());
        // The menu handler is called directly with a fake item carrying the moreapp id; it is
        // expected to open a dialog whose yes button flips the picture.
        share.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.moreapp));
        android.app.Dialog flip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        flip.findViewById(R.id.btn_yes).performClick();
        assertTrue("the flipped picture is shown", ShareBarActivity.imageUpdated);

        share.findViewById(R.id.btn_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertNotNull(sent);
        // The button may start either a chooser wrapping the send intent or the send intent
        // itself, so the chooser's EXTRA_INTENT is unwrapped when present.
        Intent inner = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        // EXTRA_STREAM must carry the picture, so a send with no attachment fails here.
        assertNotNull(inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareBarSaysSoWhenThePictureCannotBeSaved() throws Exception {
        AppConfig.saveValue(RuntimeEnvironment.getApplication(), "bm_share", Steps.photo("saved.jpg", Color.GREEN).getAbsolutePath());
        ShareBarActivity share = Robolectric.buildActivity(ShareBarActivity.class).setup().get();
        // The folder is blocked only after setup, so the screen starts normally and only the save
        // step meets the block.
        Steps.blockPictures();
        // saveEnabled is forced on so the save menu item goes ahead and reaches the write.
        share.saveEnabled = true;
        share.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.save));
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull("no saved dialog", ShadowDialog.getLatestDialog());
        // An empty broadcast list means no media-scan broadcast was sent for a file that was never
        // written.
        assertTrue("no media scan", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void collageTypeButtonsOpenTheCollagePickerOrGoBack() {
        CollageType types = Robolectric.buildActivity(CollageType.class).setup().get();
        // The three-picture button must ask the picker for exactly 3 images and mark the request
        // with "iv_collage".
        types.findViewById(R.id.collage_3).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(MultipleImagePickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("iv_collage", next.getStringExtra("from_intent"));
        assertEquals(3, next.getIntExtra("imageCount", 0));
        types.findViewById(R.id.collage_back).performClick();
        assertTrue(types.isFinishing());
    }
}
