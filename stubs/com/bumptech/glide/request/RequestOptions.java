// Stub: small working replacement for Glide's RequestOptions (not served here); called members only.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
