/*
 * Two-button dialog with a title and a message. Both buttons report the tapped view to
 * OnClickBackListener, and the dialog then closes.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context
import android.support.annotation.StyleRes
import android.view.View

import com.evleto.mvp.R
import kotlinx.android.synthetic.main.dialog_common.*

class CommonDialog(context: Context, @StyleRes themeResId: Int, private val title: String, private val message: String, private val listener: OnClickBackListener) : BaseDialog(context, themeResId), View.OnClickListener {
    override fun attachLayoutId(): Int = R.layout.dialog_common

    override fun initViews() {
        setCanceledOnTouchOutside(true)
        common_dialog_title.text = title
        common_dialog_message.text = message
        common_dialog_ok.setOnClickListener(this)
        common_dialog_cancel.setOnClickListener(this)
    }

    // OK and cancel share this handler; the listener tells them apart by view id, and dismissal
    // follows either button.
    override fun onClick(v: View?) {
        listener.onClick(v!!)
        dismiss()
    }


    interface OnClickBackListener {
        fun onClick(view: View)
    }
}
