/*
 * Fragment that loads a fixed layout and stores its MainActivityNew host. Each time it is shown
 * again it restyles the status and navigation bars through Sofia. Its click and listener hooks are
 * empty.
 */
package com.evleto.mvp.ui.house

import android.view.View

import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.R
import com.evleto.mvp.ui.main2.MainActivityNew
import com.yanzhenjie.sofia.Sofia

class PublicFragment: BaseFragment(), View.OnClickListener {
    private var act: MainActivityNew? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the show transition restyles the bars; hiding leaves whatever colours the next
        // screen sets.
        if (!hidden){
            Sofia.with(activity).invasionStatusBar().statusBarBackground(resources.getColor(R.color.CC29BCCA)).navigationBarBackground(resources.getColor(R.color.transparent))
        }
    }

    override fun setUpComponent(appComponent: AppComponent) {
    }

    override fun initViews() {
        // Requires the host to be a MainActivityNew, because any other host makes this unchecked
        // cast throw.
        act = activity as MainActivityNew
        initListener()
    }

    private fun initListener() {

    }

    override fun onClick(v: View?) {
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_public
    }


}
