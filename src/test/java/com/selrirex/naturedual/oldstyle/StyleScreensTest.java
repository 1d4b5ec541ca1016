/*
 * Tests the style, preview, report and saved-gallery screens against a local PanelServer that runs
 * in a temporary folder. Before each test, the JVM-wide http.proxyHost and http.proxyPort
 * properties point at that server, so the plain-HTTP requests the screens make to their fixed host
 * reach it. Files placed under server.dataDir are served back, and the server's feed, styles and
 * reports lists record what the screens sent. Background work is awaited with waitFor, and
 * main-looper work with the shadow looper. Native graphics mode gives the bitmaps real pixels, so
 * blends can be checked pixel by pixel.
 */
package com.selrirex.naturedual.oldstyle;

import static com.selrirex.naturedual.collage.CollageMakerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.DualServerFrameActivity;
import com.selrirex.naturedual.PictueEditor;
import com.selrirex.naturedual.PreviewImageActivity;
import com.selrirex.naturedual.PrismaEditor;
import com.selrirex.naturedual.PrismaPreviewImageActivity;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.oldframes.Steps;
import com.selrirex.naturedual.ShareBarActivity;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import com.selrirex.naturedual.UserReportVideoActivity;
import com.selrirex.naturedual.UserSavedGallaryActivity;
import com.selrirex.naturedual.Fragments.NewPrismaActivity;
import com.selrirex.naturedual.login.RegisterActivity;
import com.sun.net.httpserver.HttpExchange;

