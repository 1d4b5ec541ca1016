/*
 * Pager adapter that builds one ItemsFragmentDual page for each frame category. Each page gets
 * only its index, stored in the fragment arguments under "position". The titles list supplies the
 * page count and the tab labels. getItemPosition reports POSITION_NONE for every page, so when the
 * pager refreshes, pages are rebuilt rather than kept.
 */
package com.selrirex.naturedual.adapter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.selrirex.naturedual.fragments.ItemsFragmentDual
import com.selrirex.naturedual.model.FrameCategories
import com.selrirex.naturedual.utils.FragmentStatePagerAdapter

/**
 * The fm!! throws NullPointerException during construction if no FragmentManager is passed.
 */
class ItemPagerDualAdapter(fm: FragmentManager?, context: Context, titles : List<FrameCategories>) : FragmentStatePagerAdapter(fm!!) {

    var titles : List<FrameCategories>
    var context : Context

    init {
        this.context = context;
        this.titles = titles;

    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = ItemsFragmentDual()
        val bundle = Bundle()
        // The page reads its index from this "position" key, and it gets no category name, unlike
        // the single adapter.
        bundle.putInt("position", position)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        // The size is returned directly; a caught exception gives 0 or 1 pages instead.
        return try{titles.size}
        catch (e:NullPointerException){0}
        catch (e: IllegalStateException){
            1
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return try{titles[position].frame_category} catch (e:NullPointerException){"Mountains"}
        catch (e: IllegalStateException){
            ""
        }
    }
}
