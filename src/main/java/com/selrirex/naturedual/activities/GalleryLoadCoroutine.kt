/*
 * Adds a suspend step to the activity that waits for the image list from loadDeferredImages,
 * stores it in imagesinfoDataClass, then fills the grid from that field.
 */
package com.selrirex.naturedual.activities

import androidx.constraintlayout.widget.ConstraintLayout

import com.selrirex.naturedual.model.ImagesInfoDataClass

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Loads the images in the background, then fills the grid on the main thread.
internal suspend fun ViewpagerFramesAndGalleryActivity.loadGalleryCoroutine(loader: ConstraintLayout) {
    // coroutineScope returns only after the async child has finished, so the field is set before
    // updateGalleryUi reads it.
    coroutineScope {
        val deferredImages: Deferred<ArrayList<ImagesInfoDataClass>> = async { loadDeferredImages() }
        imagesinfoDataClass = deferredImages.await()
    }

    // The adapter and visibility changes touch views, so they are switched to the main dispatcher
    // whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        updateGalleryUi(loader)
    }
}
