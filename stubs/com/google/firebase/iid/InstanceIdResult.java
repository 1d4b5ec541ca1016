// Stub: Firebase Instance ID result stand-in (not served here); the stand-in never produces one.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
