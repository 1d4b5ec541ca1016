// Stub: UMP consent request parameters, plain stand-in (not served here); the stand-in reads none of them.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setAdMobAppId(String appId) { return this; }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) { return this; }

        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
