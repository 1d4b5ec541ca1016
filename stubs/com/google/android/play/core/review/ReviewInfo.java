// Stub: Play in-app review info stand-in (not served here); the code reads no members.
package com.google.android.play.core.review;

public class ReviewInfo {
}
