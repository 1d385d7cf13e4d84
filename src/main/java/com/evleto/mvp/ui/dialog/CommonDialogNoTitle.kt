/*
 * Message-only confirm dialog whose two buttons report the tapped view to OnClickBackListener. By
 * default it then closes itself.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context
import android.support.annotation.StyleRes
import android.view.View

import com.evleto.mvp.R
import kotlinx.android.synthetic.main.dialog_common_no_title.*

class CommonDialogNoTitle(context: Context, @StyleRes themeResId: Int, private val message: String, private val listener: OnClickBackListener) : BaseDialog(context, themeResId), View.OnClickListener {
    // Defaults to closing after any tap. isClickDismiss(false) keeps the dialog open so the
    // listener decides when to call dismiss.
    private var isAuto=true
    override fun attachLayoutId(): Int = R.layout.dialog_common_no_title

    override fun initViews() {
        setCanceledOnTouchOutside(true)
        common_dialog_message.text = message
        common_dialog_ok.setOnClickListener(this)
        common_dialog_cancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        listener.onClick(v!!)
        // The listener has already run at this point, so it sees the dialog still showing whether
        // or not it is closed here.
        if(isAuto) {
            dismiss()
        }
    }

    fun isClickDismiss(isAuto:Boolean){
        this.isAuto=isAuto
    }

    interface OnClickBackListener {
        fun onClick(view: View)
    }
}
