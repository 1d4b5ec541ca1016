// Stub: small working replacement for the Pix picker's Options (not served here); called members only.
package com.fxn.pix;

public class Options {
    private int requestCode;

    public static Options init() { return new Options(); }

    public Options setRequestCode(int requestCode) { this.requestCode = requestCode; return this; }

    /**
     * Ignored; this picker lists images only.
     */
    public Options setExcludeVideos(boolean excludeVideos) { return this; }

    public int getRequestCode() { return requestCode; }
}
