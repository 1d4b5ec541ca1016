// Stub: Firebase Analytics stand-in (not served here): events are kept in memory only, nothing is sent; called members only.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Logged events, in order, in memory only (tests may read or clear it). */
    public final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) { loggedEvents.add(Pair.create(name, params)); }

    /** Recorded like the SDK's own screen_view event. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle b = new Bundle();
        b.putString("screen_name", screenName);
        logEvent("screen_view", b);
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {}
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";

        private Param() {}
    }
}
