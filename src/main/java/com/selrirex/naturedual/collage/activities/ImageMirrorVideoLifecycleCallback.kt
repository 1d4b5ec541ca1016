/*
 * Video lifecycle callback that only forwards video end to the base class.
 */
package com.selrirex.naturedual.collage.activities

import com.google.android.gms.ads.VideoController

class ImageMirrorVideoLifecycleCallback : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }
