/*
 * Holds the context, texts and click callbacks that a dialog reads while it sets itself up. Each
 * setter stores its values and returns the same builder, so calls can be chained.
 */
package com.evleto.mvp.utils.myView.dialog.base

import android.content.Context

open class DialogBuilder(context: Context) {
    var mContext = context

    var title: String? = null
    var content: String? = null

    var clickCancelAction: (() -> Unit)? = null
    var clickConfirmAction: (() -> Unit)? = null


    var btnHintOk: String? = null
    var btnHintCancel: String? = null

    /**
     * These setters return the base type, so TipsBuilder-specific setters have to come before them
     * in a chain.
     */
    fun setTitle(text: String): DialogBuilder {
        this.title = text
        return this
    }

    fun setContent(content: String): DialogBuilder {
        this.content = content
        return this
    }

    /**
     * The label and the callback are stored together; until this is called both stay null and the
     * dialog keeps its layout's own label.
     */
    fun setConfirmAction(btnHint: String, action: () -> Unit): DialogBuilder {
        this.btnHintOk = btnHint
        this.clickConfirmAction = action
        return this
    }

    fun setCancelAction(btnHint: String, action: () -> Unit): DialogBuilder {
        this.btnHintCancel = btnHint
        this.clickCancelAction = action
        return this
    }


}
