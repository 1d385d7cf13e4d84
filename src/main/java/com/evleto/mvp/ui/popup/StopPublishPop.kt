/*
 * Asks for confirmation to stop publishing. Confirm runs a caller-supplied callback and cancel
 * dismisses. The callback defaults to a no-op, so confirming before setOnConfiromClickListener
 * does nothing.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View

import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView

class StopPublishPop(context: Context) : BasePop(context), View.OnClickListener {

    var listener: () -> Unit = {}

    override fun initViews(view: View) {
        view.findViewById<BlodTextView>(R.id.btn_pop_confirm).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.btn_pop_cancel).setOnClickListener(this)
    }

    override fun attachLayoutId(): Int = R.layout.pop_publish_stop

    override fun onClick(v: View?) {
        when (v?.id) {
            // Confirm does not dismiss here, so the popup stays open unless the callback closes
            // it.
            R.id.btn_pop_confirm -> listener.invoke()
            R.id.btn_pop_cancel -> dismiss()
        }
    }

    fun setOnConfiromClickListener(e: () -> Unit) {
        listener = e
    }
}
