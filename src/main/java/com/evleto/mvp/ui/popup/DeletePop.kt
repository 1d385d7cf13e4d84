/*
 * Shows a small popup whose LinearLayout container is the only view given a click listener; a tap
 * dismisses it and sends a fixed literal string to onSelect. initViews must run before setSize or
 * onClick, and a listener must be set before the first tap.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.evleto.mvp.R
import com.evleto.mvp.utils.DensityUtil

class DeletePop(context: Context) : BasePop(context),View.OnClickListener {
    override fun attachLayoutId(): Int {
       return R.layout.item_pop_delete
    }


    override fun initViews(view: View) {
        layout= view.findViewById(R.id.pop_layout)
        layout.setOnClickListener(this)
    }
    interface onSexSelectListener{
        fun onSelect(sex : String)
    }
    private lateinit var layout : LinearLayout
    lateinit var listener : onSexSelectListener

    fun setOnSexSelectListener(listener: onSexSelectListener){
        this.listener = listener
    }
    /**
     * Width is always dip2px of 103. A height of 0 falls back to dip2px of 34.
     */
    fun setSize(width: Int,height: Int){
        var layoutParams = layout.layoutParams
        layoutParams.width = DensityUtil.dip2px(activity,103f)
        if (height != 0){
            layoutParams.height = height
        }else {
            layoutParams.height = DensityUtil.dip2px(activity,34f)
        }
        layout.layoutParams = layoutParams
    }


    override fun onClick(v: View?) {
        dismiss()
        when(v!!.id){
            R.id.sex_man -> listener.onSelect(activity.getString(R.string.man))
            R.id.sex_woman ->listener.onSelect(activity.getString(R.string.woman))
            // The literal is hard-coded, not a string resource, so it stays the same in every
            // locale.
            R.id.pop_layout -> listener.onSelect("删除")
        }
    }
}
