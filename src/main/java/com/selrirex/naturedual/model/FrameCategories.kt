package com.selrirex.naturedual.model

// One frame category of the frames web panel (categories.php).
data class FrameCategories(
    var id: Int,
    var frame_category: String,
    var frame_type: String,
    var status: String,
    var linked_app: String
)
