package com.selrirex.naturedual.model

// One slide of the frames slider: the image it shows.
data class ItemsModel(var iconresid: Int)
