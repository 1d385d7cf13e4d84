/*
 * Callbacks the feedback presenter uses to hand its reply to the screen.
 */
package com.evleto.mvp.ui.feedback

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.ui.IViews

interface FeedbackDatas : IViews {

    fun getFeedback(emptyInfo: BaseEmpty)
}
