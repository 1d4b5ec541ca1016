/*
 * Drives the mirror flow from Home through the photo gallery into ImageMirrorActivity, using the
 * red-and-blue photo that PhotoStore puts in the device store. It reads rendered pixels to check
 * the first mirror mode, then checks that a second mode changes them. It then saves, follows the
 * share intent, and checks that the share screen sends the watermarked copy as a FileProvider
 * content URI. Each step waits with waitFor, because layout, saving and image loading finish after
 * the click that starts them.
 */
package com.selrirex.naturedual.effects;

import static com.selrirex.naturedual.collage.CollageMakerTest.tap;
import static com.selrirex.naturedual.effects.EffectsEditorTest.home;
import static com.selrirex.naturedual.effects.EffectsEditorTest.next;
import static com.selrirex.naturedual.effects.EffectsEditorTest.pickFirstPhoto;
import static com.selrirex.naturedual.oldframes.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.activities.PhotoEffectsGalleryActivity;
import com.selrirex.naturedual.collage.activities.ImageMirrorActivity;
import com.selrirex.naturedual.collage.share.ImageShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Home → Mirror → pick a photo → the editor shows it mirrored; another mode changes it; Save → share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorEditorTest {

    @Test
    public void mirrorModesAndSave() throws Exception {
        // The photo must be in the store before Home opens, so the gallery has something to list.
        PhotoStore.putPhoto();
        HomeScreenActivity home = home();
        home.findViewById(R.id.iv_mirror_collage).performClick();
        // peek leaves the intent queued, so the following next call can still consume it.
        Intent toGallery = shadowOf(home).peekNextStartedActivity();
        assertEquals("mirror_screen", toGallery.getStringExtra("from_intent"));
        PhotoEffectsGalleryActivity gallery = next(home, PhotoEffectsGalleryActivity.class);
        pickFirstPhoto(gallery);
        ImageMirrorActivity mirror = next(gallery, ImageMirrorActivity.class);
        // Rendering waits until the view has been laid out and a mirror mode is chosen.
        waitFor("the mirror view", () -> mirror.getMirrorView().getWidth() > 0 && mirror.getMirrorView().getCurrentMode() != null);

        // mode 1: the left half of the picture, mirrored onto the right: red at both outer edges
        Bitmap shown = mirror.getMirrorView().render();
        // y is the middle row. The samples sit near both outer edges and on both sides of the
        // centre; with a width of 400 they are x=2, 397, 198 and 201.
        int y = shown.getHeight() / 2, w = shown.getWidth();
        assertEquals(Color.RED, shown.getPixel(2, y));
        assertEquals(Color.RED, shown.getPixel(w - 3, y));
        assertEquals(Color.BLUE, shown.getPixel(w / 2 - 2, y));
        assertEquals(Color.BLUE, shown.getPixel(w / 2 + 1, y));

        // another mode (the right half mirrored onto the left) changes it: blue at the outer edges
        mirror.findViewById(R.id.button_m2).performClick();
        Bitmap other = mirror.getMirrorView().render();
        assertEquals(Color.BLUE, other.getPixel(2, y));
        // Comparing with the first render shows the view redrew for the new mode rather than
        // returning the old image.
        assertNotEquals(shown.getPixel(2, y), other.getPixel(2, y));

        // Save writes the image and opens the share screen with it
        mirror.findViewById(R.id.button_save_mirror_image).performClick();
        // Saving finishes after the click returns, so the test waits until an activity start is
        // queued.
        waitFor("the share screen", () -> shadowOf(mirror).peekNextStartedActivity() != null);
        Intent share = shadowOf(mirror).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        // A non-zero length shows the image bytes were written before the share screen opened.
        assertTrue(saved.length() > 0);
        // The share screen is built from the same intent the mirror screen sent, so it loads the
        // same imagePath.
        ImageShareActivity shareScreen = Robolectric.buildActivity(ImageShareActivity.class, share).setup().get();
        ImageView finalImage = shareScreen.findViewById(R.id.ivFinalImage);
        waitFor("the saved image", () -> finalImage.getDrawable() != null);

        // the watermarked copy replaced the saved file: a share sends that copy as a content URI
        assertFalse(saved.exists());
        // The copy is looked up by its wm_ prefix in the saved file's folder, and exactly one must
        // exist.
        File[] copies = saved.getParentFile().listFiles((dir, name) -> name.startsWith("wm_"));
        assertEquals(1, copies.length);
        tap(shareScreen, shareScreen.findViewById(R.id.btn_whatsapp)); // not installed here: the chooser
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected URI is built for the watermarked copy, so the check fails if the deleted
        // original were shared instead.
        assertEquals(FileProvider.getUriForFile(shareScreen, "com.selrirex.naturedual.provider", copies[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share must carry a read grant, or the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
