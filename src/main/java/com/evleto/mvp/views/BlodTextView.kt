/*
 * A subclass of BobbyBaseTextView whose init block, run by every constructor, turns on fake bold
 * on its paint.
 */
package com.evleto.mvp.views

import android.content.Context
import android.util.AttributeSet

// Fake-bold BobbyBaseTextView.
open class BlodTextView : BobbyBaseTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        paint.isFakeBoldText = true
    }
}
