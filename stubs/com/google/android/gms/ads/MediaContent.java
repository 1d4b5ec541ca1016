// Stub: native ad media content of the Google Mobile Ads stand-in (no ad network here); called members only.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() { return videoController; }
}
