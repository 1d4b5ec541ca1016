/*
 * Binds the loaded image list to the gallery: it wraps the list in an ImageAdapter, sets a
 * four-column vertical grid, hides the loader, and shows the empty-list text only when the list
 * has no items.
 */
package com.selrirex.naturedual.activities

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.selrirex.naturedual.R

internal fun ViewpagerFramesAndGalleryActivity.updateGalleryUi(loader: ConstraintLayout) {
    // Any of the four caught exception types ends the update silently at the failing step, and
    // views changed before that step keep their new state.
    try{
        // If the list is null, the !! throws NullPointerException, which is caught below, so the
        // loader's visibility is left unchanged.
        if(imagesinfoDataClass!!.size==0)
            findViewById<LinearLayout>(R.id.no_item_text).visibility = View.VISIBLE
        imageBucketAdapter = ImageAdapter(imagesinfoDataClass, applicationContext)
        gridView.layoutManager = GridLayoutManager(applicationContext, 4, GridLayoutManager.VERTICAL, false)
        gridView.adapter = imageBucketAdapter

        loader.visibility = View.GONE

        if(imagesinfoDataClass.size==0)
            findViewById<LinearLayout>(R.id.no_item_text).visibility = View.VISIBLE
        else findViewById<LinearLayout>(R.id.no_item_text).visibility = View.GONE
    }catch (e: IllegalStateException) {
    }
    catch (e: IllegalArgumentException){
    }
    catch (e: IndexOutOfBoundsException){

    }
    catch (e:NullPointerException){
    }
}
