// Stub: small working replacement for Glide's DrawableTransitionOptions (not served here); called members only.
package com.bumptech.glide.load.resource.drawable;

public final class DrawableTransitionOptions {
    private DrawableTransitionOptions() {
    }

    /** Options that fade the loaded image in over the placeholder. */
    public static DrawableTransitionOptions withCrossFade() {
        // Holds no fade setting, unlike Glide's cross-fade options.
        return new DrawableTransitionOptions();
    }
}
