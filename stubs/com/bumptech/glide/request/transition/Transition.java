// Stub: small working replacement for Glide's Transition (not served here); called members only.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