import core.app.base.PrivateGalleryFragment;
import core.app.base.model.FeedItem;
import core.app.base.ui.PublicFeedFragment;
import core.app.base.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import naturedual.server.PanelServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleScreensTest {
    /**
     * The rule deletes the folder after each test, so each server starts with empty data.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * One test replaces this with a busy server, and stopServer stops whichever server is current.
     */
    private PanelServer server;

    @Before
    public void startServer() throws Exception {
        server = new PanelServer(tmp.newFolder("panel"));
        // These are the standard java.net proxy properties for http URLs, so every http host the
        // app names is answered by the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        // The properties are cleared so later tests in the same JVM do not send requests to a port
        // that is now closed.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Returns a 40×40 ARGB bitmap filled with one colour, so any pixel read from it is known in
     * advance.
     */
    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Creates the parent folders, then writes the solid bitmap as PNG. PNG is lossless, so the
     * quality value of 100 has no effect.
     */
    private static File png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Writes a green PNG under natureapi/ for the server to return, and builds the matching
     * FeedItem from JSON with every field as a string. For example, served("f_22", "D", "true",
     * "1") creates natureapi/f_22.png, with image_name "f_22.png" and an image_url whose filename
     * is f_22.png.
     */
    private FeedItem served(String name, String type, String status, String count) throws Exception {
        png(new File(server.dataDir, "natureapi/" + name + ".png"), Color.GREEN);
        return FeedItem.fromJson(new JSONObject().put("id", "7").put("name", name).put("image_name", name + ".png")
                .put("image_url", "http://203.0.113.10/natureapi/download_camera.php?filename=" + name + ".png")
                .put("type", type).put("is_server_img", status).put("count", count).put("insert_time", "2020-01-01"));
    }

    /** Saves a framed photo from SingleServerFrameLandActivity; its frame and its insert_tbl row are the panel's. */
    private void saveFramedPhoto() throws Exception {
        // The frame file sits under the server's data folder, and the photo to pick goes in DCIM
        // on the device side.
        png(new File(server.dataDir, "APPDeveloper/NPFD/ss_1.png"), Color.YELLOW);
        png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png"), Color.RED);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SingleServerFrameLandActivity.class)
                .putExtra("server_img", new FeedItem("http://203.0.113.10/APPDeveloper/NPFD/ss_1.png", "true"));
        SingleServerFrameLandActivity editor = Robolectric.buildActivity(SingleServerFrameLandActivity.class, start).setup().get();
        // The photo is only picked once the editor reports state 1.
        waitFor(() -> editor.state == 1);
        Steps.pickPhoto(editor, R.id.single_plus);
        // Tab 4 starts the save, and the upload shows up as the first entry in server.feed.
        Steps.tab(editor, 4);
        waitFor(() -> !server.feed.isEmpty());
    }

    @Test
    public void styleGridTapOpensCropScreenWithTheStyleName() {
        // This builds the activity without an intent.
        NewPrismaActivity a = Robolectric.buildActivity(NewPrismaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Filters", ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // There are 35 style cells. The cell at position 1 carries the name style33_opr10, so the
        // grid is not in numeric style order.
        assertEquals(35, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop screen is matched by its class-name string.
        assertEquals("com.selrirex.naturedual.Utility.CropScreen", crop.getComponent().getClassName());
        assertEquals("style33_opr10", crop.getStringExtra("img_name"));
    }

    @Test
    public void prismaEditorStylesBlendsSavesAndShares() throws Exception {
        // The editor reads its input from this static bitmap, so it has to be set before the
        // activity is built.
        AppConfig.currentBitmap = solid(Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrismaEditor.class).putExtra("img_name", "style7_opr4");
        PrismaEditor a = Robolectric.buildActivity(PrismaEditor.class, intent).setup().get();
        waitFor(() -> a.blendedBitmap != null);
        assertTrue(a.findViewById(R.id.gallery_image).getHeight() > 0); // the picture shows with the bar gone
        // The name style7_opr4 reaches the server as the style "style7".
        assertEquals("style7", server.styles.get(0));
        // The red channel stays at 255, but the pixel is no longer pure red, so the blend changed
        // the other channels.
        int pixel = a.blendedBitmap.getPixel(5, 5);
        assertEquals(255, Color.red(pixel));
        assertNotEquals(Color.RED, pixel);
        a.saveButton.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ShareBarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The bm_share preference holds the path of the file just written. A length above zero
        // shows the write finished before the share screen started.
        assertTrue(new File(AppConfig.getPreference(a, "bm_share")).length() > 0);

        // The NPFD folder is emptied, removed and recreated as a plain file with the same name, so
        // a second save cannot create its output there.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NPFD");
        for (File f : folder.listFiles()) f.delete();
        assertTrue(folder.delete() && folder.createNewFile()); // the next write fails
        a.saveButton.performClick();
        // A cleared shareUri marks the failed save, and idle() then runs anything it posted to the
        // main looper.
        waitFor(() -> AppConfig.shareUri == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing is shared for a file never written", shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void pictueEditorStylesBlendsWithTheBarAndSaves() throws Exception {
        PictueEditor a = pictueEditorWithStyle2();
        waitFor(() -> a.mainOverlay.getDrawable() != null);
        assertEquals("style7", server.styles.get(0));
        ((SeekBar) a.findViewById(R.id.bBlue_value)).setProgress(4);
        assertEquals(0.4f, a.mainOverlay.getAlpha(), 0.001f);
        android.os.Environment.getExternalStorageDirectory().mkdirs(); // there on a device
        a.saveButton.performClick();
        // Saving finishes the activity with RESULT_OK and stores the output path under
        // bm_result_prisma.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(new File(AppConfig.getPreference(a, "bm_result_prisma")).isFile());
        assertTrue("no spaces or colons in the name", new File(AppConfig.getPreference(a, "bm_result_prisma")).getName().matches("[\\w-]+\\.png"));
    }

    /**
     * The picked photo's path is stored under bm_prisma before the editor starts, because the
     * editor loads currentBitmap from it. The helper then taps style 2 and moves the clock one
     * second, so the style request has been sent when it returns.
     */
    private PictueEditor pictueEditorWithStyle2() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppConfig.savePreference(ctx, "bm_prisma", png(tmp.newFile("pick.png"), Color.BLUE).getAbsolutePath());
        PictueEditor a = Robolectric.buildActivity(PictueEditor.class).setup().get();
        waitFor(() -> a.currentBitmap != null);
        a.findViewById(R.id.style_2).performClick();
        // idleFor moves the main-looper clock forward and runs every task that falls due in that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    @Test
    public void pictueEditorClosesItsWaitDialogWhenTheServerIsBusy() throws Exception {
        // The default server is stopped first, so only the busy one answers.
        server.stop();
        server = new PanelServer(tmp.newFolder("busy")) {
            @Override
            protected void handle(HttpExchange ex) throws IOException {
                // The request body is read in full before the reply is sent. Every request gets
                // status "0", whatever it asked for.
                ex.getRequestBody().readAllBytes();
                send(ex, 200, "{\"status\":\"0\"}".getBytes());
            }
        };
        // Only the port changes, because the proxy host set in startServer is still 127.0.0.1.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        PictueEditor a = pictueEditorWithStyle2();
        waitFor(() -> "Server busy please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is shown and the loading dialog is dismissed.
        assertFalse("the wait dialog closes", a.loadingDialog.isShowing());
    }

    @Test
    public void previewScreensShowTheServedItemAndApplyOpensItsEditor() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The first item is a style item of type "prs", opened with the flag isPrisma.
        Intent intent = new Intent(ctx, PrismaPreviewImageActivity.class).putExtra("server_img", served("style7_opr4", "prs", "true", "3"))
                .putExtra("isPrisma", true);
        PrismaPreviewImageActivity p = Robolectric.buildActivity(PrismaPreviewImageActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) p.findViewById(R.id.frame_view)).getDrawable() != null);
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_show_more).getVisibility());
        // The click handler is called directly with a null view, so it must not use its argument.
        p.onApplyClick(null);
        Intent crop = shadowOf(p).getNextStartedActivity();
        assertEquals("com.selrirex.naturedual.Utility.CropScreen", crop.getComponent().getClassName());
        assertEquals("style7_opr4", crop.getStringExtra("img_name"));

        // The second item comes from the public feed, and apply opens the editor with the same
        // FeedItem.
        intent = new Intent(ctx, PreviewImageActivity.class).putExtra("server_img", served("f_22", "D", "true", "1"))
                .putExtra("from_activity", "public_feed");
        PreviewImageActivity f = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) f.findViewById(R.id.frame_view)).getDrawable() != null);
        f.findViewById(R.id.btn_apply).performClick();
        Intent editor = shadowOf(f).getNextStartedActivity();
        assertEquals(DualServerFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("f_22", ((FeedItem) editor.getSerializableExtra("server_img")).getName());
    }

    @Test
    public void reportScreenPostsTheFormAndConfirms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserReportVideoActivity.class)
                .putExtra("server_img", served("f_3", "S", "true", "1"));
        UserReportVideoActivity a = Robolectric.buildActivity(UserReportVideoActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.report_txt)).setText("  not a photo  ");
        a.onReportClick(null);
        // The progress layout is visible as soon as the click happens, before the server has
        // replied.
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_progress_layout).getVisibility());
        waitFor(() -> !a.serverResponse.isEmpty());
        // reports.get(0) holds the form fields of the first post, keyed by their names.
        assertEquals("report_by_user", server.reports.get(0).get("value"));
        assertEquals("f_3.png", server.reports.get(0).get("image_name"));
        assertEquals("not a photo", server.reports.get(0).get("report_explain"));
        assertEquals("http://203.0.113.10/natureapi/download_camera.php?filename=f_3.png", server.reports.get(0).get("image_url"));
        // The thank-you toast and the finish only happen after the clock has moved four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Thank you, the image has been reported.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedGallerySwitchesBetweenFeedAndOwnImages() throws Exception {
        // This one feed row is in place before the activity starts, so the public feed's first
        // load returns exactly one item.
        server.feed.add(new JSONObject().put("id", "1").put("name", "f_2").put("image_name", "a.png").put("user_id", "5")
                .put("image_url", "http://203.0.113.10/natureapi/download_camera.php?filename=a.png"));
        UserSavedGallaryActivity a = Robolectric.buildActivity(UserSavedGallaryActivity.class).setup().get();
        // The public feed is the fragment shown when the activity opens.
        PublicFeedFragment feed = (PublicFeedFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> feed.grid.getAdapter() != null);
        assertEquals(1, feed.grid.getAdapter().getCount());
        a.findViewById(R.id.bbn_item1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivateGalleryFragment own = (PrivateGalleryFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> own.grid.getAdapter() != null);
        // With no saved images for this user, My Images starts empty.
        assertEquals(0, own.grid.getAdapter().getCount());
        assertFalse("the tab replaces the fragment before it", feed.isAdded());
        a.findViewById(R.id.bbn_item2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab swaps the public feed back in, replacing the private fragment.
        assertFalse(own.isAdded());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PublicFeedFragment);
    }

    @Test
    public void signedInUsersSavedPicturesAppearUnderMyImages() throws Exception {
        // Registering first means the photo saved below belongs to a signed-in user.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edittextname)).setText("Ann");
        ((EditText) register.findViewById(R.id.edittextemail)).setText("ann@example.com");
        ((EditText) register.findViewById(R.id.edittextpassword)).setText("pw1");
        ((EditText) register.findViewById(R.id.edittextcnfrmpassword)).setText("pw1");
        register.findViewById(R.id.buttonregister).performClick();
        // The registration is only complete once the register screen finishes.
        waitFor(register::isFinishing);
        saveFramedPhoto();
        UserSavedGallaryActivity a = Robolectric.buildActivity(UserSavedGallaryActivity.class).setup().get();
        a.findViewById(R.id.bbn_item1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivateGalleryFragment own = (PrivateGalleryFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> own.grid.getAdapter() != null);
        // The one photo saved after sign-in is listed under My Images.
        assertEquals(1, own.grid.getAdapter().getCount());
    }

    @Test
    public void applyOnAFeedItemOpensItsFrame() throws Exception {
        // saveFramedPhoto leaves exactly one row in the feed, so position 0 below is that photo.
        saveFramedPhoto();
        UserSavedGallaryActivity a = Robolectric.buildActivity(UserSavedGallaryActivity.class).setup().get();
        PublicFeedFragment feed = (PublicFeedFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> feed.grid.getAdapter() != null);
        // A null view and id 0 are enough here, because only the position picks the item.
        feed.grid.performItemClick(null, 0, 0);
        // Each started intent is used to build the next screen, following the same path a user
        // would take.
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn_apply).performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        SingleServerFrameLandActivity editor = Robolectric.buildActivity(SingleServerFrameLandActivity.class, next).setup().get();
        waitFor(() -> editor.state == 1);
        // The frame drawable is set once the editor reaches state 1 from the intent that preview
        // passed along.
        assertNotNull(editor.frameView.getDrawable());
    }
}
