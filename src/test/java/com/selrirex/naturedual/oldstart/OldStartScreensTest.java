/*
 * Drives the older start screens (privacy policy, splash, settings, sign-up) and the app-open ad
 * manager inside Robolectric. Each test builds an activity from a plain intent, clicks its views,
 * then checks the intents it started, its shared preferences and its dialogs. Work that the
 * screens post to the main looper runs only when idle() is called. The static ad flags are reset
 * after every test, so a test that turns on ad fill does not affect the tests after it.
 */
package com.selrirex.naturedual.oldstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selrirex.naturedual.AppOpenManager;
import com.selrirex.naturedual.PrivacyPolicy;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.SettingsActivity;
import com.selrirex.naturedual.SignUp;
import com.selrirex.naturedual.SplashActivity;
import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.utils.ApplicationClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The older start screens, each started by its intent as a new user would meet it. */
@RunWith(RobolectricTestRunner.class)
public class OldStartScreensTest {

    /**
     * Both fields are static, so a value set by one test would otherwise still be in place for the
     * next.
     */
    @After
    public void noAds() {
        AdsStandIn.deliver = false;
        AppOpenManager.isShowingAd = false;
    }

    /**
     * Runs the main-looper tasks that are due now, without moving the clock, so posted layout and
     * animation callbacks finish before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollToEnd(ScrollView scrollView) {
        // The target is the content's full height, past the last reachable offset, and ScrollView
        // clamps it to the bottom, so the view always lands at the end.
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
        // what the next frame does after a scroll
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void dontAgreeOpensOnlyAfterScrollingToTheEndAndOpeningTheLink() {
        PrivacyPolicy a = Robolectric.buildActivity(PrivacyPolicy.class, new Intent()).setup().get();
        idle();
        View dontAgree = a.findViewById(R.id.dont_agree);
        // The scroll step below only proves something if isChildFitting reports true for this
        // policy view.
        assertTrue("the policy needs scrolling", a.isChildFitting(a.scrollView));
        assertFalse(dontAgree.isEnabled());

        a.findViewById(R.id.privay_policy).performClick();
        // getNextStartedActivity removes the recorded intent, so each later call sees only newer
        // starts.
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals("http://privacy.example/", browser.getDataString());
        assertFalse("the link alone is not enough", dontAgree.isEnabled());

        // Only the second of the two conditions, the scroll after the link, turns the button on.
        scrollToEnd(a.scrollView);
        assertTrue(dontAgree.isEnabled());

        dontAgree.performClick();
        // The default is false, so the check passes only if declining really stored true.
        assertTrue(a.getSharedPreferences("first_time", 0).getBoolean("firstTime", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void scrollingWithoutTheLinkKeepsDontAgreeOff() {
        // This is the reverse case: the end is reached and recorded, but the link was never
        // opened.
        PrivacyPolicy a = Robolectric.buildActivity(PrivacyPolicy.class, new Intent()).setup().get();
        idle();
        scrollToEnd(a.scrollView);
        assertTrue(a.scrolledToEnd);
        assertFalse(a.findViewById(R.id.dont_agree).isEnabled());
    }

    @Test
    public void agreeStoresConsentAndOpensSplash() {
        PrivacyPolicy a = Robolectric.buildActivity(PrivacyPolicy.class, new Intent()).setup().get();
        a.findViewById(R.id.agree).performClick();
        // The default is true, so only a stored false passes, not a missing key.
        assertFalse(a.getSharedPreferences("first_time", 0).getBoolean("firstTime", true));
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapOnSplashOpensHome() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        idle();
        // This is only non-null after idle() has let the posted load run.
        assertNotNull("set after the shake animation loaded", a.backgroundImage);
        ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The home screen is built from the forwarded intent to show it starts with what the
        // splash sent.
        Robolectric.buildActivity(HomeScreenActivity.class, next).setup();
    }

    @Test
    public void settingsConfirmShowsDialogAndStoresChoice() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        assertEquals("Settings", a.getActionBar().getTitle());
        RadioGroup group = a.findViewById(R.id.rd_group);
        // This checks the second radio button, which is why index 1 is expected in the preferences
        // below.
        group.check(group.getChildAt(1).getId());

        a.findViewById(R.id.btn_confirm).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Use Non-personalized ads from now on?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The default -1 makes a missing key fail instead of matching any index.
        assertEquals(1, a.getSharedPreferences("settings", 0).getInt("selected_option", -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsCancelStoresNothing() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.btn_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // contains is used because no default value for getInt could tell "never stored" from a
        // stored value.
        assertFalse(a.getSharedPreferences("settings", 0).contains("selected_option"));
    }

    @Test
    public void signUpShowsItsLayout() {
        SignUp a = Robolectric.buildActivity(SignUp.class, new Intent()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The title is expected as the first child of the layout's root view.
        assertEquals(a.getString(R.string.sign_up_title), ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void appOpenAdLoadsOnStartAndShowsOnTheNextStart() {
        // The manager is built before any activity starts so it can see each SignUp start that
        // follows.
        AppOpenManager m = new AppOpenManager((ApplicationClass) RuntimeEnvironment.getApplication());
        ActivityController<SignUp> c = Robolectric.buildActivity(SignUp.class, new Intent()).setup();
        idle();
        // With delivery off, the full lifecycle leaves no ad behind.
        c.pause().stop().destroy();
        assertNull("no fill: nothing to show", m.appOpenAd);

        // From here on, ad loads get a fill, so the next start should leave an ad cached.
        AdsStandIn.deliver = true;
        c = Robolectric.buildActivity(SignUp.class, new Intent()).setup();
        idle();
        c.pause().stop().destroy();
        AppOpenAd first = m.appOpenAd;
        assertNotNull(first);

        // The third start is the one that shows the ad loaded during the second.
        Robolectric.buildActivity(SignUp.class, new Intent()).setup();
        idle();
        // After idle() the show has ended, and the cached ad is a new object, not the one that was
        // shown.
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(m.appOpenAd);
        assertNotSame("shown, dropped and fetched again", first, m.appOpenAd);
    }
}
