/*
 * Shows toasts built from resource ids, plain text or formatted text, either at the default
 * position or at a bottom, center or custom gravity. Most overloads end in show(text, duration) or
 * showGravity, and these build the toast through MyToast.makeText. showNetError inflates a custom
 * layout onto MyToast.getInstance().toast, and only does so while the app is not in the
 * background.
 */
package com.evleto.mvp.utils

import android.app.ActivityManager
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R

object ToastUtils {

    fun show(resId: Int) {
        // Uses getText, so styled spans in the resource are kept and the CharSequence overload is
        // chosen.
        show(MyApplication.getApplication().resources.getText(resId))
    }

    fun show(resId: Int, duration: Int) {
        show(MyApplication.getApplication().resources.getText(resId), duration)
    }

    fun show(text: CharSequence) {
        show(text, Toast.LENGTH_SHORT)
    }

    fun show(text: String) {
        // Drops blank or whitespace-only strings without showing anything. The CharSequence path
        // has no such check.
        if (text.trim().isNotEmpty()) {
            show(text, Toast.LENGTH_SHORT)
        }
    }

    fun showBottom(text: String, margin: Float) {
        showBottom(text, Toast.LENGTH_SHORT, margin)
    }

    /**
     * 最基本的调用方法
     * @param text
     * @param duration
     */
    fun show(text: CharSequence, duration: Int) {
        MyToast.makeText(text, duration).show()
    }

    fun show(text: String, duration: Int) {
        MyToast.makeText(text, duration).show()
    }

    /**
     * 位置为底部的Toast
     * @param text
     * @param duration
     */
    fun showBottom(text: String, duration: Int, margin: Float) {
        // The margin passed through DensityUtil.dip2px becomes the vertical offset from the bottom
        // edge; the horizontal offset is 0.
        val yoff = DensityUtil.dip2px(MyApplication.getApplication(), margin)
        showGravity(text, duration, Gravity.BOTTOM, 0, yoff)
    }

    /**
     * 位置为中间的Toast
     * @param text
     * @param duration
     */
    fun showCenter(text: String, duration: Int) {
        showGravity(text, duration, Gravity.CENTER, 0, 0)
    }

    /**
     * 设置位置的通用方法
     * @param text
     * @param duration
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    fun showGravity(
        text: String,
        duration: Int,
        gravity: Int,
        xOffset: Int,
        yOffset: Int
    ) {
        MyToast.makeText(text, duration).setGravity(
            gravity, xOffset, yOffset
        ).show()
    }

    /**
     * A call such as show(id, 5) binds to show(resId, duration), because Kotlin prefers the
     * overload without vararg. So a single Int is taken as a duration.
     */
    fun show(resId: Int, vararg args: Any) {
        val format = MyApplication.getApplication().resources.getString(resId)
        val text = String.format(format, *args)
        show(text, Toast.LENGTH_SHORT)
    }

    fun show(format: String, vararg args: Any) {
        val text = String.format(format, *args)
        show(text, Toast.LENGTH_SHORT)
    }

    fun showNetError() {
        // Skipped when another package's activity is on top.
        if (!isApplicationBroughtToBackground(MyApplication.getApplication())) {
            val toast = MyToast.getInstance().toast
            val v = MyToast.getInstance().inflater.inflate(R.layout.net_error_toast, null)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = v
            toast.show()
        }
    }

    /**
     * 程序是否已退到后台（栈顶Activity不属于本应用）
     */
    fun isApplicationBroughtToBackground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Requests only the topmost task. An empty list returns false, so the app counts as in the
        // foreground.
        val tasks = am.getRunningTasks(1)
        if (!tasks.isEmpty()) {
            val topActivity = tasks[0].topActivity
            if (topActivity.packageName != context.packageName) {
                return true
            }
        }
        return false
    }
}
