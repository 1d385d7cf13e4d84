/*
 * Shows a notice about publishing limits, with a single button whose tap dismisses the popup.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import com.evleto.mvp.R
import com.loopeer.shadow.ShadowView

class LimitPublishPop(context: Context) : BasePop(context), View.OnClickListener {


    override fun attachLayoutId(): Int = R.layout.pop_publish_limit

    override fun initViews(view: View) {
        view.findViewById<ShadowView>(R.id.btn_publish_limit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the button's id is matched, so clicks from any other view do nothing.
        when (v?.id) {
            com.namezhu.R.id.btn_publish_limit -> {
                dismiss()
            }
        }

    }
}
