// Stub: small working replacement for the flying sticker library (not served here); called members only.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What touching a sticker icon does; each step has a do-nothing default. */
public interface StickerIconEvent {
    /**
     * Unlike the library's interface, this one has no onActionDown step, and its steps default to
     * doing nothing.
     */
    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    default void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
