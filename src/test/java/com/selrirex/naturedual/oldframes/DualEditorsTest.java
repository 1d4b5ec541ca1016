/*
 * Drives the three dual-photo editors from start to finish under Robolectric. Each editor is
 * started the way its caller starts it: through static AppConfig fields, through a "server_img"
 * FeedItem extra, or through the Apply button of the preview screen. An OldFramesServer built on
 * the src/test/data/oldframes folder is started before each test and stopped after it. Its uploads
 * list records what the editors send. The shared Steps helpers perform the user actions, and
 * Steps.waitFor pumps the main looper until asynchronous frame loads, saves and uploads finish.
 * Each test sets the AppConfig fields it needs before building its activity.
 */
package com.selrirex.naturedual.oldframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.selrirex.naturedual.DualServerFrameActivity;
import com.selrirex.naturedual.PreviewImageActivity;
import com.selrirex.naturedual.R;

import core.app.base.model.FeedItem;
import core.app.base.util.AppConfig;
import naturedual.server.OldFramesServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Each dual editor, started as its callers start it: frame shown, two photos, text, emoji, filter, save, share. */
@RunWith(RobolectricTestRunner.class)
public class DualEditorsTest {
    /**
     * A new server is created for each test, so every test's uploads list starts empty; the final
     * isEmpty check in the failure test depends on that.
     */
    private OldFramesServer server;

