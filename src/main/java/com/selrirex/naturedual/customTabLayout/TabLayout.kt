/*
 * The scroll view holds one LinearLayout, strip, whose only children are the TextViews built by
 * setViewPager, so child index equals page index. setViewPager rebuilds the tabs from the
 * adapter's count and titles, and each tab click calls setCurrentItem. It also registers a page
 * listener, so every page change runs select to restyle the tabs and scroll to the chosen one.
 */
package com.selrirex.naturedual.customTabLayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.selrirex.naturedual.utils.ViewPager

/**
 * Tab strip over a [ViewPager]: one title per page from the pager's adapter, the current one
 * bold and opaque; tapping a title selects its page, and paging moves the selection.
 */
class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {

    private val strip = LinearLayout(context)
    private var tabTextColor = Color.WHITE

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip)
    }

    fun setDefaultTabTextColor(color: Int) {
        tabTextColor = color
        // The colour is also kept in tabTextColor, so tabs built by a later setViewPager use it
        // too.
        for (i in 0 until strip.childCount) (strip.getChildAt(i) as TextView).setTextColor(color)
    }

    fun setViewPager(viewPager: ViewPager?) {
        strip.removeAllViews()
        // A null pager, or one without an adapter, leaves the strip empty after the removal above.
        val adapter = viewPager?.getAdapter() ?: return
        // Converts 12 dp to pixels; for example, density 2.0 gives 24 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.getCount()) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setPadding(pad, pad, pad, pad)
            tab.setTextColor(tabTextColor)
            tab.setOnClickListener { viewPager.setCurrentItem(i) }
            strip.addView(tab)
        }
        viewPager.addOnPageSelectedListener { select(it) }
        // The listener only reacts to later changes, so the page already showing is highlighted
        // here.
        select(viewPager.getCurrentItem())
    }

    private fun select(position: Int) {
        for (i in 0 until strip.childCount) {
            val tab = strip.getChildAt(i) as TextView
            tab.typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tab.alpha = if (i == position) 1f else 0.6f
        }
        // Scrolls so the selected tab's left edge sits at the strip start; a position with no tab
        // is skipped.
        strip.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
    }
}
