/*
 * Base for dialogs driven by a DialogBuilder. The constructor fetches the window manager, display
 * and inflater, inflates the layout the subclass names through setLayoutId, installs it through
 * the overridable setDialogContentView, disables cancel-on-outside-touch, and then calls setupUI.
 * Because setupUI runs inside this base constructor, a subclass's own property initializers have
 * not run yet when it is called.
 */
package com.evleto.mvp.utils.myView.dialog.base

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.evleto.mvp.R

abstract class BaseDialog : Dialog, DialogViewInterface {

    // 默认高度占屏幕的百分比
    var DEFAULT_HEIGHT_PERCENT = 0f
        private set
    // 默认宽度占屏幕的百分比
    val DEFAULT_WIDTH_PERCENT = 0.8f

    var mWindowManager: WindowManager
    var mDisplay: Display
    var mInflater: LayoutInflater

    /**
     * Kept so that subclasses can read their texts and callbacks from it in setupUI.
     */
    var builder: DialogBuilder

    constructor(builder: DialogBuilder) : this(builder, R.style.CustomDialog)

    constructor(builder: DialogBuilder, theme: Int) : super(builder.mContext, theme) {
        this.builder = builder
        // 获取视图管理者
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 获取当前默认的屏幕服务
        mDisplay = mWindowManager.defaultDisplay
        // 获取系统服务的布局生成器
        mInflater = LayoutInflater.from(context)

        // Inflating with a null parent drops the root's layout_ parameters, so subclasses pass
        // their own LayoutParams when they install the view.
        val view = mInflater.inflate(setLayoutId(), null)

        setDialogContentView(view)

        setCanceledOnTouchOutside(false)

        setupUI()
    }

    open fun setDialogContentView(view: View) {
        // 设置对话框的内容视图
        setContentView(view)
    }

    /**
     * 显示对话框并重新应用窗口参数
     *
     * @param heightPercent 高度占屏幕的百分比，值为0~1（当前未使用）
     * @param widthPercent  宽度占屏幕的百分比，值为0~1（当前未使用）
     */
    fun showDialog(
            heightPercent: Float = DEFAULT_HEIGHT_PERCENT,
            widthPercent: Float = DEFAULT_WIDTH_PERCENT
    ) {

        super.show()

        // 获取对话框窗口的参数
        val mParams = window.attributes
        // 更新属性
        window.attributes = mParams
    }
}
