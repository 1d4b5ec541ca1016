// Stub: UMP consent information, plain stand-in: status NOT_REQUIRED, no form available (not served here); called members only.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    ConsentInformation() {}

    public int getConsentStatus() { return ConsentStatus.NOT_REQUIRED; }

    public boolean isConsentFormAvailable() { return false; }

    /** The update always succeeds (on the main looper): consent is not required here. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public static final class ConsentStatus {
        /**
         * UMP also has UNKNOWN = 0 and OBTAINED = 3.
         */
        public static final int NOT_REQUIRED = 1, REQUIRED = 2;

        private ConsentStatus() {}
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
