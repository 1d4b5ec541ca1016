/*
 * Checks the frame list screens. FrameActivity builds its list from a server, and
 * DoublePhotoActivity shows bundled frames. A tap on an item must start the matching editor, with
 * AppConfig pointing at that frame. Each test that needs a server starts its own OldFramesServer
 * and stops it in a finally block, so a failed assertion never leaves it running; the data folder
 * decides which items appear. Taps go through Steps.tapItem as real touch events, and results are
 * read from the started-activity queue and from the static AppConfig fields that the list sets
 * before starting an editor.
 */
package com.selrirex.naturedual.oldframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.DoublePhotoActivity;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.selrirex.naturedual.FrameActivity;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.SingleFrameLandActivity;

import core.app.base.util.AppConfig;
import naturedual.server.OldFramesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The old frame lists: a tap opens the matching editor with that frame. */
@RunWith(RobolectricTestRunner.class)
public class FrameListsTest {

    @Test
    public void frameActivityListsServerFramesAndOpensTheDualEditorWithTheDownload() throws Exception {
        OldFramesServer server = new OldFramesServer(new File("src/test/data/oldframes")).useAsProxy();
        try {
            FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
            RecyclerView frames = list.findViewById(R.id.recycler_view);
            // The adapter may be absent until the listing arrives, so the wait checks for null
            // before it checks the count of 3.
            Steps.waitFor("the server's three frames are listed", () -> frames.getAdapter() != null && frames.getAdapter().getItemCount() == 3);
            // Position 1 is the second listed frame; the assertions below expect df_2.png, so the
            // list keeps the order the server sends.
            Steps.tapItem(frames, 1);
            // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on
            // the next line still returns it.
            Steps.waitFor("the frame is downloaded and its editor opened", () -> shadowOf(list).peekNextStartedActivity() != null);
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(DualFrameActivityFrames.class.getName(), next.getComponent().getClassName());
            // The download must exist as a real file under a framesall folder, and frameSource 2
            // marks a file frame, the same setup DualEditorsTest makes by hand for
            // DualFrameActivityFrames.
            assertTrue(new File(AppConfig.framePath).isFile());
            assertTrue(AppConfig.framePath.endsWith("framesall/df_2.png"));
            assertEquals(2, AppConfig.frameSource);
        } finally {
            server.stop();
        }
    }

    @Test
    public void frameActivityOpensASingleFrameInTheLandEditorWithTheDownload() throws Exception {
        OldFramesServer server = new OldFramesServer(new File("src/test/data/oldframes")).useAsProxy();
        try {
            FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
            RecyclerView frames = list.findViewById(R.id.recycler_view);
            // Position 2 is a single frame in this data set, so the land editor opens instead of a
            // dual editor.
            Steps.tapItem(frames, 2);
            Steps.waitFor("the frame is downloaded and its editor opened", () -> shadowOf(list).peekNextStartedActivity() != null);
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(SingleFrameLandActivity.class.getName(), next.getComponent().getClassName());
            // The editor is built from the recorded intent, so it receives whatever extras the
            // list attached to it.
            SingleFrameLandActivity editor = Robolectric.buildActivity(SingleFrameLandActivity.class, next).setup().get();
            Steps.waitFor("the downloaded frame is shown", () -> editor.menuState == 1);
            assertNotNull(editor.frameView.getDrawable());
            // getCreatedFromResId shows the plus button's drawable came from the ic_plus_photo
            // resource.
            assertEquals(R.drawable.ic_plus_photo, shadowOf(editor.plusButton.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop();
        }
    }

    @Test
    public void frameActivityOpensNoEditorWhenTheFrameDownloadFails() throws Exception {
        // The listing names gone.png but no such file is written, so the list appears while the
        // frame download fails.
        File data = java.nio.file.Files.createTempDirectory("frames").toFile();
        java.nio.file.Files.write(new File(data, "frames.json").toPath(),
                "[{\"file\": \"gone.png\", \"type\": \"D\", \"thumb\": \"gone.png\"}]".getBytes("UTF-8"));
        OldFramesServer server = new OldFramesServer(data).useAsProxy();
        try {
            FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
            Steps.tapItem(list.findViewById(R.id.recycler_view), 0);
            // The toast is shown only after the failed request returns, so the test waits until a
            // toast exists before it compares the text.
            Steps.waitFor("the failed download is reported", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("File not found, Please check your internet...", ShadowToast.getTextOfLatestToast());
            assertNull("no editor is opened", shadowOf(list).getNextStartedActivity());
            // filePath is where the list would store the download; it must not exist afterwards,
            // whether it was removed or never created.
            assertFalse("no partial frame is kept", new File(list.filePath).exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void frameActivityClosesWhenTheServerHasNoList() {
        // No server is started in this test, so the list gets no frames and the screen is expected
        // to finish by itself.
        FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
        Steps.waitFor("with no frames the screen closes", list::isFinishing);
    }

    @Test
    public void doublePhotoActivityListsBundledFramesAndOpensTheDualEditor() {
        // The bundled grid needs no server; its three frames come from the app's own resources.
        DoublePhotoActivity grid = Robolectric.buildActivity(DoublePhotoActivity.class).setup().get();
        RecyclerView frames = grid.findViewById(R.id.recycler_view);
        assertEquals(3, frames.getAdapter().getItemCount());
        // Tapping position 2 yields pd_3 and frameNumber 3, so the number is the position plus
        // one, while frameKind holds the "pd_" prefix.
        Steps.tapItem(frames, 2);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(DualFrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(R.drawable.pd_3), AppConfig.framePath);
        assertEquals(3, AppConfig.frameNumber);
        assertEquals("pd_", AppConfig.frameKind);
    }
}
