/*
 * Callbacks the presenter invokes on the main thread: two receive fetched question data, two
 * receive submit results, and the loading hooks are inherited from IViews.
 */
package com.evleto.mvp.ui.question

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.QuestionInfo
import com.evleto.mvp.ui.IViews

interface QuestionDatas: IViews{
    fun getQuestionMyDatas(questionInfo: BaseModel<QuestionInfo>)
    fun getQuestionMateDatas(questionInfo: BaseModel<QuestionInfo>)
    fun getQuestionMySubmit(emptyInfo: BaseEmpty)
    fun getQuestionMateSubmit(emptyInfo: BaseEmpty)
}
