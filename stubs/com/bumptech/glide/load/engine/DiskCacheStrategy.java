// Stub: small working replacement for Glide's DiskCacheStrategy (not served here); called members only.
package com.bumptech.glide.load.engine;

/**
 * Only ALL exists here; Glide also offers NONE, DATA, RESOURCE and AUTOMATIC.
 */
public enum DiskCacheStrategy { ALL }
