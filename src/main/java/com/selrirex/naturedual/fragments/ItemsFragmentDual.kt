package com.selrirex.naturedual.fragments

import com.selrirex.naturedual.R

/** A category page of DoubleFramesActivity; its frames open the slider in "dual" mode. */
class ItemsFragmentDual : FrameItemsFragment(R.layout.fragment_items_dual, "dual")
