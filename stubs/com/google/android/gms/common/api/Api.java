// Stub: plain stand-in for Play services Api (not served here); a typed token only.
package com.google.android.gms.common.api;

public final class Api<O> {}
