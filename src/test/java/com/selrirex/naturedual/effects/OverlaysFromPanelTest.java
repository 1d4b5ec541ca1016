/*
 * Checks that EffectsActivityNew lists overlays and textures served by a local WebPanelServer over
 * https, and closes after a dialog when no panel answers. open points the app at a host, empties
 * the two static lists on ApplicationClass and starts the editor with a stored photo. The second
 * test first lets Home's fetch fail against a stopped panel, then restarts the panel on the same
 * port. It reaches the editor through the menu and checks that the editor's own fetch fills both
 * lists and that tapping an overlay and then a texture each changes a sample pixel.
 */
package com.selrirex.naturedual.effects;

import static com.selrirex.naturedual.effects.EffectsEditorTest.home;
import static com.selrirex.naturedual.effects.EffectsEditorTest.next;
import static com.selrirex.naturedual.effects.EffectsEditorTest.pickFirstPhoto;
import static com.selrirex.naturedual.oldframes.Steps.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.activities.PhotoEffectsGalleryActivity;
import com.selrirex.naturedual.activities.PhotoEffectsMenuActivity;
import com.selrirex.naturedual.collage.activities.EffectsActivityNew;
import com.selrirex.naturedual.utils.ApplicationClass;
import com.selrirex.naturedual.utils.Utility;

import naturedual.server.WebPanelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/** EffectsActivityNew takes its overlays and textures from the web panel; without a panel it says so and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlaysFromPanelTest {
    /**
     * Clearing the shared lists makes any entries seen afterwards come from this run's fetch, not
     * from an earlier test.
     */
    private EffectsActivityNew open(String host) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Utility.Companion.set_url_link_new(app, host);
        ApplicationClass.Companion.getOverlayDrawableList().clear();
        ApplicationClass.Companion.getTextureResources().clear();
        File photo = PhotoStore.putPhoto();
        // The editor reads the photo path from the photo_id_list extra.
        Intent intent = new Intent(app, EffectsActivityNew.class).putExtra("photo_id_list", photo.getPath());
        return Robolectric.buildActivity(EffectsActivityNew.class, intent).setup().get();
    }

    @Test
    public void overlaysAndTexturesComeFromThePanel() throws Exception {
        Path data = Paths.get("stubs/naturedual/server/data");
        // The panel's data directory is trusted before the server starts, so the app's https
        // connections to it are accepted.
        WebPanelServer.trustPanel(data);
        // Port 0 lets the system pick a free port; host() then gives the address to store.
        WebPanelServer panel = WebPanelServer.start(0, data);
        try {
            open(panel.host());
            // The lists fill after the editor opens, so the test waits for textures before reading
            // the first overlay URL.
            waitFor("the textures", () -> !ApplicationClass.Companion.getTextureResources().isEmpty());
            assertTrue(ApplicationClass.Companion.getOverlayDrawableList().get(0).startsWith("https://" + panel.host()));
        } finally {
            panel.stop();
        }
    }

    @Test
    public void editorsOwnFetchFillsTheListsAfterHomesFailed() throws Exception {
        Path data = Paths.get("stubs/naturedual/server/data");
        WebPanelServer.trustPanel(data);
        WebPanelServer panel = WebPanelServer.start(0, data);
        // The port is kept so the panel can come back at the same address the app has already
        // stored.
        int port = panel.port();
        panel.stop(); // the panel is down while Home opens: Home's fetch fails
        Context app = RuntimeEnvironment.getApplication();
        Utility.Companion.set_url_link_new(app, "127.0.0.1:" + port);
        ApplicationClass.Companion.getOverlayDrawableList().clear();
        ApplicationClass.Companion.getTextureResources().clear();
        PhotoStore.putPhoto();
        HomeScreenActivity home = home();
        // The error log is the sign that Home's fetch has run and failed while the lists stayed
        // empty.
        waitFor("the overlays error log", () -> !ShadowLog.getLogsForTag("load_overlays_on_error").isEmpty());
        panel = WebPanelServer.start(port, data);
        try {
            home.findViewById(R.id.iv_effects).performClick();
            PhotoEffectsMenuActivity menu = next(home, PhotoEffectsMenuActivity.class);
            menu.findViewById(R.id.textures_btn).performClick();
            PhotoEffectsGalleryActivity gallery = next(menu, PhotoEffectsGalleryActivity.class);
            pickFirstPhoto(gallery);
            EffectsActivityNew editor = next(gallery, EffectsActivityNew.class);
            ViewGroup overlays = editor.findViewById(R.id.overlay_RecyclerView), textures = editor.findViewById(R.id.texture_RecyclerView);
            // Rows appear only after the editor's fetch returns and the adapters bind, so the test
            // waits for two children in each list.
            waitFor("the overlays and textures", () -> overlays.getChildCount() == 2 && textures.getChildCount() == 2);
            // Pixel (10, 25) is sampled before any overlay so a change can be detected.
            int before = editor.getSourceBitmap().getPixel(10, 25);
            // The light button switches to the overlay list before its second item is tapped.
            editor.findViewById(R.id.button_light).performClick();
            overlays.getChildAt(1).performClick();
            waitFor("the overlay on the picture", () -> editor.getFilterBitmap() != null && editor.getFilterBitmap().getPixel(10, 25) != before);
            int overlaid = editor.getFilterBitmap().getPixel(10, 25);
            editor.findViewById(R.id.button_texture).performClick();
            textures.getChildAt(1).performClick();
            // The texture has to change the same pixel again, compared with the overlaid result
            // rather than the source.
            waitFor("the texture on the picture", () -> editor.getFilterBitmap().getPixel(10, 25) != overlaid);
        } finally {
            panel.stop();
        }
    }

    @Test
    public void withoutPanelTellsAndCloses() throws Exception {
        // Port 1 on the loopback address normally has nothing listening, so the panel fetch fails.
        EffectsActivityNew editor = open("127.0.0.1:1");
        waitFor("the network dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's callbacks so the finish they trigger takes effect before the
        // check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
