// Stub: Facebook Audience Network banner type (not served here); EffectsActivityNew only declares an unused field of it.
package com.facebook.ads;

/**
 * A plain object here, while the SDK's AdView is a view.
 */
public class AdView {
}
