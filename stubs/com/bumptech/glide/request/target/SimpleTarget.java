// Stub: small working replacement for Glide's SimpleTarget (not served here); called members only.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> implements Target<Z> {
}
