/*
 * Offers a man or woman choice and reports the localized label through onSexSelectListener after
 * dismissing. It has the same structure as SexAllPop, minus the third option, with a default
 * height of 100dp. initViews must run before setSize, and the listener must be set before a tap.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.evleto.mvp.R
import com.evleto.mvp.api.SHADOW_XOFF
import com.evleto.mvp.utils.DensityUtil
import com.loopeer.shadow.ShadowView

class SexPop(context: Context) : BasePop(context), View.OnClickListener {

    lateinit var listener: onSexSelectListener
    lateinit var layout: ShadowView

    override fun initViews(view: View) {
        layout = view.findViewById(R.id.layout_sex)
        view.findViewById<TextView>(R.id.sex_man).setOnClickListener(this)
        view.findViewById<TextView>(R.id.sex_woman).setOnClickListener(this)
    }

    override fun attachLayoutId(): Int = R.layout.pop_sex

    fun setSize(width: Int, height: Int) {
        val lp = layout.layoutParams
        // Extra width of twice SHADOW_XOFF in dp makes room for the shadow's offset on both sides.
        lp.width = DensityUtil.dip2px(activity, SHADOW_XOFF * 2) + width
        if (height != 0) {
            lp.height = height
        } else {
            lp.height = DensityUtil.dip2px(activity, 100f)
        }
        layout.layoutParams = lp
    }

    interface onSexSelectListener {
        fun onSelect(sex: String)
    }

    fun setOnSexSelectListener(listener: onSexSelectListener) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        dismiss()
        // Dismissal happens first, then the tapped id is mapped to its string. A null v throws.
        when (v!!.id) {
            R.id.sex_man -> listener.onSelect(activity.getString(R.string.man))
            R.id.sex_woman -> listener.onSelect(activity.getString(R.string.woman))
        }
    }
}
