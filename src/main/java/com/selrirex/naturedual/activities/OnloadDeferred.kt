/*
 * Thin suspend wrapper that returns the activity's onload() result, the list that
 * loadGalleryCoroutine awaits.
 */
package com.selrirex.naturedual.activities

import com.selrirex.naturedual.model.ImagesInfoDataClass

import java.util.ArrayList

internal suspend fun ViewpagerFramesAndGalleryActivity.loadDeferredImages(): ArrayList<ImagesInfoDataClass> {
    return onload()
}
