/*
 * Runs a consent screen whose answer is kept as the "firstTime" boolean in the private
 * "first_time" preferences. The don't-agree button is enabled only after the user has both reached
 * the end of the text and opened the policy link; scroll changes are reported to a ScrollListener
 * built with this activity. Agreeing stores false, logs a "gdpr" analytics event and launches
 * SplashActivity. Not agreeing stores true, logs the same kind of event and just finishes. Tapping
 * the policy link records the visit, treats the text as read when it needs no scrolling, and opens
 * the link in a browser.
 */
package com.selrirex.naturedual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.base.ScrollListener;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class PrivacyPolicy extends AppCompatActivity implements View.OnClickListener {
    public TextView agreeButton;
    public TextView dontAgreeButton;
    public boolean initialized = true;
    public TextView privacyPolicyLink;
    public boolean privacyLinkClicked = false;
    public ScrollView scrollView;
    public boolean scrolledToEnd = false;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Both flags must be true; until then a call does nothing, and nothing here ever disables the
     * button again.
     */
    public void enableDontAgree() {
        if (this.scrolledToEnd && this.privacyLinkClicked) {
            this.dontAgreeButton.setEnabled(true);
            this.dontAgreeButton.setAlpha(1.0f);
        }
    }


    /**
     * check==1 logs a "screen" event keyed by category; any other value logs a "gdpr" event keyed
     * by option, and category is ignored. Each event is sent to both Firebase and Flurry. The
     * Flurry event is started as timed and ended immediately.
     */
    public final void logEvent(String category, String option, int check) {
        Map<String, String> params = new HashMap<>();
        if (check == 1) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", category);
            mFirebaseAnalytics.logEvent("screen", bundle);
            params.put("screen_name", category);
            FlurryAgent.logEvent("screen", params, true);
            FlurryAgent.endTimedEvent("screen");
        } else {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("licence", option);
            mFirebaseAnalytics.logEvent("gdpr", bundle);
            params.put("licence", option);
            FlurryAgent.logEvent("gdpr", params, true);
            FlurryAgent.endTimedEvent("gdpr");
        }
    }


    /**
     * Returns true when the R.id.linear content is taller than the scroll view's inner height,
     * that is, when scrolling is needed. Example: a height of 800 with paddings of 16 and 16
     * against content of 900 gives 800 < 932, which is true.
     */
    public final boolean isContentFitting(ScrollView sc) {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear);

        return sc.getHeight() < (sc.getPaddingTop() + sc.getPaddingBottom()) + linearLayout.getHeight();
    }


    /**
     * Performs the same overflow test on the scroll view's first child and returns false when
     * there is no child.
     */
    public final boolean isChildFitting(ScrollView scrollView) {
        View scrollChild = scrollView.getChildAt(0);
        if (scrollChild != null) {
            int childHeight = scrollChild.getHeight();
            if (scrollView.getHeight() < (scrollView.getPaddingTop() + scrollView.getPaddingBottom()) + childHeight) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read from preferences in onCreate, with true as the result when the key has never been
     * written.
     */
    public Boolean firstTimeFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        SharedPreferences pref = getSharedPreferences("first_time", Context.MODE_PRIVATE);

        this.firstTimeFlag = pref.getBoolean("firstTime", true);

        prefsEditor = pref.edit();

        this.privacyPolicyLink = (TextView) findViewById(R.id.privay_policy);
        this.privacyPolicyLink.setOnClickListener(this);
        this.dontAgreeButton = (TextView) findViewById(R.id.dont_agree);
        this.dontAgreeButton.setOnClickListener(this);
        this.agreeButton = (TextView) findViewById(R.id.agree);
        this.agreeButton.setOnClickListener(this);
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        if (!isContentFitting(this.scrollView)) {
            this.scrolledToEnd = false;
        }
        // Every scroll change of this view's tree goes to ScrollListener, which receives this
        // activity.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.agree) {

            // commit writes synchronously, so the flag is stored before this screen finishes and
            // the splash screen starts.
            prefsEditor.putBoolean("firstTime", false).commit();

            logEvent("privacy_policy", "agree", 2);

            Intent intent = new Intent(PrivacyPolicy.this, SplashActivity.class);
            // finish only marks this activity to close, so the startActivity call after it still
            // launches the splash screen.
            finish();
            startActivity(intent);


        } else if (id != R.id.dont_agree) {
            // Clicks from any view other than these three ids fall through and do nothing.
            if (id == R.id.privay_policy) {
                try {
                    // When the child does not overflow there is nothing to scroll, so opening the
                    // link also counts as having reached the end.
                    if (!isChildFitting(scrollView)) {
                        this.scrolledToEnd = true;
                    }
                    this.privacyLinkClicked = true;
                    enableDontAgree();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://privacy.example/"));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Storing true gives the same value a missing key would, so the preference reads as if
            // the user had never agreed.
            prefsEditor.putBoolean("firstTime", true).commit();
            logEvent("privacy_policy", "dont_agree", 2);
            finish();
        }
    }


}
