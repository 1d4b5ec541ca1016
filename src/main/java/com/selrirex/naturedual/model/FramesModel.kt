package com.selrirex.naturedual.model

// One frame of the frames web panel (frames.php), as SingleFramesActivity reads it.
data class FramesModel(
    var id: Int,
    var frame_id: Int,
    var frame_category: String,
    var frame_type: String,
    var frame_link: String,
    var frame_placement: String,
    var linked_app: String,
    var status: String
)
