/*
 * Shows the house page inside MainActivityNew. Each time the fragment is shown, it tints the
 * host's status bar with a blue drawable and starts StatService page tracking under
 * PAGE_HOUSE_HOUSE; each time it is hidden, it ends that tracking. The fragment works only in that
 * host activity.
 */
package com.evleto.mvp.ui.house

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.R
import com.evleto.mvp.api.PAGE_HOUSE_HOUSE
import com.evleto.mvp.ui.main2.MainActivityNew

class HouseFragment : BaseFragment() {
    /**
     * Set in initViews and read in onHiddenChanged, so initViews must run before the fragment is
     * first shown, or the lateinit read throws.
     */
    private lateinit var act: MainActivityNew

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            act.setStatusColor(act.getDrawable(R.drawable.blue_bg))
            StatService.onPageStart(activity, PAGE_HOUSE_HOUSE)
        } else {
            StatService.onPageEnd(activity, PAGE_HOUSE_HOUSE)
        }
    }

    override fun initViews() {
        // Throws ClassCastException if the host is any activity other than MainActivityNew.
        act = activity as MainActivityNew
    }

    override fun attachLayoutId(): Int {
         return R.layout.fragment_house
    }

    override fun setUpComponent(appComponent: AppComponent) {

    }

}
