// Stub: small working replacement for Glide's shared request options (not served here); called members only.
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected static final int CENTER_CROP = 1, FIT_CENTER = 2;
    protected int overrideWidth = -1, overrideHeight = -1, scale, placeholderId;
    protected Drawable placeholder;

    public T centerCrop() { scale = CENTER_CROP; return self(); }

    public T fitCenter() { scale = FIT_CENTER; return self(); }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    public T placeholder(Drawable drawable) {
        placeholder = drawable;
        placeholderId = 0;
        return self();
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholder = null;
        return self();
    }

    /** Copies the options that were set on {@code o} over these. */
    public T apply(BaseRequestOptions<?> o) {
        // A width of zero or less counts as unset here, while Glide copies any override set on o.
        if (o.overrideWidth > 0) override(o.overrideWidth, o.overrideHeight);
        if (o.scale != 0) scale = o.scale;
        if (o.placeholder != null) placeholder(o.placeholder);
        if (o.placeholderId != 0) placeholder(o.placeholderId);
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
