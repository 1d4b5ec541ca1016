// Stub: small working replacement for TurboImageView's MultiTouchObject (not served here); called members only.
package com.munon.turboimageview;

/** An object placed on the canvas (the editors add none). */
public class MultiTouchObject {
}
