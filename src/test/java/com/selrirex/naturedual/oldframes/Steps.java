/*
 * Shared user actions for the older editor tests, called statically by the dual, frame list and
 * single-editor tests. waitFor is the point where the tests synchronise: frame downloads, saves,
 * uploads and emoji lists are all awaited by pumping the Robolectric main looper until a condition
 * holds. Photo picking writes a bitmap into DCIM, starts the Pix picker from the intent the editor
 * requested, taps the picker's first item and hands Pix's result back to the editor.
 * editSaveAndShare chains these steps into the successful path, while blockPictures and
 * shareAndSaveFail prepare and check the failing save path.
 */
package com.selrirex.naturedual.oldframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fxn.pix.Pix;
import com.selrirex.naturedual.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a user does on the older screens, step by step (shared by the screen tests). */
public final class Steps {
    /**
     * The class holds only static helpers and is never instantiated.
     */
    private Steps() {}

    /** Runs the main looper until the condition holds (background work such as downloads posts back to it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Each of up to 400 rounds runs pending work, sleeps 25 ms of real time so background
        // threads can progress, and then advances the looper clock by 100 ms so delayed posts
        // fire. The worst case is about 10 s of real time and 40 s of looper time.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // The condition is checked once more after the loop, so a condition that never holds fails
        // with the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    /** A photo in the gallery folder the picker lists. */
    public static File photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File f = new File(dir, name);
        // Every photo is 40x30; ShareAndCollageTest checks the 40 width.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A tap in the middle of a list item, delivered to the list as a touch. */
    public static void tapItem(RecyclerView list, int position) {
        // The child index is used as the adapter position, which holds only while the list shows
        // from item 0. A height of 0 means the item has not been laid out yet, so a tap would land
        // nowhere.
        waitFor("the list shows item " + position, () -> list.getChildCount() > position && list.getChildAt(position).getHeight() > 0);
        View item = list.getChildAt(position);
        // This gives the item's centre in the list's coordinates; for example, an item at left 0
        // and width 200 in an unscrolled list gets x = 100.
        float x = item.getLeft() + item.getWidth() / 2f - list.getScrollX(), y = item.getTop() + item.getHeight() / 2f - list.getScrollY();
        long t = SystemClock.uptimeMillis();
        // Down at time t and up 50 ms later at the same point form one short gesture that the
        // list's touch handling treats as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a plus icon, picks the newest photo in Pix and hands the result back; then declines the effect offer. */
    public static void pickPhoto(Activity editor, int plusId) {
        editor.findViewById(plusId).performClick();
        // The editor must have started Pix for a result; the same request intent is passed back
        // below so the result matches the request.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Pix.class.getName(), request.intent.getComponent().getClassName());
        Pix pix = Robolectric.buildActivity(Pix.class, request.intent).setup().get();
        // The first child of Pix's content view is assumed to be its photo grid.
        GridView grid = (GridView) ((ViewGroup) pix.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        // Pix's result code and intent are delivered to the editor as if Pix had finished.
        shadowOf(editor).receiveResult(request.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());
        // Running the looper lets the editor handle the result and show its offer dialog, which is
        // then declined; a pick that shows no dialog fails here.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_no).performClick();
    }

    /** Bottom tab by position: 0 camera, 1 emoji, 2 text, 3 filter, 4 save. */
    public static void tab(Activity editor, int position) {
        ((ViewGroup) editor.findViewById(R.id.BottomNavigation)).getChildAt(position).performClick();
        // The click's posted work, such as opening a dialog or starting a save, runs before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<?> stickers(Activity editor) {
        // The sticker view's private "stickers" field is read by reflection, so callers can count
        // the text and emoji stickers added.
        return ReflectionHelpers.getField(editor.findViewById(R.id.sticker_view), "stickers");
    }

    /** A plain file takes the name of the Pictures/NPFD folder, so no picture can be written there. */
    public static void blockPictures() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // createNewFile returns false if the name is already taken, so this fails if the folder or
        // file already exists, for example after an earlier save.
        assertTrue(new File(pictures, "NPFD").createNewFile());
    }

    /** With the picture folder blocked, share and save say the image was not saved: no share screen, no saved dialog. */
    public static void shareAndSaveFail(Activity editor) {
        editor.findViewById(R.id.img_share).performClick();
        // Share is tried first and must report the failure by toast.
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        tab(editor, 4);
        Dialog saving = ShadowDialog.getLatestDialog();
        // Tab 4 shows a saving dialog; once it has closed, it must still be the latest dialog,
        // which proves no saved dialog followed.
        waitFor("the saving dialog closes", () -> !saving.isShowing());
        assertSame("no saved dialog follows", saving, ShadowDialog.getLatestDialog());
        // Every queued intent is drained; intents without a component are allowed, but none may
        // open the share screen.
        for (Intent next = shadowOf(editor).getNextStartedActivity(); next != null; next = shadowOf(editor).getNextStartedActivity()) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals("com.selrirex.naturedual.ShareBarActivity"));
        }
    }

    /** Shows the frame, takes two photos, adds text and an emoji sticker, applies a filter, saves and shares. */
    static void editSaveAndShare(Activity editor, ImageView one, ImageView two) throws Exception {
        // Each photo is written just before its pick, so the picker's first item is that photo:
        // red goes on the left and blue on the right.
        photo("left.jpg", Color.RED);
        pickPhoto(editor, R.id.left_plus);
        photo("right.jpg", Color.BLUE);
        pickPhoto(editor, R.id.right_plus);
        waitFor("both photos are shown", () -> one.getDrawable() != null && two.getDrawable() != null);

        tab(editor, 2);
        // Tab 2 opens the text dialog, taken here as the latest dialog.
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.main_edittext)).setText("Hello");
        text.findViewById(R.id.bold_btn).performClick();
        text.findViewById(R.id.btn_yes).performClick();
        assertEquals(1, stickers(editor).size());

        tab(editor, 1);
        ViewGroup emojis = editor.findViewById(R.id.rl_stickers);
        // The emoji set fills in asynchronously, so its first child is tapped only once it exists.
        waitFor("the emoji set is listed", () -> emojis.getChildCount() > 0);
        emojis.getChildAt(0).performClick();
        assertEquals(2, stickers(editor).size());

        tab(editor, 3);
        // Filter position 1 is the one the assertions expect to set a color filter on both photo
        // views.
        tapItem(editor.findViewById(R.id.filter_recycler), 1);
        assertNotNull("the gray filter is on the photos", one.getColorFilter());
        assertNotNull(two.getColorFilter());

        tab(editor, 4);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NPFD");
        // list() returns null until the folder exists, so the wait covers both the folder being
        // created and a file being written.
        waitFor("a JPEG is saved", () -> saved.list() != null && saved.list().length > 0);
        // The save is complete once the latest dialog is no longer the ProgressDialog.
        waitFor("the saving dialog gives way to the saved dialog", () -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));

        editor.findViewById(R.id.img_share).performClick();
        // A one-element array lets the lambda keep a result across rounds; |= keeps it true
        // because each round drains the queue.
        boolean[] opened = {false};
        waitFor("the share screen opens", () -> {
            for (Intent next = shadowOf(editor).getNextStartedActivity(); next != null; next = shadowOf(editor).getNextStartedActivity()) {
                opened[0] |= next.getComponent() != null && next.getComponent().getClassName().equals("com.selrirex.naturedual.ShareBarActivity");
            }
            return opened[0];
        });
    }
}
