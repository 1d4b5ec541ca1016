/*
 * Ad listener whose load-failure handler is empty, so failed ad loads are ignored.
 */
package com.selrirex.naturedual.collage.activities

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ImageMirrorAdListener  : AdListener() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        }
    }
