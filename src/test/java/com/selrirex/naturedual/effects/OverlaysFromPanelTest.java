package com.selrirex.naturedual.effects;

import static com.selrirex.naturedual.effects.EffectsEditorTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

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

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/** EffectsActivityNew takes its overlays and textures from the web panel; without a panel it says so and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlaysFromPanelTest {
    private EffectsActivityNew open(String host) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Utility.Companion.set_url_link_new(app, host);
        ApplicationClass.Companion.getOverlayDrawableList().clear();
        ApplicationClass.Companion.getTextureResources().clear();
        File photo = PhotoStore.putPhoto();
        Intent intent = new Intent(app, EffectsActivityNew.class).putExtra("photo_id_list", photo.getPath());
        return Robolectric.buildActivity(EffectsActivityNew.class, intent).setup().get();
    }

    @Test
    public void overlaysAndTexturesComeFromThePanel() throws Exception {
        Path data = Paths.get("stubs/naturedual/server/data");
        WebPanelServer.trustPanel(data);
        WebPanelServer panel = WebPanelServer.start(0, data);
        try {
            open(panel.host());
            waitFor(() -> !ApplicationClass.Companion.getTextureResources().isEmpty());
            assertTrue(ApplicationClass.Companion.getOverlayDrawableList().get(0).startsWith("https://" + panel.host()));
        } finally {
            panel.stop();
        }
    }

    @Test
    public void withoutPanelTellsAndCloses() throws Exception {
        EffectsActivityNew editor = open("127.0.0.1:1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
