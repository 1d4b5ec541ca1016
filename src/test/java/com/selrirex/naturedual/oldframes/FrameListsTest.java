package com.selrirex.naturedual.oldframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.DoublePhotoActivity;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.selrirex.naturedual.FrameActivity;
import com.selrirex.naturedual.R;

import core.app.base.util.AppConfig;
import naturedual.server.OldFramesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
            Steps.waitFor("the server's two frames are listed", () -> frames.getAdapter() != null && frames.getAdapter().getItemCount() == 2);
            Steps.tapItem(frames, 1);
            Steps.waitFor("the frame is downloaded and its editor opened", () -> shadowOf(list).peekNextStartedActivity() != null);
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(DualFrameActivityFrames.class.getName(), next.getComponent().getClassName());
            assertTrue(new File(AppConfig.framePath).isFile());
            assertTrue(AppConfig.framePath.endsWith("framesall/df_2.png"));
            assertEquals(2, AppConfig.frameSource);
        } finally {
            server.stop();
        }
    }

    @Test
    public void frameActivityClosesWhenTheServerHasNoList() {
        FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
        Steps.waitFor("with no frames the screen closes", list::isFinishing);
    }

    @Test
    public void doublePhotoActivityListsBundledFramesAndOpensTheDualEditor() {
        DoublePhotoActivity grid = Robolectric.buildActivity(DoublePhotoActivity.class).setup().get();
        RecyclerView frames = grid.findViewById(R.id.recycler_view);
        assertEquals(3, frames.getAdapter().getItemCount());
        Steps.tapItem(frames, 2);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(DualFrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(R.drawable.pd_3), AppConfig.framePath);
        assertEquals(3, AppConfig.frameNumber);
        assertEquals("pd_", AppConfig.frameKind);
    }
}
