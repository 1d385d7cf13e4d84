/*
 * A Button that registers itself as its own touch listener. On each press-down it logs its text
 * color state list and background drawable, and it always returns false, so the button's normal
 * pressed state and click listeners still run after the touch handler.
 */
package com.evleto.mvp.utils.baseView

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button

/**
 * Android keeps one OnTouchListener per view, so calling setOnTouchListener elsewhere replaces
 * this one and ends the logging.
 */
class ClickButton : Button, View.OnTouchListener {
    constructor(context: Context?) : super(context) {
        setOnTouchListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnTouchListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,
            attrs, defStyleAttr, defStyleRes) {
        setOnTouchListener(this)
    }

    /**
     * event is force-unwrapped, so a null event throws here; ACTION_UP and every other action fall
     * through with no effect.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.e("color", "" + textColors)
                Log.e("color22", "" + background)
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        // 不消费事件，让点击监听器照常收到点击
        return false
    }


}
