/*
 * Exercises Home's own controls under Robolectric with no server: dark-mode storage, the drawer
 * links, the exit dialog, the permission flow, card navigation, and the banner flag read through
 * the naturedual.remoteconfig property. home() builds the activity and drains the main looper.
 * openedBy clicks a view and returns the class name of the activity it started, or null. The
 * remote config property and ApplicationClass's banner flag are reset after every test, so one
 * test's settings cannot reach the next.
 */
package com.selrirex.naturedual.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.activities.ImageBlurGalleryActivity;
import com.selrirex.naturedual.activities.MultipleImagePickerActivity;
import com.selrirex.naturedual.activities.SingleFramesActivity;
import com.selrirex.naturedual.activities.SplashScreenActivity;
import com.selrirex.naturedual.collage.share.AllSavedImagesActivity;
import com.selrirex.naturedual.utils.ApplicationClass;
import com.selrirex.naturedual.utils.Utility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/** The home screen's own controls. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void clearSetting() {
        // Both the property and the banner flag outlive a test in this process, so they are
        // cleared after each one whether it set them or not.
        System.clearProperty("naturedual.remoteconfig");
        ApplicationClass.Companion.setHome_screen_banner(false);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void grantMedia() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    private static HomeScreenActivity home() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Runs the work Home posted during setup before the test touches any views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String openedBy(HomeScreenActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when the click started nothing, so the assertEquals against a class name
        // fails with a message instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunTurnsDarkModeOn() {
        // Only Splash is set up, with no stored choice, and afterwards the stored dark-mode string
        // must read "true".
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals("true", Utility.Companion.getIsDarkMode(app()));
    }

    @Test
    public void darkModeSwitchStoresTheChoiceAndRecreates() {
        Utility.Companion.setIsDarkMode(app(), "true");
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        HomeScreenActivity first = controller.get();
        ((Switch) first.findViewById(R.id.switch_btn)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", Utility.Companion.getIsDarkMode(app()));
        // Any of the three states is accepted, because recreation may leave the old instance
        // finishing, destroyed, or replaced in the controller.
        assertTrue("the screen is recreated", first.isFinishing() || first.isDestroyed() || controller.get() != first);
    }

    @Test
    public void drawerLinksFireTheirIntents() {
        HomeScreenActivity home = home();
        // Each click is read straight away without idling, so the test expects every drawer link
        // to start its intent at once.
        home.findViewById(R.id.drawer_rate_us).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.drawer_share_app).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the package name inside the shared text is checked, not its wording.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app().getPackageName()));
        home.findViewById(R.id.drawer_privacy_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void backShowsTheExitDialogAndYesLeaves() {
        HomeScreenActivity home = home();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnyes).performClick();
        Intent leave = shadowOf(home).getNextStartedActivity();
        // Yes must leave by starting an intent in the HOME category.
        assertTrue(leave.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void withoutPermissionACardAsksAndADenialOffersSettings() {
        // No permissions are granted in this test, so the card shows the ask dialog instead of
        // opening a screen.
        HomeScreenActivity home = home();
        home.findViewById(R.id.iv_single_frames).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btnyes).performClick();
        // Yes must request permissions with code 1001, and the result below is delivered with that
        // same code.
        assertEquals(1001, shadowOf(home).getLastRequestedPermission().requestCode);

        // Both permissions are denied, after which the latest alert must offer the app's details
        // settings through its positive button.
        home.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
    }

    @Test
    public void withPermissionTheCardsOpenTheirScreens() {
        // Permissions are granted before home() so that each card opens its screen at once.
        grantMedia();
        HomeScreenActivity home = home();
        assertEquals(SingleFramesActivity.class.getName(), openedBy(home, R.id.iv_single_frames));
        assertEquals(ImageBlurGalleryActivity.class.getName(), openedBy(home, R.id.iv_photo_blend));
        assertEquals(MultipleImagePickerActivity.class.getName(), openedBy(home, R.id.iv_collage));
        // The collage and scrapbook cards both lead to the multiple image picker; only the class
        // is compared, not the extras.
        assertEquals(MultipleImagePickerActivity.class.getName(), openedBy(home, R.id.iv_scrap_book));
        assertEquals(AllSavedImagesActivity.class.getName(), openedBy(home, R.id.iv_saved));
    }

    @Test
    public void remoteConfigFlagShowsTheHomeBanner() throws Exception {
        File config = File.createTempFile("remote", ".properties");
        try (FileWriter w = new FileWriter(config)) {
            w.write("home_screen_banner=true\n");
        }
        // Splash reads the flag from the file this property points to, and @After clears the
        // property again.
        System.setProperty("naturedual.remoteconfig", config.getPath());
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // One second of looper time lets Splash finish reading the config before Home is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The flag Splash read must reach a separately built Home, which is why clearSetting
        // resets ApplicationClass's banner flag.
        assertEquals(View.VISIBLE, home().findViewById(R.id.banner_ad).getVisibility());
    }
}
