/*
 * A two-segment switch: a horizontal layout with two equal-width text views whose backgrounds and
 * text colors show which side is selected. initState styles the views from isLeft, once during
 * init and again on each setButton call. A tap only reports true for left or false for right to
 * the listener and does not change isLeft, so the listener must call setButton to move the
 * selection.
 */
package com.evleto.mvp.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evleto.mvp.R

class BobbyChoseLayout : LinearLayout {
    lateinit var leftView: BobbyBaseTextView
    lateinit var rightView: BobbyBaseTextView
    var isLeft: Boolean = false
    var textSize = 16f
    var textNormal = Color.BLACK
    var textSelect = Color.WHITE
    var textLeftDrawable = R.drawable.choose_left_normal
    var textLeftDrawableSelect = R.drawable.choose_left_select
    var textRightDrawable = R.drawable.choose_right_normal
    var textRightDrawableSelect = R.drawable.choose_right_select
    /**
     * Must be set through setChoseListener before any tap, because the click handlers read it and
     * an unset lateinit throws.
     */
    lateinit var listener: onChoseCallBack
    var leftText = ""
    var rightText = ""

    /**
     * Keeps the default sizes, colors and drawables and empty labels. A null context throws here.
     */
    constructor(context: Context?) : super(context) {
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context!!.obtainStyledAttributes(attrs, R.styleable.BobbyChoseLayout).run {
            // Only this constructor reads leftText and rightText from attributes; the others
            // keep them empty.
            leftText = getString(R.styleable.BobbyChoseLayout_leftText)
            rightText = getString(R.styleable.BobbyChoseLayout_rightText)
            // Passed to setTextSize, which treats it as sp, so the default 16 gives 16sp text.
            textSize = getFloat(R.styleable.BobbyChoseLayout_choseTextSize, 16f)
            textNormal = getColor(R.styleable.BobbyChoseLayout_textNormal, Color.BLACK)
            textSelect = getColor(R.styleable.BobbyChoseLayout_textSelect, Color.WHITE)
            textLeftDrawable = getResourceId(R.styleable.BobbyChoseLayout_textSrc, R.drawable.choose_left_normal)
            textLeftDrawableSelect = getResourceId(R.styleable.BobbyChoseLayout_textSrcSelect, R.drawable.choose_left_select)
            textRightDrawable = getResourceId(R.styleable.BobbyChoseLayout_textRightSrc, R.drawable.choose_right_normal)
            textRightDrawableSelect = getResourceId(R.styleable.BobbyChoseLayout_textRightSrcSelect, R.drawable.choose_right_select)
            this.recycle()
        }
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context!!)
    }

    fun init(context: Context) {
        setHorizontalGravity(Gravity.NO_GRAVITY)
        leftView = BobbyBaseTextView(context)
        rightView = BobbyBaseTextView(context)
        leftView.run {
            setTextSize(this@BobbyChoseLayout.textSize)
            this.text = leftText
        }
        rightView.run {
            setTextSize(this@BobbyChoseLayout.textSize)
            this.text = rightText
        }
        // Width 0 with weight 1 on both views splits the width evenly. Both views share this one
        // params object, so a change to it affects both.
        val ll = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        ll.weight = 1f
        ll.gravity = Gravity.CENTER
        leftView.layoutParams = ll
        rightView.layoutParams = ll
        leftView.gravity = Gravity.CENTER
        rightView.gravity = Gravity.CENTER
        // Runs before the views are added and uses isLeft as it stands, false by default, so the
        // right side shows as selected.
        initState(context)
        addView(leftView)
        addView(rightView)

        leftView.setOnClickListener { listener.choseChange(true) }
        rightView.setOnClickListener { listener.choseChange(false) }

    }

    fun initState(context: Context) {
        if (isLeft) {
            leftView.setBackgroundDrawable(context.getDrawable(textLeftDrawableSelect))
            rightView.setBackgroundDrawable(context.getDrawable(textRightDrawable))
            leftView.setTextColor(textSelect)
            rightView.setTextColor(textNormal)
        } else {
            leftView.setBackgroundDrawable(context.getDrawable(textLeftDrawable))
            rightView.setBackgroundDrawable(context.getDrawable(textRightDrawableSelect))
            leftView.setTextColor(textNormal)
            rightView.setTextColor(textSelect)
        }
    }

    /**
     * Changes the selection without calling the listener.
     */
    fun setButton(context: Context, isLeft: Boolean) {
        this.isLeft = isLeft
        initState(context)
    }

    fun getChose(): Boolean {
        return isLeft
    }

    fun setChoseListener(listener: onChoseCallBack) {
        this.listener = listener
    }

    /**
     * choseChange gets true when the left view is tapped and false when the right view is tapped.
     */
    interface onChoseCallBack {
        fun choseChange(isLeft: Boolean)
    }
}
