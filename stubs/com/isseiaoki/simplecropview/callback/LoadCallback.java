// Stub: small working replacement for SimpleCropView's LoadCallback (not served here); called members only.
package com.isseiaoki.simplecropview.callback;

/** Told when CropImageView has (or has not) loaded the image. */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
