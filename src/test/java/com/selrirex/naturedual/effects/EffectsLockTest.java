/*
 * Checks that with the rewarded-ads flag on, tapping Effects on Home never opens the effects menu
 * unless an ad is delivered. Both tests share watchAd, which switches the flag on, opens Home,
 * taps Effects and then the dialog's watch-ad icon, and runs the main looper so the ad result
 * lands. The static AdsStandIn.deliver decides whether an ad arrives. reset puts both global
 * switches back after each test.
 */
package com.selrirex.naturedual.effects;

import static com.selrirex.naturedual.effects.EffectsEditorTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.activities.PhotoEffectsMenuActivity;
import com.selrirex.naturedual.utils.ApplicationClass;
import com.selrirex.naturedual.utils.Utility;
import com.google.android.gms.ads.AdsStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** With home_scr_effects_rewarded on, Effects stays locked: no ad → the no-ads dialog; only a delivered ad unlocks. */
@RunWith(RobolectricTestRunner.class)
public class EffectsLockTest {
    @After
    public void reset() {
        // These switches live on static objects, so a value left on would carry into the next test
        // run in the same process.
        ApplicationClass.Companion.setHome_scr_effects_rewarded(false);
        AdsStandIn.deliver = false;
    }

    /**
     * Walks the view tree depth first and stops at the first TextView whose text equals the
     * string; contentEquals compares the characters of any CharSequence.
     */
    static boolean hasText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * The flag is set before Home is built, so Home already sees Effects as rewarded; the
     * five-second idle lets delayed ad callbacks run before the caller asserts.
     */
    private HomeScreenActivity watchAd() {
        ApplicationClass.Companion.setHome_scr_effects_rewarded(true);
        HomeScreenActivity home = home();
        home.findViewById(R.id.iv_effects).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_ad_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return home;
    }

    @Test
    public void lockedWithoutAdShowsNoAdsDialog() {
        HomeScreenActivity home = watchAd();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(true, hasText(shown.getWindow().getDecorView(), "No ad available"));
        // unlock_effects reports the lock as the string "no" or "yes".
        assertEquals("no", Utility.Companion.unlock_effects(home));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void deliveredAdUnlocksAndOpensMenu() {
        AdsStandIn.deliver = true;
        HomeScreenActivity home = watchAd();
        assertEquals("yes", Utility.Companion.unlock_effects(home));
        // Closing the dialog with its cross is the step that leads on to the menu once effects are
        // unlocked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cross).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhotoEffectsMenuActivity.class.getName(), next.getComponent().getClassName());
    }
}
