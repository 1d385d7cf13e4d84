/*
 * Offers three choices (man, woman, unlimited) as tappable text views. Each choice is reported as
 * a localized string through onSexSelectListener. initViews assigns layout and wires all three
 * views to this class. setSize resizes the card and must run after initViews, and the listener
 * must be set before any tap.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.evleto.mvp.R
import com.evleto.mvp.api.SHADOW_XOFF
import com.evleto.mvp.utils.DensityUtil
import com.loopeer.shadow.ShadowView

class SexAllPop(context: Context) : BasePop(context), View.OnClickListener {

    lateinit var listener: onSexSelectListener
    lateinit var layout: ShadowView

    override fun initViews(view: View) {
        layout = view.findViewById(R.id.layout_sex)
        view.findViewById<TextView>(R.id.sex_man).setOnClickListener(this)
        view.findViewById<TextView>(R.id.sex_woman).setOnClickListener(this)
        view.findViewById<TextView>(R.id.sex_all).setOnClickListener(this)
    }

    override fun attachLayoutId(): Int = R.layout.pop_sex_all

    fun setSize(width: Int, height: Int) {
        val lp = layout.layoutParams
        // Widens the card by SHADOW_XOFF dp on each side so the shadow's horizontal offset does
        // not eat into the requested width.
        lp.width = DensityUtil.dip2px(activity, SHADOW_XOFF * 2) + width
        // A height of 0 falls back to 150dp, which is taller than the two-option SexPop.
        if (height != 0) {
            lp.height = height
        } else {
            lp.height = DensityUtil.dip2px(activity, 150f)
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
        // v!! makes a null view throw. Any id other than the three options is ignored after the
        // popup has already been dismissed.
        when (v!!.id) {
            R.id.sex_man -> listener.onSelect(activity.getString(R.string.man))
            R.id.sex_woman -> listener.onSelect(activity.getString(R.string.woman))
            // The string sent for "all" is R.string.unlimit, so a listener must tell it apart from
            // the man and woman strings by content.
            R.id.sex_all -> listener.onSelect(activity.getString(R.string.unlimit))
        }
    }

}
