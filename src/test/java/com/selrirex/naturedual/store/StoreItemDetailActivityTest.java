/*
 * Robolectric tests of the store item detail screen. Each test starts the screen with a StoreItem
 * extra, then reads the download label, the uninstall button's visibility and the installed folder
 * files/store/<id>. setUp builds a one-item store folder (neon, holding a png and an info.txt) in
 * a temporary directory and serves it through StoreServer. The app finds the server through a
 * system property that tearDown clears. AsyncTasks run inline, so a click starts the work at once
 * and its result lands on the next main-looper idle; the tests check the label both before and
 * after that idle.
 */
package com.selrirex.naturedual.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selrirex.naturedual.R;

import naturedual.server.StoreServer;
import norvania.photoeditor.api.response.StoreItem;
import norvania.photoeditor.model.Language;
import norvania.photoeditor.ui.activity.StoreItemDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StoreItemDetailActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StoreServer server;
    private File installed;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // store tasks run in turn, results on idle()
        // The folder name under data is the item id the server holds.
        // failedDownloadKeepsNothingAndShowsFreeAgain uses the id missing, which has no folder, to
        // get a failed download.
        File item = new File(tmp.getRoot(), "data/neon");
        item.mkdirs();
        Files.write(new File(item, "neon.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(item, "info.txt").toPath(), "neon".getBytes());
        server = new StoreServer(new File(tmp.getRoot(), "data"));
        // Cleared in tearDown, so the URL does not stay set for other test classes in the same
        // JVM.
        System.setProperty("naturedual.store.url", server.getUrl());
        // This only names the path. The folder exists only after a download, or when a test
        // creates it by hand, as uninstallRevertsToFree does.
        installed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "store/neon");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("naturedual.store.url");
    }

    /**
     * Builds an item with two effects. The first has a French and an English name, and with
     * Robolectric's default locale the test expects Glow. The second has only an English name and
     * a null third field. The tests pass state 0 for a fresh item, 1 for an installed one and 2
     * for one handed in as downloading.
     */
    private static StoreItem item(String id, int state, int price) {
        StoreItem.Effect[] effects = {
                new StoreItem.Effect(new Language[]{new Language("fr", "Lueur"), new Language("en", "Glow")}, "photo_editor_ic_ok_white", "", "photo_editor_ic_downloaded"),
                new StoreItem.Effect(new Language[]{new Language("en", "Spark")}, "photo_editor_ic_ok_white", null, "http://127.0.0.1:1/none.png")};
        return new StoreItem(id, "Neon", state, price, effects);
    }

    /**
     * Idles once after setup, so any work the activity posts while starting has run before the
     * assertions.
     */
    private StoreItemDetailActivity start(StoreItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreItemDetailActivity.class).putExtra("storeItem", item);
        StoreItemDetailActivity activity = Robolectric.buildActivity(StoreItemDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String label(StoreItemDetailActivity a) {
        return ((TextView) a.findViewById(R.id.downloadView)).getText().toString();
    }

    @Test
    public void showsTitlePriceAndEffects() {
        StoreItemDetailActivity a = start(item("neon", 0, 2));
        assertEquals("Neon", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
        assertEquals("2$", label(a));
        assertEquals(2, a.itemList.getChildCount());
        assertEquals("Glow", ((TextView) a.itemList.getChildAt(0).findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.uninstallView).getVisibility());
        a.itemList.getChildAt(1).performClick();
        assertEquals(1, a.selectedIndex);
        assertTrue(a.items.get(1).selected);
        assertFalse(a.items.get(0).selected);
    }

    @Test
    public void downloadFetchesTheItemAndTurnsToUsed() throws Exception {
        StoreItem item = item("neon", 0, 0);
        StoreItemDetailActivity a = start(item);
        assertEquals("Free", label(a));
        a.findViewById(R.id.downloadLayout).performClick();
        // The label changes on the click itself. The download's result only arrives on the idle
        // below, which is why Downloading… is seen first.
        assertEquals("Downloading…", label(a));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Use", label(a));
        // The contents match what setUp served, showing that the item folder was copied into the
        // app's store directory.
        assertEquals("neon", new String(Files.readAllBytes(new File(installed, "info.txt").toPath())));
        assertTrue(new File(installed, "neon.png").isFile());
        assertEquals(View.VISIBLE, a.findViewById(R.id.uninstallView).getVisibility());
    }

    @Test
    public void uninstallRevertsToFree() throws Exception {
        // Creates the installed folder by hand so that the activity, given state 1, has something
        // to remove.
        installed.mkdirs();
        Files.write(new File(installed, "neon.png").toPath(), new byte[]{1});
        StoreItem item = item("neon", 1, 0);
        StoreItemDetailActivity a = start(item);
        assertEquals("Use", label(a));
        a.findViewById(R.id.uninstallView).performClick();
        assertEquals("Free", label(a));
        // Uninstall removes the whole folder, not only its files.
        assertFalse(installed.exists());
        assertEquals(View.GONE, a.findViewById(R.id.uninstallView).getVisibility());
    }

    @Test
    public void failedDownloadKeepsNothingAndShowsFreeAgain() {
        // No data/missing folder exists on the server, so the download fails. The label must
        // return to Free and no store/missing folder may be left behind.
        StoreItem item = item("missing", 0, 0);
        StoreItemDetailActivity a = start(item);
        a.findViewById(R.id.downloadLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Free", label(a));
        assertFalse(new File(installed.getParentFile(), "missing").exists());
    }

    @Test
    public void pricedItemIsNotDownloaded() {
        StoreItem item = item("neon", 0, 3);
        StoreItemDetailActivity a = start(item);
        a.findViewById(R.id.downloadLayout).performClick();
        // The click on a priced item must leave C() at 0, keep the price label and install
        // nothing.
        assertEquals(0, item.C());
        assertEquals("3$", label(a));
        assertFalse(installed.exists());
    }

    @Test
    public void pricedItemHandedInDownloadingIsNotFetched() {
        StoreItemDetailActivity a = start(item("neon", 2, 3));
        // requests staying at 0 shows that no request reached the server for a priced item handed
        // in with state 2. The label then falls back to the price.
        assertEquals(0, server.requests.get());
        assertEquals("3$", label(a));
        assertEquals(View.GONE, a.findViewById(R.id.uninstallView).getVisibility());
        assertFalse(installed.exists());
    }
}
