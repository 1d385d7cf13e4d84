/*
 * Serves a fixed list of fragments to a view pager, one page per list entry, in list order.
 */
package com.evleto.mvp.ui.house

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import java.util.ArrayList

class MyAdapter(fragmentManger: FragmentManager, val fragemnts: ArrayList<Fragment>): FragmentPagerAdapter(fragmentManger){
    override fun getItem(position: Int): Fragment {

        // Indexes the list directly, so the pager's count must stay equal to the list size.
        return fragemnts[position]
    }

    override fun getCount(): Int {

        return fragemnts.size
    }
}
