/*
 * A subclass of BobbyBaseEditTextWithBackground whose init block runs after the superclass
 * constructor and clears whatever background that constructor or the attributes set.
 */
package com.evleto.mvp.views

import android.content.Context
import android.util.AttributeSet

// BobbyBaseEditTextWithBackground without a background.
class BobbyBaseEditText : BobbyBaseEditTextWithBackground {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        background = null
    }
}
