/*
 * Robolectric checks of the photo effects editors and their share screens, run with native
 * graphics and the ShadowMediaImages shadow. One test walks from the home screen through the
 * effects menu and the gallery into the editor, applies a filter, saves and shares. It moves
 * between screens with next, so each screen gets the intent the app built. Another test checks
 * that an unreadable photo still lets the progress dialog close. The last test puts a plain file
 * where Download/NPFDNew should be, so every write there fails. It then checks that the share
 * screens keep the photo, and that a save in either editor raises a toast and opens nothing.
 */
package com.selrirex.naturedual.effects;

import static com.selrirex.naturedual.collage.CollageMakerTest.tap;
import static com.selrirex.naturedual.oldframes.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.activities.PhotoEffectsGalleryActivity;
import com.selrirex.naturedual.activities.PhotoEffectsMenuActivity;
import com.selrirex.naturedual.collage.activities.EffectsActivityNew;
import com.selrirex.naturedual.collage.activities.ImageSharePhotoEffects;
import com.selrirex.naturedual.collage.collage.NewPhotoEffectsActivity;
import com.selrirex.naturedual.collage.share.ImageShareActivity;
import com.selrirex.naturedual.utils.ApplicationClass;
import com.selrirex.naturedual.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Home → Effects → Photo effects → pick a photo → the editor shows it, a filter changes it, Save → share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaImages.class)
public class EffectsEditorTest {

