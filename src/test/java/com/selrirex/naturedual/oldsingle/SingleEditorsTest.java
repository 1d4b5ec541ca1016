/*
 * Drives the two single-photo landscape editors from start to finish, using the Steps helpers
 * through static imports, with native graphics so the filter check can read real pixels. An
 * OldFramesServer on src/test/data/oldsingle is started before each test and stopped after it, and
 * its uploads list shows what saving sent. The bundled editor is configured through static
 * AppConfig fields, the server editor through a server_img FeedItem extra. editPhoto and
 * saveAndShare split the successful path, while the failure test blocks Pictures first and expects
 * no upload from either editor.
 */
package com.selrirex.naturedual.oldsingle;

import static com.selrirex.naturedual.oldframes.Steps.blockPictures;
import static com.selrirex.naturedual.oldframes.Steps.photo;
import static com.selrirex.naturedual.oldframes.Steps.pickPhoto;
import static com.selrirex.naturedual.oldframes.Steps.shareAndSaveFail;
import static com.selrirex.naturedual.oldframes.Steps.stickers;
import static com.selrirex.naturedual.oldframes.Steps.tab;
import static com.selrirex.naturedual.oldframes.Steps.tapItem;
import static com.selrirex.naturedual.oldframes.Steps.waitFor;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;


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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
        // A bundled frame is chosen by its drawable id written as a string; flipOption is set to
        // flip because the flip assertion below relies on it.
        AppConfig.frameType = 1;
        AppConfig.framePath = String.valueOf(R.drawable.pd_1);
        AppConfig.plusIconId = String.valueOf(R.drawable.ic_plus_photo);
        AppConfig.flipOption = "flip";
        SingleFrameLandActivity editor = Robolectric.buildActivity(SingleFrameLandActivity.class).setup().get();
        assertEquals(View.VISIBLE, editor.imageLayout.getVisibility());
        assertNotNull(editor.frameView.getDrawable());

        editPhoto(editor, editor.galleryImage);
        editor.flipButton.performClick();
        // A scaleX of -1 means the frame is mirrored horizontally; the delta of 0 requires the
        // value exactly.
        assertEquals(-1f, editor.frameView.getScaleX(), 0f);
        saveAndShare(editor);
        // The multipart frame_type value must be exactly SL for this editor.
        assertTrue(server.uploads.get(0).contains("name=\"frame_type\"\r\n\r\nSL"));
    }

    @Test
    public void serverEditorLoadsItsFrameThroughTheServer() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SingleServerFrameLandActivity.class)
                .putExtra("server_img", new FeedItem("http://203.0.113.10/APPDeveloper/NPFD/ss_1.png", "true"));
        SingleServerFrameLandActivity editor = Robolectric.buildActivity(SingleServerFrameLandActivity.class, start).setup().get();
        // state reaching 1 marks the frame as loaded from the server.
        waitFor("the frame arrives", () -> editor.state == 1);
        assertNotNull(editor.frameView.getDrawable());

        editPhoto(editor, editor.imageView);
        saveAndShare(editor);
        // The upload names ss_1.png, so it refers to the frame the intent named.
        assertTrue(server.uploads.get(0).contains("ss_1.png"));
    }

    @Test
    public void singleEditorsShareAndSaveNothingWhenThePictureCannotBeWritten() throws Exception {
        // Blocking first makes both editors below fail when they try to write.
        blockPictures();
        AppConfig.frameType = 1;
        AppConfig.framePath = String.valueOf(R.drawable.pd_1);
        AppConfig.plusIconId = String.valueOf(R.drawable.ic_plus_photo);
        SingleFrameLandActivity land = Robolectric.buildActivity(SingleFrameLandActivity.class).setup().get();
        photo("photo.jpg", Color.RED);
        pickPhoto(land, R.id.single_plus);
        shareAndSaveFail(land);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), SingleServerFrameLandActivity.class)
                .putExtra("server_img", new FeedItem("http://203.0.113.10/APPDeveloper/NPFD/ss_1.png", "true"));
        SingleServerFrameLandActivity fromServer = Robolectric.buildActivity(SingleServerFrameLandActivity.class, start).setup().get();
        waitFor("the frame arrives", () -> fromServer.state == 1);
        pickPhoto(fromServer, R.id.single_plus);
        shareAndSaveFail(fromServer);
        // Neither failed save may upload; the list is new for this test.
        assertTrue("nothing is uploaded", server.uploads.isEmpty());
    }

    /** Picks a red photo, adds a text sticker and applies the gray filter (checked on the drawn photo). */
    private static void editPhoto(Activity editor, ImageView photo) throws Exception {
        photo("photo.jpg", Color.RED);
        pickPhoto(editor, R.id.single_plus);
        waitFor("the photo is shown", () -> photo.getDrawable() != null);

        tab(editor, 2);
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.main_edittext)).setText("Hello");
        text.findViewById(R.id.btn_yes).performClick();
        assertEquals(1, stickers(editor).size());

        tab(editor, 3);
        tapItem(editor.findViewById(R.id.filter_recycler), 1);
        // The photo view is drawn into a bitmap of its own size, so it must be laid out with a
        // nonzero size first.
        Bitmap drawn = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(drawn));
        int px = drawn.getPixel(2, 2);
        // Gray means red, green and blue are equal, and red above 0 rules out black; the
        // unfiltered red photo would fail, because its green is 0.
        assertTrue("the red photo is drawn gray", Color.red(px) > 0 && Color.red(px) == Color.green(px) && Color.green(px) == Color.blue(px));
    }

    /** Save writes a JPEG to Pictures/NPFD and uploads it; share opens ShareBarActivity. */
    private void saveAndShare(Activity editor) {
        // The folder path is fixed before saving, so the waits can watch it fill.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NPFD");
        tab(editor, 4);
        waitFor("a JPEG is saved", () -> saved.list() != null && saved.list().length > 0);
        // The first name listed must be the saved JPEG.
        assertTrue(saved.list()[0].endsWith(".jpg"));
        // The upload follows the save, so the test waits for it separately.
        waitFor("the picture is uploaded", () -> !server.uploads.isEmpty());

        editor.findViewById(R.id.img_share).performClick();
        // Class names are collected across every round of the wait, so a share screen started in
        // an earlier round still counts.
        List<String> started = new ArrayList<>();
        waitFor("the share screen opens", () -> {
            for (Intent i = shadowOf(editor).getNextStartedActivity(); i != null; i = shadowOf(editor).getNextStartedActivity()) {
                if (i.getComponent() != null) started.add(i.getComponent().getClassName());
            }
            return started.contains("com.selrirex.naturedual.ShareBarActivity");
        });
    }
}
