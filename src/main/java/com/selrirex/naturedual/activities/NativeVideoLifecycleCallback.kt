/*
 * Video lifecycle callback whose only override just calls the base onVideoEnd.
 */
package com.selrirex.naturedual.activities

import com.google.android.gms.ads.VideoController

class NativeVideoLifecycleCallback : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
