// Stub: plain stand-in for the Flurry analytics SDK (not served here); called members only. Events are dropped.
package com.flurry.android;

import java.util.Map;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
    }

    public static void endTimedEvent(String eventId) {
    }

    /** Session setup of the older splash; the stand-in starts no session. */
    public static class Builder {
        public Builder withLogEnabled(boolean enabled) { return this; }

        public Builder withCaptureUncaughtExceptions(boolean capture) { return this; }

        public Builder withContinueSessionMillis(long millis) { return this; }

        public void build(android.content.Context context, String apiKey) {
        }
    }
}
