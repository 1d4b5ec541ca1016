// Stub: initialization status of the Google Mobile Ads stand-in (no ad network here); the code reads no members.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
