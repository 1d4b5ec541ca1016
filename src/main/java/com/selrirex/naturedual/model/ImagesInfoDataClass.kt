package com.selrirex.naturedual.model

import android.net.Uri

// A gallery cell: the image, its name and size, whether it is picked, and its file path.
data class ImagesInfoDataClass(
    var uri: Uri?,
    var name: String?,
    var size: Long,
    var selected: Boolean,
    var path: String
)
