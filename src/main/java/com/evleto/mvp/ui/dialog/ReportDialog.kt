/*
 * A report dialog where the user picks one of two reasons. Each row acts as a toggle that clears
 * the other, and on submit the chosen code goes to the registered listener. The selection lives
 * only in type, and submit stays greyed while type is 0.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context

import com.evleto.mvp.R

import kotlinx.android.synthetic.main.dialog_report.*

class ReportDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId) {

    private lateinit var listener: OnClickListener
    // 1 means the layout_send_ad row is chosen and 2 means the layout_send_laji row is chosen;
    // tapping the row that is already selected sets type back to 0.
    private var type: Int = 0

    override fun attachLayoutId(): Int {
        return R.layout.dialog_report
    }

    override fun initViews() {
        submit.setPress(true)
        layout_send_ad.setOnClickListener {
            if (type == 1) {
                type = 0
                // 0代表不选
                submit.setPress(true)
                iv_send_ad.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
                iv_send_laji.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
            } else {
                type = 1
                submit.setPress(false)
                iv_send_ad.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_select))
                iv_send_laji.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
            }
        }
        layout_send_laji.setOnClickListener {
            if (type == 2) {
                type = 0
                // 0代表不选
                submit.setPress(true)
                iv_send_ad.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
                iv_send_laji.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
            } else {
                type = 2
                submit.setPress(false)
                iv_send_ad.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
                iv_send_laji.setImageDrawable(context.getDrawable(R.mipmap.icon_circle_select))
            }
        }
        submit.setOnClickListener {
            // Nothing happens while no reason is chosen. setOnClickListener must be called before
            // the user submits a choice, because listener is lateinit.
            if (type != 0) {
                listener.onClick(type)
                dismiss()
            }
        }
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onClick(type: Int)
    }
}
