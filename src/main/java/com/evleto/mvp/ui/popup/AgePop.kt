/*
 * Popup listing seven age choices, where a tap dismisses it and sends the text of the matching
 * string resource to the listener. The listener must be set through setOnAgeSelectListener before
 * any tap, or reading the lateinit field throws. The views already exist when setSize is called,
 * because BasePop's constructor runs initViews.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evleto.mvp.R
import com.evleto.mvp.api.SHADOW_XOFF
import com.evleto.mvp.utils.DensityUtil
import com.loopeer.shadow.ShadowView

class AgePop(context: Context) : BasePop(context), View.OnClickListener {

    /**
     * Shadowed container whose layout params setSize changes, assigned in initViews.
     */
    lateinit var layout : ShadowView
    lateinit var listener : onAgeSelectListener

    override fun initViews(view: View) {
        layout = view.findViewById<ShadowView>(R.id.layout_age)
        view.findViewById<TextView>(R.id.age70).setOnClickListener(this)
        view.findViewById<TextView>(R.id.age75).setOnClickListener(this)
        view.findViewById<TextView>(R.id.age80).setOnClickListener(this)
        view.findViewById<TextView>(R.id.age85).setOnClickListener(this)
        view.findViewById<TextView>(R.id.age90).setOnClickListener(this)
        view.findViewById<TextView>(R.id.age95).setOnClickListener(this)
        view.findViewById<TextView>(R.id.age00).setOnClickListener(this)
    }

    override fun attachLayoutId() = R.layout.pop_age

    /**
     * Width is the given width plus twice SHADOW_XOFF converted from dp, and a height of 0 means
     * 200dp, so setSize(300, 0) gives width 300 plus dip2px(2 × SHADOW_XOFF) and height
     * dip2px(200).
     */
    fun setSize(width: Int, height: Int) {
        val lp = layout.layoutParams
        lp.width = DensityUtil.dip2px(activity, SHADOW_XOFF * 2) + width
        if (height != 0) lp.height = height else lp.height = DensityUtil.dip2px(activity,200f)
        layout.layoutParams = lp
    }

    fun setOnAgeSelectListener(listener: onAgeSelectListener) {
        this.listener = listener
    }

    /**
     * Dismisses first, restoring the window alpha, then reports the choice; v must be non-null,
     * and unknown ids only dismiss.
     */
    override fun onClick(v: View?) {
        dismiss()
        when (v!!.id) {
            R.id.age70 -> {
                listener.onSelect(activity.getString(R.string.age70))
            }
            R.id.age75 -> {
                listener.onSelect(activity.getString(R.string.age75))
            }
            R.id.age80 -> {
                listener.onSelect(activity.getString(R.string.age80))
            }
            R.id.age85 -> {
                listener.onSelect(activity.getString(R.string.age85))
            }
            R.id.age90 -> {
                listener.onSelect(activity.getString(R.string.age90))
            }
            R.id.age95 -> {
                listener.onSelect(activity.getString(R.string.age95))
            }
            R.id.age00 -> {
                listener.onSelect(activity.getString(R.string.age00))
            }
        }
    }

    interface onAgeSelectListener{
        fun onSelect(age : String)
    }
}
