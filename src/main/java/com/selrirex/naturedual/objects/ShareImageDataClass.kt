package com.selrirex.naturedual.objects

import java.io.File

// The file the last editor saved, for the share screens.
object ShareImageDataClass {
    /**
     * Null until an editor sets it; readers must allow for null.
     */
    var filetosave: File? = null
}
