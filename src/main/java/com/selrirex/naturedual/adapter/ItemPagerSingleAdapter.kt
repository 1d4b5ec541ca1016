/*
 * Pager adapter for ItemsFragmentSingle pages, one for each entry in the frame category list. Each
 * page's arguments carry its index under "position" and its category name under "titless". The
 * same list supplies getCount and the tab titles. POSITION_NONE marks every page for rebuilding
 * when the pager refreshes.
 */
package com.selrirex.naturedual.adapter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.selrirex.naturedual.fragments.ItemsFragmentSingle
import com.selrirex.naturedual.model.FrameCategories
import com.selrirex.naturedual.utils.FragmentStatePagerAdapter

class ItemPagerSingleAdapter(fm: FragmentManager?, context: Context, titles: List<FrameCategories> ) : FragmentStatePagerAdapter(fm!!) {

    var titles : List<FrameCategories>
    var context : Context

    init{
        this.context = context;
        this.titles = titles
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence {
        return try
        {
            // Tab labels are the category names in list order, so tab i matches the page that
            // getItem(i) builds.
            titles[position].frame_category
        }catch (e :NullPointerException){"Mountains"}
        catch (e: IllegalStateException){
            ""
        }
    }

    override fun getItem(position: Int): Fragment{
        val fragment : Fragment = ItemsFragmentSingle()
        val bundle = Bundle()
        bundle.putInt("position", position)
        // This lookup has no try/catch, so position must stay below titles.size, the value that
        // getCount reports.
        bundle.putString("titless",titles[position].frame_category)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return try {titles.size}
        catch (e:NullPointerException){
            0
        }
        catch (e: IllegalStateException){
            1
        }
    }

}
