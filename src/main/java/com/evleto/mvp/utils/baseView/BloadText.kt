/*
 * Makes a TextView draw its text in synthetic bold by setting the fake-bold flag on its paint in
 * every constructor, so views inflated from XML and views built in code both get the effect.
 */
package com.evleto.mvp.utils.baseView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class BloadText : TextView {
    constructor(context: Context?) : super(context) {
        this.paint.isFakeBoldText = true
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.paint.isFakeBoldText = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.paint.isFakeBoldText = true
    }

    /**
     * This four-argument form maps to the TextView constructor that takes a default style
     * resource, which the platform offers only from API 21 onward.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,
            attrs, defStyleAttr, defStyleRes) {
        this.paint.isFakeBoldText = true
    }
}
