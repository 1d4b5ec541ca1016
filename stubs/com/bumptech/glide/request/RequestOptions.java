// Stub: small working replacement for Glide's RequestOptions (not served here); called members only.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    /** This stand-in keeps no disk cache: every load decodes afresh, whatever the strategy. */
    public RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) { return this; }
}
