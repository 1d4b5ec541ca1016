/*
 * Hosts two fragments in one container and switches between them from a bottom navigation bar,
 * sending a "bottom_tab" analytics event for each switch. onCreate shows the public feed first and
 * logs that as a tab click, then registers this activity as the bar's listener. Each selection
 * builds a fresh fragment, logs its name and passes it to showFragment, whose result tells the bar
 * whether to mark the item selected.
 */
package com.selrirex.naturedual;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import core.app.base.BaseDrawerActivity;
import core.app.base.BaseFragment;
import core.app.base.PrivateGalleryFragment;
import core.app.base.ui.PublicFeedFragment;
import core.app.base.util.AppPreferences;
import com.flurry.android.FlurryAgent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class UserSavedGallaryActivity extends BaseDrawerActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

  //navigator
    public AppPreferences networkChecker;
    //END

    @Override
    public boolean onNavigationItemSelected( MenuItem item) {
        // Stays null for any item id not listed, so showFragment returns false and the bar leaves
        // that item unselected.
        BaseFragment fragment = null;
        switch (item.getItemId()) {
            case R.id.bbn_item1:
                // Logged under the name "PrivateGalleryActivity", although the fragment shown is
                // PrivateGalleryFragment.
                logTabClick("PrivateGalleryActivity");
                fragment = new PrivateGalleryFragment();
                break;
            case R.id.bbn_item2:
                logTabClick("PublicFeedFragment");
                fragment = new PublicFeedFragment();
                break;
        }
        return showFragment(fragment);
    }

    //EVENTS
    public final boolean showFragment(Fragment fragment) {
        if (fragment != null) {
            // Each call replaces the fragments in the container, including ones restored on recreation.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // commit schedules the replacement rather than applying it at once.
            transaction.commit();
            return true;
        }
        return false;
    }
    //END

    public final void logTabClick(String fragmentName)
    {
        // The same "bottom_tab" event is sent to Firebase Analytics and, with a "tab_click"
        // parameter, through FlurryAgent.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("tab_click",  fragmentName);
        firebaseAnalytics .logEvent("bottom_tab", firebaseBundle);

        Map<String, String> parameters = new HashMap<>();
        parameters .put("tab_click",fragmentName);
        // The true flag starts a timed event, which the endTimedEvent call below closes right
        // away.
        FlurryAgent.logEvent("bottom_tab", parameters, true);


        // A second FlurryAgent call under the same event name, this time without parameters.
        FlurryAgent.endTimedEvent("bottom_tab");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_save_gallary);

        // Runs on every creation, so a tab event for the public feed is logged without any tap.
        showFragment(new PublicFeedFragment());
        logTabClick("PublicFeedFragment");
        BottomNavigationView bottomNavigationView=(BottomNavigationView)findViewById(R.id.BottomNavigation);
        // Registered after the first fragment is shown, so that initial display does not pass
        // through onNavigationItemSelected.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        //NAVIGATOR
        networkChecker = new AppPreferences(this);
    }

}
