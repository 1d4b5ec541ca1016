// Stub: small working replacement for Glide's GlideException (not served here); called members only.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message) { super(message); }
}
