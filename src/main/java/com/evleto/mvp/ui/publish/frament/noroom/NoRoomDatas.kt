/*
 * Declares the callbacks a view implements to receive the no-room screen's responses, with the
 * same names as the fragment methods NoRoomPresenter calls. The user info, login and code results
 * are non-null here, while the other results are nullable.
 */
package com.evleto.mvp.ui.publish.frament.noroom

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.PublishInfoBean
import com.evleto.mvp.model.QuestionnaireBean
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.IViews

interface NoRoomDatas:IViews {
    fun showResult(result: BaseEmpty?)
    fun showStopPublishHouseHaveUser(result: BaseModel<EmptyInfo>?)
    fun showUserInfo(userInfo: BaseModel<UserInfo>)
    fun showPublishInfo(result: BaseModel<PublishInfoBean>?)
    fun showQuestionnaire(result: BaseModel<QuestionnaireBean>?)
    fun showLogin(result: BaseModel<LoginInfo>)
    fun showCode(result: BaseEmpty)
}
