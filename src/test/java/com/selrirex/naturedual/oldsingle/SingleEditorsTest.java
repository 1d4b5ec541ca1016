package com.selrirex.naturedual.oldsingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

import core.app.base.model.FeedItem;
import core.app.base.util.AppConfig;
import naturedual.server.OldFramesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Each single editor as it is started: frame shown, photo from the picker, text, filter, (flip), JPEG saved and uploaded, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleEditorsTest {
    private OldFramesServer server;

    @Before
    public void setUp() throws Exception {
        server = new OldFramesServer(new File("src/test/data/oldsingle")).useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void landEditorWithBundledFrame() throws Exception {
        AppConfig.frameType = 1;
        AppConfig.framePath = String.valueOf(R.drawable.pd_1);
        AppConfig.plusIconId = String.valueOf(R.drawable.ic_plus_photo);
        AppConfig.flipOption = "flip";
        SingleFrameLandActivity editor = Robolectric.buildActivity(SingleFrameLandActivity.class).setup().get();
        assertEquals(View.VISIBLE, editor.imageLayout.getVisibility());
        assertNotNull(editor.frameView.getDrawable());

        editPhoto(editor, editor.galleryImage);
        editor.flipButton.performClick();
        assertEquals(-1f, editor.frameView.getScaleX(), 0f);
        saveAndShare(editor);
        assertTrue(server.uploads.get(0).contains("name=\"frame_type\"\r\n\r\nSL"));
    }

    @Test
    public void serverEditorLoadsItsFrameThroughTheServer() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SingleServerFrameLandActivity.class)
                .putExtra("server_img", new FeedItem("http://203.0.113.10/APPDeveloper/NPFD/ss_1.png", "true"));
        SingleServerFrameLandActivity editor = Robolectric.buildActivity(SingleServerFrameLandActivity.class, start).setup().get();
        waitFor("the frame arrives", () -> editor.state == 1);
        assertNotNull(editor.frameView.getDrawable());

        editPhoto(editor, editor.imageView);
        saveAndShare(editor);
        assertTrue(server.uploads.get(0).contains("ss_1.png"));
    }

    /** Picks a red photo, adds a text sticker and applies the gray filter (checked on the drawn photo). */
    private static void editPhoto(Activity editor, ImageView photo) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.single_plus).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Pix.class.getName(), request.intent.getComponent().getClassName());
        Pix pix = Robolectric.buildActivity(Pix.class, request.intent).setup().get();
        ((GridView) ((ViewGroup) pix.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(editor).receiveResult(request.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        waitFor("the photo is shown", () -> photo.getDrawable() != null);

        tab(editor, 2);
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.main_edittext)).setText("Hello");
        text.findViewById(R.id.btn_yes).performClick();
        List<?> stickers = ReflectionHelpers.getField(editor.findViewById(R.id.sticker_view), "stickers");
        assertEquals(1, stickers.size());

        tab(editor, 3);
        RecyclerView filters = editor.findViewById(R.id.filter_recycler);
        waitFor("the filters are listed", () -> filters.getChildCount() > 1 && filters.getChildAt(1).getHeight() > 0);
        View gray = filters.getChildAt(1);
        float x = gray.getLeft() + gray.getWidth() / 2f, y = gray.getTop() + gray.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        filters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        filters.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Bitmap drawn = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(drawn));
        int px = drawn.getPixel(2, 2);
        assertTrue("the red photo is drawn gray", Color.red(px) > 0 && Color.red(px) == Color.green(px) && Color.green(px) == Color.blue(px));
    }

    /** Save writes a JPEG to Pictures/NPFD and uploads it; share opens ShareBarActivity. */
    private void saveAndShare(Activity editor) {
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NPFD");
        tab(editor, 4);
        waitFor("a JPEG is saved", () -> saved.list() != null && saved.list().length > 0);
        assertTrue(saved.list()[0].endsWith(".jpg"));
        waitFor("the picture is uploaded", () -> !server.uploads.isEmpty());

        editor.findViewById(R.id.img_share).performClick();
        List<String> started = new ArrayList<>();
        waitFor("the share screen opens", () -> {
            for (Intent i = shadowOf(editor).getNextStartedActivity(); i != null; i = shadowOf(editor).getNextStartedActivity()) {
                if (i.getComponent() != null) started.add(i.getComponent().getClassName());
            }
            return started.contains("com.selrirex.naturedual.ShareBarActivity");
        });
    }

    private static void tab(Activity editor, int position) {
        ((ViewGroup) editor.findViewById(R.id.BottomNavigation)).getChildAt(position).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds; background work posts back to it. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
