/*
 * Base for centered dialogs that span the screen width and wrap their height. onCreate sets the
 * layout from attachLayoutId, then adjusts the window, then calls initViews, so subclasses can
 * look up their views there.
 */
package com.evleto.mvp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.StyleRes
import android.view.Gravity
import android.view.WindowManager

abstract class BaseDialog : Dialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, @StyleRes themeResId: Int) : super(context, themeResId)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?)
            : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutId())
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Clearing the decor view padding lets the content reach the screen edges, which
        // MATCH_PARENT width alone would leave inset.
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = params

        initViews()
    }

    abstract fun attachLayoutId(): Int

    abstract fun initViews()
}
