/*
 * Shows a single-wheel picker of job titles, by default the five entries in JOB_ARRAY. initViews
 * binds the wheel and confirm button from the province layout and fills the wheel from JOB_ARRAY.
 * Tapping confirm dismisses the popup and passes the string at the wheel's current position to the
 * listener. The adapter reads JOB_ARRAY only when initArray runs, and onClick indexes the same
 * field.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import com.evleto.mvp.R
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.wheel.ArrayWheelAdapter
import com.evleto.mvp.views.wheel.WheelView
import com.loopeer.shadow.ShadowView

class JobPop(context: Context) : BasePop(context), View.OnClickListener {

    override fun attachLayoutId(): Int = R.layout.pop_province

    /**
     * Mutable so that setJobArray can replace the default entries.
     */
    var JOB_ARRAY :Array<String> = arrayOf("设计师", "程序员", "产品汪", "市场运营", "销售")
    init { initArray() }
    lateinit var layout: ShadowView
    lateinit var jobWv: WheelView
    lateinit var listener: onJobSelectListener;
    override fun initViews(view: View) {
        layout = view.findViewById(R.id.layout_province)
        view.findViewById<BlodTextView>(R.id.pop_ok).setOnClickListener(this)
        jobWv = view.findViewById(R.id.provinceWv)
        initArray()
    }

    /**
     * Only swaps the array reference; the wheel shows the new entries only if initArray runs
     * afterwards.
     */
    fun setJobArray(jobArray:Array<String>){
        JOB_ARRAY = jobArray
    }

    private fun initArray() {
        var adapter: ArrayWheelAdapter<String> = ArrayWheelAdapter<String>(activity, R.layout.item_wheel_blue, R.id.tv_wheel, JOB_ARRAY)
        jobWv.viewAdapter = adapter
        jobWv.setShadowColor(activity.resources.getColor(R.color.transparent_10), activity.resources.getColor(R.color.transparent_40), activity.resources.getColor(R.color.transparent))
        jobWv.isCyclic = false//强制设置为没有循环
        jobWv.visibleItems = 5//强制设置为5行

    }

    fun setSize(width: Int, height: Int) {

        var lp = layout.layoutParams
        // Width is the given width minus 32dp in pixels; a height of 0 falls back to 212dp.
        lp.width = width - DensityUtil.dip2px(activity, 32f)
        if (height != 0) {
            lp.height = height
        } else {
            lp.height = DensityUtil.dip2px(activity, 212f)
        }
        layout.layoutParams = lp
    }

    fun setOnJobSelectListener(listener: onJobSelectListener) {
        this.listener = listener
    }


    /**
     * 返回选中项
     */
    interface onJobSelectListener {
        fun onSelect(job: String)
    }

    override fun onClick(v: View?) {
        dismiss()
        // The selected text is looked up by the wheel's position in JOB_ARRAY, so position 1 of
        // the default array yields "程序员".
        listener.onSelect(JOB_ARRAY[jobWv.currentItem])
    }
}
