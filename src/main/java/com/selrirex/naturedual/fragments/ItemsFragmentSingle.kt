package com.selrirex.naturedual.fragments

import com.selrirex.naturedual.R

/** A category page of SingleFramesActivity; its frames open the slider in "single" mode. */
class ItemsFragmentSingle : FrameItemsFragment(R.layout.fragment_items_single, "single")
