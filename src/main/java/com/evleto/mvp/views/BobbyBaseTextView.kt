/*
 * A text view that turns off font padding, so its text sits without the extra space above and
 * below.
 */
package com.evleto.mvp.views

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

open class BobbyBaseTextView : AppCompatTextView {
    private var mContext: Context ?= null
    private var showType: Int = 0

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    /**
     * Every constructor calls this, so views built in code and views inflated from XML get the
     * same setting.
     */
    private fun init() {
        includeFontPadding = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
