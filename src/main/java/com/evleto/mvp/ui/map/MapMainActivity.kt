package com.evleto.mvp.ui.map

import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import kotlinx.android.synthetic.main.activity_map_main.*

/**
 * Shows the given address and coordinates (extras "latitude", "longitude", "address") on the map stand-in.
 */
class MapMainActivity : BaseActivity() {

    override fun attachLayoutId(): Int = R.layout.activity_map_main

    override fun setUpComponent(appComponent: AppComponent) {
    }

    override fun initViews() {
        btn_back.setOnClickListener { onBackPressed() }
        tv_address.text = intent.getStringExtra("address")
        tv_location.text = String.format("%.6f, %.6f", intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0))
    }
}
