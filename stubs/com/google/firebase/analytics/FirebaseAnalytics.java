// Stub: Firebase Analytics stand-in (not served here): events are dropped, nothing is sent; called members only.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * setCurrentScreen also does nothing, unlike Firebase Analytics, which records the screen view.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {}

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {}

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {}
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";

        private Param() {}
    }
}
