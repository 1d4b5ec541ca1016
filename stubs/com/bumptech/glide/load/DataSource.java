// Stub: small working replacement for Glide's DataSource (not served here); called members only.
package com.bumptech.glide.load;

/**
 * Only LOCAL exists here; Glide also defines REMOTE and cache sources.
 */
public enum DataSource { LOCAL }
