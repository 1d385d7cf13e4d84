/*
 * Callbacks named for the server responses that HaveRoomPresenter hands to the fragment on the
 * main thread, one per request kind. The two login requests share showLogin, and each
 * stop-publishing request has its own method. Most payloads are nullable BaseModel or BaseEmpty
 * wrappers, so implementations must handle null.
 */
package com.evleto.mvp.ui.publish.frament.haveroom

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.PublishInfoBean
import com.evleto.mvp.model.QuestionnaireBean
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.IViews

interface HaveRoomDatas : IViews {
    //获取userInfo
    fun showUserInfo(userInfo: BaseModel<UserInfo>)

    //房源状态
    fun showStopPublishHouseHaveUser(emptyInfo: BaseModel<EmptyInfo>?)

    //获取发布信息
    fun showPublishInfo(publishInfo: BaseModel<PublishInfoBean>?)

    //获取问题
    fun showQuestionnaire(questionnaire: BaseModel<QuestionnaireBean>?)

    //验证码
    fun showCode(emptyInfo: BaseEmpty)

    //登录
    fun showLogin(loginInfo: BaseModel<LoginInfo>?)

    /**
     * Receives the response to postPublishHouse.
     */
    fun showResult(result: BaseEmpty?)

    /**
     * Receives the response to postStopPublishHouseHaveRoomates; the have-user variant goes to
     * showStopPublishHouseHaveUser instead.
     */
    fun showStopPublishHouseHaveRoomates(emptyInfo: BaseModel<EmptyInfo>?)
}
