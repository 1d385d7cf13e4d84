/*
 * An AppCompatEditText that draws synthetic bold through its paint and drops the extra font
 * padding. The init block does this for every constructor.
 */
package com.evleto.mvp.views

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

// Fake-bold EditText without font padding.
class BlodEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        includeFontPadding = false
        paint.isFakeBoldText = true
    }
}
