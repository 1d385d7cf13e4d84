/*
 * Shows a dialog with a close icon and two choice buttons, built on BaseDialog through its
 * attachLayoutId and initViews overrides. The close icon dismisses the dialog. The two buttons
 * only forward to onClickBackListener and leave dismissing to the listener. The window is
 * stretched to fill the screen with its decor padding cleared.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evleto.mvp.R
import com.evleto.mvp.views.AutoButtonLayout

class PublicDialog : BaseDialog {

    private lateinit var activity:Context
    private lateinit var listener:onClickBackListener

    constructor(context: Context, themeResId: Int,listener:onClickBackListener) : super(context, themeResId) {
        activity = context
        this.listener = listener
    }

    override fun attachLayoutId(): Int {
        return R.layout.dialog_public
    }

    override fun initViews() {
        setCanceledOnTouchOutside(true)

        findViewById<ImageView>(R.id.public_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        // AutoButtonLayout's getClick takes its own listener type. This handler does not dismiss
        // the dialog.
        findViewById<AutoButtonLayout>(R.id.public_have).getClick(object : AutoButtonLayout.onClickListener {
            override fun onClick(view: View) {
                listener.onClickLayoutHave()
            }
        })

        findViewById<AutoButtonLayout>(R.id.public_no).getClick(object : AutoButtonLayout.onClickListener {
            override fun onClick(view: View) {
                listener.onClickLayoutNo()
            }
        })

        // Both dimensions are MATCH_PARENT and the padding is cleared, so the layout covers the
        // whole window.
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.decorView.setPadding(0, 0, 0, 0)

        window.attributes = layoutParams

    }

    interface onClickBackListener{
        fun onClickLayoutHave()
        fun onClickLayoutNo()
    }
}
