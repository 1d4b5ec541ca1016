/*
 * Each created page is a FrameLayout child with a generated id, holding one fragment and keyed in
 * pages by position. populate keeps positions current±offscreenLimit: it adds fragments for new
 * positions through the adapter's FragmentManager, drops the others, and makes only the current
 * box visible. setAdapter, setOffscreenPageLimit, setCurrentItem and the adapter's
 * notifyDataSetChanged all end in populate, but only setCurrentItem calls the page listeners. A
 * horizontal drag is taken from the children and becomes a one-page move on release.
 */
package com.selrirex.naturedual.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import kotlin.math.abs

/**
 * Horizontal pager of fragment pages. The current page fills the pager; pages within the
 * offscreen limit stay created (hidden), the others are removed. A horizontal swipe or
 * setCurrentItem changes the page.
 */
class ViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var adapter: FragmentStatePagerAdapter? = null
    private var offscreenLimit = 1
    private var current = 0
    private val pages = HashMap<Int, Pair<FrameLayout, Fragment>>()
    private val pageListeners = ArrayList<(Int) -> Unit>()
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    fun setOffscreenPageLimit(limit: Int) {
        // Kept at least 1, so the pages next to the current one stay created.
        offscreenLimit = maxOf(1, limit)
        populate()
    }

    fun getAdapter(): FragmentStatePagerAdapter? = adapter

    fun setAdapter(adapter: FragmentStatePagerAdapter?) {
        // Unhooks the old adapter so its notifyDataSetChanged no longer rebuilds this pager. Its
        // pages are dropped while the old fm is still reachable.
        this.adapter?.onChanged = null
        for (i in pages.keys.toList()) drop(i)
        this.adapter = adapter
        current = 0
        // getItemPosition is POSITION_NONE for the app's adapters: every page is rebuilt.
        adapter?.onChanged = {
            for (i in pages.keys.toList()) drop(i)
            populate()
        }
        populate()
    }

    fun getCurrentItem(): Int = current

    fun setCurrentItem(item: Int) {
        val count = adapter?.getCount() ?: 0
        if (count == 0) return
        // The item is clamped to the page range; with 5 pages, 7 becomes 4 and -1 becomes 0.
        // Listeners run even when the page is unchanged.
        current = item.coerceIn(0, count - 1)
        populate()
        // Iterates over a copy, so a listener that adds another listener does not break the loop.
        for (l in ArrayList(pageListeners)) l(current)
    }

    fun addOnPageSelectedListener(listener: (Int) -> Unit) {
        pageListeners.add(listener)
    }

    private fun populate() {
        val a = adapter ?: return
        val count = a.getCount()
        // For example, current 3, limit 1 and count 5 keep pages 2..4. With count 0 the range
        // 0..-1 is empty, so every page is dropped.
        val keep = maxOf(0, current - offscreenLimit)..minOf(count - 1, current + offscreenLimit)
        for (i in pages.keys.filter { it !in keep }) drop(i)
        for (i in keep) {
            val page = pages.getOrPut(i) {
                val box = FrameLayout(context)
                box.id = View.generateViewId()
                // The box is added to this view before commitNow, so the fragment's container id
                // can be found.
                addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                val fragment = a.getItem(i)
                a.fm.beginTransaction().add(box.id, fragment).commitNow()
                Pair(box, fragment)
            }
            page.first.visibility = if (i == current) View.VISIBLE else View.GONE
        }
    }

    private fun drop(i: Int) {
        val (box, fragment) = pages.remove(i) ?: return
        adapter?.fm?.beginTransaction()?.remove(fragment)?.commitNow()
        removeView(box)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = e.x
            downY = e.y
        }
        // Only a move whose horizontal travel passes the touch slop and exceeds its vertical
        // travel is intercepted. Taps and vertical scrolls still reach the page.
        return e.actionMasked == MotionEvent.ACTION_MOVE && abs(e.x - downX) > slop && abs(e.x - downX) > abs(e.y - downY)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // A release more than width/5 pixels from the down point changes page; a leftward swipe
        // goes forward. On a 1000 px pager that means more than 200 px.
        if (e.actionMasked == MotionEvent.ACTION_UP && abs(e.x - downX) > width / 5) {
            setCurrentItem(current + if (e.x < downX) 1 else -1)
        }
        // Returns true for every event, so the rest of the gesture keeps coming here.
        return true
    }
}