    @Before
    public void setUp() throws Exception {
        // The object returned by useAsProxy is the one kept and later stopped, so the chained call
        // must return the started server.
        server = new OldFramesServer(new File("src/test/data/oldframes")).useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dualFrameEditorWithBundledFrame() throws Exception {
        // frameType 1, with framePath holding a drawable resource id written as a string, is the
        // setup used for a bundled frame.
        AppConfig.frameType = 1;
        AppConfig.framePath = String.valueOf(R.drawable.pd_2);
        AppConfig.frameCategory = "trend";
        DualFrameActivity editor = Robolectric.buildActivity(DualFrameActivity.class).setup().get();
        assertEquals(View.VISIBLE, editor.imageLayout.getVisibility());
        assertNotNull(editor.frameView.getDrawable());
        // imageOne and imageTwo are the views this editor fills with the left and right photo; the
        // helper waits until both have drawables.
        Steps.editSaveAndShare(editor, editor.imageOne, editor.imageTwo);
        // Saving uploads in the background, so the test waits until at least one request body has
        // been recorded.
        Steps.waitFor("the picture is uploaded to the frame server", () -> !server.uploads.isEmpty());
        // The upload is a multipart form body: the blank CRLF line separates the part header from
        // its value, so this checks that the frame_type field is exactly D.
        assertTrue(server.uploads.get(0).contains("name=\"frame_type\"\r\n\r\nD"));
    }

    @Test
    public void serverFrameEditorLoadsItsFrameFromTheServer() throws Exception {
        // The frame is named by URL, so the editor fetches it over the network and relies on the
        // server started in setUp to answer.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DualServerFrameActivity.class)
                .putExtra("server_img", new FeedItem("http://203.0.113.10/APPDeveloper/NPFD/df_1.png", "true"));
        DualServerFrameActivity editor = Robolectric.buildActivity(DualServerFrameActivity.class, start).setup().get();
        // frameLoaded becomes 1 only after the asynchronous frame load completes; checking the
        // drawable any earlier could see an empty view.
        Steps.waitFor("the frame arrives", () -> editor.frameLoaded == 1);
        assertNotNull(editor.frameImageView.getDrawable());
        Steps.editSaveAndShare(editor, editor.imageOne, editor.imageTwo);
    }

    @Test
    public void feedPreviewApplyOpensTheServerEditorWithItsFrame() throws Exception {
        String frame = "http://203.0.113.10/APPDeveloper/NPFD/df_2.png";
        // The feed row is built from JSON as a feed supplies it, with name and image_url both set
        // to the same frame URL and type D.
        FeedItem row = FeedItem.fromJson(new JSONObject().put("name", frame).put("type", "D").put("is_server_img", "true").put("image_url", frame));
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putExtra("server_img", row).putExtra("from_activity", "public_feed");
        PreviewImageActivity p = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        // Apply only records a started intent; the editor is built from that intent, so it
        // receives exactly the extras the preview passed on.
        p.findViewById(R.id.btn_apply).performClick();
        DualServerFrameActivity editor = Robolectric.buildActivity(DualServerFrameActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        Steps.waitFor("the frame arrives", () -> editor.frameLoaded == 1);
        assertNotNull(editor.frameImageView.getDrawable());
        // Only one photo file is written, and both picks below take the picker's first item, so
        // both sides receive it.
        Steps.photo("left.jpg", Color.RED);
        Steps.pickPhoto(editor, R.id.left_plus);
        Steps.pickPhoto(editor, R.id.right_plus);
        // Tab 4 is save; here saving alone, without share, is expected to trigger the upload.
        Steps.tab(editor, 4);
        Steps.waitFor("the picture is saved and uploaded", () -> !server.uploads.isEmpty());
        // The upload names df_2.png, which shows the frame chosen in the preview is the one that
        // reached the editor.
        assertTrue(server.uploads.get(0).contains("df_2.png"));
    }

    @Test
    public void dualEditorsShareAndSaveNothingWhenThePictureCannotBeWritten() throws Exception {
        // The Pictures folder is blocked once, before any editor starts, so every save and share
        // below must fail.
        Steps.blockPictures();
        AppConfig.frameType = 1;
        AppConfig.framePath = String.valueOf(R.drawable.pd_2);
        AppConfig.frameCategory = "trend";
        DualFrameActivity bundled = Robolectric.buildActivity(DualFrameActivity.class).setup().get();
        Steps.photo("left.jpg", Color.RED);
        Steps.pickPhoto(bundled, R.id.left_plus);
        Steps.pickPhoto(bundled, R.id.right_plus);
        Steps.shareAndSaveFail(bundled);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), DualServerFrameActivity.class)
                .putExtra("server_img", new FeedItem("http://203.0.113.10/APPDeveloper/NPFD/df_1.png", "true"));
        DualServerFrameActivity fromServer = Robolectric.buildActivity(DualServerFrameActivity.class, start).setup().get();
        Steps.waitFor("the frame arrives", () -> fromServer.frameLoaded == 1);
        Steps.pickPhoto(fromServer, R.id.left_plus);
        Steps.pickPhoto(fromServer, R.id.right_plus);
        Steps.shareAndSaveFail(fromServer);

        // frameSource 2, with an absolute file path, is the setup used for a frame file on disk;
        // the placeholders are drawable ids written as strings.
        AppConfig.frameSource = 2;
        AppConfig.framePath = new File("src/test/data/oldframes/df_2.png").getAbsolutePath();
        AppConfig.leftPlaceholder = AppConfig.rightPlaceholder = String.valueOf(R.drawable.ic_plus_photo);
        DualFrameActivityFrames frames = Robolectric.buildActivity(DualFrameActivityFrames.class).setup().get();
        // frameState reaching 1 marks the frame as shown in this editor, in the same way
        // frameLoaded does in the server editor.
        Steps.waitFor("the frame is shown", () -> frames.frameState == 1);
        Steps.pickPhoto(frames, R.id.left_plus);
        Steps.pickPhoto(frames, R.id.right_plus);
        Steps.shareAndSaveFail(frames);
        // None of the three failed saves may reach the server; this holds only because the server
        // and its list are new for this test.
        assertTrue("nothing is uploaded", server.uploads.isEmpty());
    }

    @Test
    public void framesEditorShowsADownloadedFrameFile() throws Exception {
        // The frame is copied into the app's cache directory, so the editor reads a file from app
        // storage, as it would after a download.
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "df_2.png");
        java.nio.file.Files.copy(new File("src/test/data/oldframes/df_2.png").toPath(), frame.toPath());
        AppConfig.frameSource = 2;
        AppConfig.framePath = frame.getAbsolutePath();
        AppConfig.leftPlaceholder = AppConfig.rightPlaceholder = String.valueOf(R.drawable.ic_plus_photo);
        // frameMode "flip" is set for this editor before it is built.
        AppConfig.frameMode = "flip";
        DualFrameActivityFrames editor = Robolectric.buildActivity(DualFrameActivityFrames.class).setup().get();
        Steps.waitFor("the frame is shown", () -> editor.frameState == 1);
        // This editor shows the picked photos in galleryImageOne and galleryImageTwo, not imageOne
        // and imageTwo.
        Steps.editSaveAndShare(editor, editor.galleryImageOne, editor.galleryImageTwo);
    }
}