    /** Starts the next screen the way the app asked for it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the oldest start the source screen recorded. A null means the click opened
        // nothing, and the failure message names the source screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the app's own intent, so it sees exactly the extras the caller
        // set.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static HomeScreenActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants media and camera permissions up front, so the permission checks in this flow find
        // them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Drains the work the home screen posted during start-up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Waits for the gallery grid and taps its first photo. */
    static void pickFirstPhoto(PhotoEffectsGalleryActivity gallery) throws InterruptedException {
        ViewGroup grid = gallery.findViewById(R.id.galleryGridView);
        // The grid fills asynchronously, so the test waits for its first cell before tapping.
        waitFor("the gallery grid", () -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.bucket_image).performClick();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void pickFilterAndSave() throws Exception {
        // PhotoStore.putPhoto supplies the photo that the gallery picks up.
        PhotoStore.putPhoto();
        HomeScreenActivity home = home();
        home.findViewById(R.id.iv_effects).performClick();
        PhotoEffectsMenuActivity menu = next(home, PhotoEffectsMenuActivity.class);
        menu.findViewById(R.id.effects_btn).performClick();
        PhotoEffectsGalleryActivity gallery = next(menu, PhotoEffectsGalleryActivity.class);
        pickFirstPhoto(gallery);
        NewPhotoEffectsActivity editor = next(gallery, NewPhotoEffectsActivity.class);

        // the editor shows the photo (red left, blue right)
        waitFor("the photo in the editor", () -> editor.findViewById(R.id.imageView1) != null && ((ImageView) editor.findViewById(R.id.imageView1)).getDrawable() != null);
        ImageView image = editor.findViewById(R.id.imageView1);
        Bitmap before = shown(image);
        // The point x = 10 on the middle row lies in the red half, so red must be near 255 and
        // green near 0.
        int red = before.getPixel(10, before.getHeight() / 2);
        assertTrue(Color.red(red) > 240 && Color.green(red) < 20);

        // a filter (Gray) changes the pixels
        editor.findViewById(R.id.button_fx).performClick();
        ViewGroup filters = editor.findViewById(R.id.filter_RecyclerView);
        assertEquals(View.VISIBLE, filters.getVisibility());
        // The filter list binds after it is shown, so the test waits for more than one child
        // before clicking index 1.
        waitFor("the filters", () -> filters.getChildCount() > 1);
        filters.getChildAt(1).performClick();
        int gray = shown(image).getPixel(10, before.getHeight() / 2);
        assertNotEquals(before.getPixel(10, before.getHeight() / 2), gray);
        // Gray has equal channels, so red and green of the same pixel must agree within 2.
        assertEquals(Color.red(gray), Color.green(gray), 2);

        // Save writes the image and the share screen shows it
        editor.findViewById(R.id.button_save_collage_image).performClick();
        // Advances the main looper's clock four seconds, so delayed work from saving runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageSharePhotoEffects.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        // The saved file must not be empty.
        assertTrue(saved.length() > 0);
        ImageSharePhotoEffects shareScreen = Robolectric.buildActivity(ImageSharePhotoEffects.class, share).setup().get();
        ImageView finalImage = shareScreen.findViewById(R.id.ivFinalImage);
        waitFor("the saved image", () -> finalImage.getDrawable() != null);
        tap(shareScreen, shareScreen.findViewById(R.id.btn_whatsapp)); // not installed here: the chooser
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the watermarked copy replaced the saved file: the share sends that copy as a content URI
        assertFalse(saved.exists());
        // Exactly one file whose name starts with wm_, in the same folder, is the watermarked
        // copy.
        File[] copies = saved.getParentFile().listFiles((dir, name) -> name.startsWith("wm_"));
        assertEquals(1, copies.length);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream must be that copy's URI under the app's FileProvider authority, and the send
        // must grant read access so the receiving app can open it.
        assertEquals(FileProvider.getUriForFile(shareScreen, "com.selrirex.naturedual.provider", copies[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void photoThatCannotBeReadLeavesNoSpinner() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        // A text file with a .jpg name, so decoding it fails.
        Files.write(text.toPath(), "not a picture".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoEffectsActivity.class)
                .putExtra("photo_id_list", 1L).putExtra("image_path", text.getPath());
        NewPhotoEffectsActivity editor = Robolectric.buildActivity(NewPhotoEffectsActivity.class, intent).setup().get();
        // The spinner is up right after setup and must go away once loading gives up.
        assertTrue(editor.progressDialog.isShowing());
        waitFor("the spinner to go", () -> !editor.progressDialog.isShowing());
    }

    /** With Download/NPFDNew unwritable, no save opens a share screen or deletes the photo it started from. */
    @Test
    public void savesThatCannotWriteKeepThePhotoAndOpenNoShareScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = PhotoStore.putPhoto();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a plain file where the folder should be: every write in it fails
        // Keeping the watermark makes the share screens try to write a watermarked copy into the
        // blocked folder.
        ApplicationClass.Companion.setIS_WATERMARK_REMOVED(false);

        // the share screens keep and show the photo when the watermarked copy cannot be written
        Intent effectsShare = new Intent(app, ImageSharePhotoEffects.class).putExtra("imagePath", photo.getPath());
        ImageSharePhotoEffects shareScreen = Robolectric.buildActivity(ImageSharePhotoEffects.class, effectsShare).setup().get();
        waitFor("the photo", () -> ((ImageView) shareScreen.findViewById(R.id.ivFinalImage)).getDrawable() != null);
        // The photo the screen started from must survive the failed copy.
        assertTrue(photo.exists());
        Intent mirrorShare = new Intent(app, ImageShareActivity.class).putExtra("imagePath", photo.getPath());
        ImageShareActivity mirrorScreen = Robolectric.buildActivity(ImageShareActivity.class, mirrorShare).setup().get();
        waitFor("the photo", () -> ((ImageView) mirrorScreen.findViewById(R.id.ivFinalImage)).getDrawable() != null);
        assertTrue(photo.exists());

        // the editors' Save says why and stays
        Intent toEditor = new Intent(app, NewPhotoEffectsActivity.class).putExtra("photo_id_list", 1L).putExtra("image_path", photo.getPath());
        NewPhotoEffectsActivity editor = Robolectric.buildActivity(NewPhotoEffectsActivity.class, toEditor).setup().get();
        waitFor("the photo in the editor", () -> editor.findViewById(R.id.imageView1) != null && ((ImageView) editor.findViewById(R.id.imageView1)).getDrawable() != null);
        editor.findViewById(R.id.button_save_collage_image).performClick();
        // Four seconds of looper time let the save finish before the test checks that no share
        // screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The failed save must leave a toast.
        assertNotNull(ShadowToast.getLatestToast());
        Utility.Companion.set_url_link_new(app, "127.0.0.1:1");
        EffectsActivityNew mirror = Robolectric.buildActivity(EffectsActivityNew.class, new Intent(app, EffectsActivityNew.class).putExtra("photo_id_list", photo.getPath())).setup().get();
        // Clears the toasts raised so far, so the wait below sees only the one from the mirror
        // save.
        ShadowToast.reset();
        mirror.findViewById(R.id.button_save_mirror_image).performClick();
        waitFor("the message", () -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(mirror).getNextStartedActivity());
    }
}
