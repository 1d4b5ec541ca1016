// Stub: plain stand-in for Play services ConnectionResult (not served here); type only.
package com.google.android.gms.common;

public class ConnectionResult {}
