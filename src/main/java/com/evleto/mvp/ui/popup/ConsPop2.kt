/*
 * Offers the same twelve-sign picker as ConsPop, inflated from pop_cons2 instead of pop_cons, with
 * identical ids, sizing and callbacks. initViews stores the ShadowView container and makes this
 * class the click handler for each sign. A tap dismisses the popup, maps the view id to the
 * matching string resource and hands that text to onSelect. layout and listener are lateinit, so
 * setSize needs initViews first, and clicks need a listener first.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evleto.mvp.R
import com.evleto.mvp.utils.DensityUtil
import com.loopeer.shadow.ShadowView

class ConsPop2(context : Context) : BasePop(context),View.OnClickListener {
    override fun attachLayoutId(): Int {
        // pop_cons2 must define layout_cons and all twelve sign ids, because initViews looks each
        // one up and dereferences it.
        return R.layout.pop_cons2
    }

    override fun initViews(view: View) {
        // findViewById's type is inferred from the ShadowView field, so the container must be a
        // ShadowView or this assignment fails.
        layout = view.findViewById(R.id.layout_cons)
        view.findViewById<TextView>(R.id.Aquarius).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Pisces).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Aries).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Taurus).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Gemini).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Cancer).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Leo).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Virgo).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Libra).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Scorpio).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Sagittarius).setOnClickListener(this)
        view.findViewById<TextView>(R.id.Capricornus).setOnClickListener(this)
    }

    lateinit var layout: ShadowView
    /**
     * layout is lateinit, so this throws if called before initViews. The width adds the
     * shadowMargin dimension, in pixels, to the given width. A height of 0 selects dip2px
     * of 200.
     */
    fun setSize(width: Int,height: Int){
        var layoutParams = layout.layoutParams
        // Example: with shadowMargin at 16 px and a requested width of 200, the final width is 216
        // px.
        layoutParams.width = activity.resources.getDimensionPixelSize(R.dimen.shadowMargin) + width
        if (height != 0){
            layoutParams.height = height
        }else {
            layoutParams.height = DensityUtil.dip2px(activity,200f)
        }
        // Reassigning the params is what makes the view lay itself out again with the new size.
        layout.layoutParams = layoutParams
    }
    interface onConsSelectListener{
        fun onSelect(constellation : String)
    }
    lateinit var listener : onConsSelectListener
    fun setOnConsSelectListener(listener: onConsSelectListener){
        this.listener = listener
    }

    override fun onClick(v: View?) {
        // The popup closes first, so a missing listener fails only after dismissal.
        dismiss()
        // Unlisted ids produce no callback. The listener receives localized resource text, not the
        // view id.
        when(v!!.id){
            R.id.Aries -> listener.onSelect(activity.getString(R.string.Aries))
            R.id.Taurus  -> listener.onSelect(activity.getString(R.string.Taurus))
            R.id.Gemini  -> listener.onSelect(activity.getString(R.string.Gemini))
            R.id.Cancer  -> listener.onSelect(activity.getString(R.string.Cancer))
            R.id.Leo  -> listener.onSelect(activity.getString(R.string.Leo))
            R.id.Virgo  -> listener.onSelect(activity.getString(R.string.Virgo))
            R.id.Libra  -> listener.onSelect(activity.getString(R.string.Libra))
            R.id.Scorpio  -> listener.onSelect(activity.getString(R.string.Scorpio))
            R.id.Sagittarius  -> listener.onSelect(activity.getString(R.string.Sagittarius))
            R.id.Capricornus  -> listener.onSelect(activity.getString(R.string.Capricornus))
            R.id.Aquarius  -> listener.onSelect(activity.getString(R.string.Aquarius))
            R.id.Pisces  -> listener.onSelect(activity.getString(R.string.Pisces))
        }
    }
}
