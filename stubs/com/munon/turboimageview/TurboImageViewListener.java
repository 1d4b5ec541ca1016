// Stub: small working replacement for TurboImageView's listener (not served here); called members only.
package com.munon.turboimageview;

public interface TurboImageViewListener {
    void onImageObjectSelected(MultiTouchObject multiTouchObject);

    void onImageObjectDropped();

    void onCanvasTouched();
}
