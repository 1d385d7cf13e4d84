/*
 * Base popup that inflates the subclass layout in its constructor, passes it to initViews, then
 * sets up a focusable, wrap-content, transparent, animated window. Construction dims the host
 * activity window to alpha 0.8, and dismiss sets it back to 1. The context must be a BaseActivity,
 * or the cast in init throws.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R

abstract class BasePop(context: Context) : PopupWindow() {

    /**
     * JvmName keeps the property getter from clashing with the explicit getActivity() on the JVM.
     */
    @get:JvmName("activityRef") lateinit var activity : BaseActivity
    fun getActivity() = activity
    init {
        activity = context as BaseActivity
        val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // These abstract calls run inside the base constructor, before any subclass property
        // initializers.
        val mMenuView = inflater.inflate(attachLayoutId(), null)
        initViews(mMenuView)
        // 点击内容区域之外时关闭弹窗
        mMenuView.setOnTouchListener { v, event ->
            val top = v.top
            val bottom = v.bottom
            val right = v.right
            val left = v.left
            val y=event.y.toInt() //获取到在当前view中的Y轴位置
            val x = event.x.toInt()  //获取到当前View的X轴位置
            // Dismisses only on ACTION_UP outside top to bottom and left to right, and returning
            // true consumes every touch.
            if (event.action == MotionEvent.ACTION_UP) {
                if (y<top||y>bottom||x<left||x>right)
                    dismiss()
            }
            true
        }
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
        this.contentView = mMenuView
        // 设置Popwindow的宽
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置Popwindow的高
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.animationStyle = R.style.pop_window_animation
        val lp = activity.window.attributes
        lp.alpha = 0.8f
        activity.window.attributes = lp
    }

    abstract fun attachLayoutId(): Int

    abstract fun initViews(view: View)

    override fun dismiss() {
        super.dismiss()
        val lp = activity.window.attributes
        lp.alpha = 1f
        activity.window.attributes = lp
    }
}
