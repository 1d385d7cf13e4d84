/*
 * Base for dialogs whose clickable views forward their clicks to one onDialogCallBackListener.
 * Subclasses pass views to setListener, which makes the dialog the click handler for each one, and
 * onClick then passes the clicked view on to the listener.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.StyleRes
import android.view.View

abstract class BaseButtonDialog : BaseDialog, View.OnClickListener {
    /**
     * Assigned only in the themed constructor, and it must be set before any click or setListener
     * call, because reading an unset lateinit throws.
     */
    lateinit var listener: BaseButtonDialog.onDialogCallBackListener

    override fun onClick(view: View?) {
        listener.onClick(view)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, @StyleRes themeResId: Int, listener: onDialogCallBackListener) : super(context, themeResId) {
        this.listener = listener
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?)
            : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutId())

        initViews()
    }

    interface onDialogCallBackListener {
        fun onClick(view: View?)
    }

    fun setListener(vararg view: View): BaseButtonDialog.onDialogCallBackListener{
        view.forEach { it.setOnClickListener(this) }
        return listener
    }
}
