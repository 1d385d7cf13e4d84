/*
 * Extends the dialog builder with text gravity and two button backgrounds for TipsDialog to apply.
 * The defaults are centered text and the tips_btn_no and tips_btn_ok drawables, loaded when the
 * builder is created.
 */
package com.evleto.mvp.utils.myView.dialog.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.evleto.mvp.R
import com.evleto.mvp.utils.myView.dialog.base.DialogBuilder

class TipsBuilder(context: Context) : DialogBuilder(context) {

    var textGravity = Gravity.CENTER

    var cancleBtnDrawable: Drawable

    var actionBtnDrawable: Drawable


    init {
        // Loaded eagerly, so these drawables are fetched even when the setters below later replace
        // them.
        cancleBtnDrawable = context.resources.getDrawable(R.drawable.tips_btn_no)
        actionBtnDrawable = context.resources.getDrawable(R.drawable.tips_btn_ok)
    }

    fun setTextGravity(textGravity: Int): TipsBuilder {
        this.textGravity = textGravity
        return this
    }


    /**
     * Despite its name, this sets a whole background drawable, not only a color.
     */
    fun setCancleBtnColor(cancleBtnDrawable: Drawable): TipsBuilder {
        this.cancleBtnDrawable = cancleBtnDrawable
        return this
    }

    fun setActionBtnColor(actionBtnDrawable: Drawable): TipsBuilder {
        this.actionBtnDrawable = actionBtnDrawable
        return this
    }


}
