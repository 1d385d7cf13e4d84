/*
 * Shows a single-column wheel of PROVINCES and reports the chosen entry through
 * onProvinceSelectListener when the OK button is tapped. initViews finds the card, wires the OK
 * button and sets up the wheel. setSize then resizes the card, and it relies on layout, which
 * initViews assigns. The listener has to be registered before OK is tapped.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View

import com.evleto.mvp.R
import com.evleto.mvp.api.PROVINCES
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.wheel.ArrayWheelAdapter
import com.evleto.mvp.views.wheel.WheelView
import com.loopeer.shadow.ShadowView

class ProvincePop(context: Context) : BasePop(context), View.OnClickListener {

    lateinit var provinceWv: WheelView
    lateinit var listener: onProvinceSelectListener
    lateinit var layout: ShadowView

    override fun initViews(view: View) {
        // The shadow card whose layout params setSize rewrites.
        layout = view.findViewById(R.id.layout_province)
        view.findViewById<BlodTextView>(R.id.pop_ok).setOnClickListener(this)
        provinceWv = view.findViewById(R.id.provinceWv)
        initArray()
    }

    override fun attachLayoutId(): Int = R.layout.pop_province

    private fun initArray() {
        // Each row is inflated from item_wheel_blue and its text goes into tv_wheel. The wheel
        // index lines up one-to-one with PROVINCES, which onClick relies on.
        val adapter = ArrayWheelAdapter<String>(activity, R.layout.item_wheel_blue, R.id.tv_wheel, PROVINCES)
        provinceWv.viewAdapter = adapter
        provinceWv.setShadowColor(
                activity.resources.getColor(R.color.transparent_10),
                activity.resources.getColor(R.color.transparent_40),
                activity.resources.getColor(R.color.transparent))
        // Non-cyclic with 5 rows visible, so the list stops at its first and last province.
        provinceWv.isCyclic = false
        provinceWv.visibleItems = 5
    }

    fun setSize(width: Int, height: Int) {
        val lp = layout.layoutParams
        // Leaves a 32dp margin in total. If dip2px turns 32dp into 96px, a width of 1080 becomes
        // 984.
        lp.width = width - DensityUtil.dip2px(activity, 32f)
        // A height of 0 means use the default of 212dp.
        if (height != 0) {
            lp.height = height
        } else {
            lp.height = DensityUtil.dip2px(activity, 212f)
        }
        layout.layoutParams = lp
    }

    interface onProvinceSelectListener {
        fun onSelect(province: String)
    }

    fun setOnProvinceSelectListener(listener: onProvinceSelectListener) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        dismiss()
        // The index comes from the wheel's current row, so the string matches the row that was
        // centred when OK was tapped.
        listener.onSelect(PROVINCES[provinceWv.currentItem])
    }

}
