/*
 * Native ad listener whose load-failure callback does nothing.
 */
package com.selrirex.naturedual.activities

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdFailureListener : AdListener(){
    override fun onAdFailedToLoad(adError: LoadAdError) {
    }
}
