/*
 * Two Robolectric tests of app start-up. The first follows the launcher intent through the splash
 * timer to the home screen, with the panel server running and the config file in place. The second
 * leaves the splash early, then checks that nothing opens and that the ad call still answers with
 * app-open ads switched off. Both depend on idling the main looper for six seconds of simulated
 * time, which must outlast the splash delay.
 */
package com.selrirex.naturedual.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.activities.SplashScreenActivity;
import com.selrirex.naturedual.utils.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import naturedual.server.WebPanelServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app the way the launcher does: the manifest's MAIN/LAUNCHER activity, then the splash
 * timer, with the frames web panel stand-in running and Remote Config pointing url_link_new at it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LaunchTest {

    @SuppressWarnings("unchecked")
    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        Path data = Paths.get("stubs/naturedual/server/data");
        WebPanelServer panel = WebPanelServer.start(0, data);
        WebPanelServer.trustPanel(data);
        File config = File.createTempFile("remoteconfig", ".properties");
        Files.write(config.toPath(), ("url_link_new=" + panel.host() + "\n").getBytes());
        // The property names the temporary properties file. It is set before launch() so the app
        // can read it during start-up.
        System.setProperty("naturedual.remoteconfig", config.getPath());
        try {
            launch();
        } finally {
            // Cleared in finally, together with stopping the panel, so a failed assertion in
            // launch() does not leave the property or the server behind for later tests in the
            // same JVM.
            System.clearProperty("naturedual.remoteconfig");
            panel.stop();
        }
    }

    @Test
    public void splashLeftBeforeItsTimerOpensNothingAndTheAdCallAnswersWithAdsOff() {
        // setup() runs create, start and resume. Pausing, stopping and destroying straight after
        // means the splash is gone before any delayed work is due.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.pause().stop().destroy();
        // Six seconds of looper time lets any pending splash timer fire. A null next activity then
        // shows the destroyed splash started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // With app-open ads off, the callback is expected to run at once. The one-element array
        // lets the lambda record this, since a lambda can only capture effectively final locals.
        ApplicationClass.Companion.setOpen_app_ad(false);
        boolean[] answered = {false};
        ((ApplicationClass) RuntimeEnvironment.getApplication()).showAdIfAvailable(splash.get(), () -> answered[0] = true);
        assertTrue(answered[0]);
    }

    private void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Takes the activity from the manifest's launcher entry instead of naming the splash
        // class, so the test starts whatever the launcher would start.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());

        // Advances the paused main looper by six seconds so the splash timer fires. The handover
        // is then read from the shadow's record of started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash hands over after its timer", next);
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records the started intent, so the home activity is built from it here,
        // and the looper is idled for the work it posts.
        Activity home = Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + home.getClass().getSimpleName());
    }
}
