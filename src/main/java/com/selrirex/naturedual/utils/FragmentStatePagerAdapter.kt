package com.selrirex.naturedual.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Pages of a [ViewPager] made of fragments: getItem builds a fresh fragment for a page, which the
 * pager adds through [fm] and removes again once the page leaves its kept range.
 */
abstract class FragmentStatePagerAdapter(val fm: FragmentManager) {

    companion object {
        /**
         * A return value of getItemPosition; on notifyDataSetChanged the ViewPager drops and
         * rebuilds every page whatever this returns.
         */
        const val POSITION_UNCHANGED = -1
        const val POSITION_NONE = -2
    }

    /**
     * Set by the ViewPager holding this adapter; while no pager holds it, notifyDataSetChanged
     * does nothing.
     */
    internal var onChanged: (() -> Unit)? = null

    abstract fun getItem(position: Int): Fragment

    abstract fun getCount(): Int

    open fun getPageTitle(position: Int): CharSequence? = null

    open fun getItemPosition(`object`: Any): Int = POSITION_UNCHANGED

    fun notifyDataSetChanged() {
        onChanged?.invoke()
    }
}
