/*
 * Shows a popup of twelve zodiac-sign TextViews and reports the tapped sign to a registered
 * listener as a localized string. initViews keeps the ShadowView container and routes every sign's
 * clicks to onClick. onClick closes the popup and then turns the clicked id into a string resource
 * for onSelect. Both layout and listener are lateinit, so initViews must run before setSize, and a
 * listener must be set before the first tap.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evleto.mvp.R
import com.evleto.mvp.utils.DensityUtil
import com.loopeer.shadow.ShadowView

class ConsPop(context : Context) : BasePop(context),View.OnClickListener {
    /**
     * The twelve sign ids looked up in initViews must exist in this layout. Otherwise findViewById
     * yields null and the setOnClickListener call on it fails.
     */
    override fun attachLayoutId(): Int {
        return R.layout.pop_cons
    }

    override fun initViews(view: View) {
        // Only the container is kept. Sign views need no fields because onClick tells them apart
        // by id alone.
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
     * Call only after initViews, since layout is first assigned there. The width is the caller's
     * width plus the shadowMargin dimension in pixels. A height of 0 means use dip2px
     * of 200.
     */
    fun setSize(width: Int,height: Int){
        var layoutParams = layout.layoutParams
        // Example: if shadowMargin resolves to 24 px and width is 300, the container becomes 324
        // px wide.
        layoutParams.width = activity.resources.getDimensionPixelSize(R.dimen.shadowMargin) + width
        if (height != 0){
            layoutParams.height = height
        }else {
            layoutParams.height = DensityUtil.dip2px(activity,200f)
        }
        // Setting the params back through setLayoutParams is what requests a new layout. Editing
        // the fields alone does not re-measure the view.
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
       // Dismissal runs before the listener call, so the popup closes even if that call throws
       // because no listener was set.
       dismiss()
        // Any id not listed falls through with no callback. Each branch passes the resource text,
        // which follows the device locale.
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
