/*
 * View callbacks for the mine screen. MinePresenter hands each finished network result to one of
 * these methods on the main thread, and also calls the loading hooks from IViews.
 */
package com.evleto.mvp.ui.mine

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MateHouseInfo
import com.evleto.mvp.model.QuestionnaireBean
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.IViews

interface MineDatas : IViews {

    fun getUserInfo(userInfo: BaseModel<UserInfo>)

    /**
     * Receives the results of both the normal and the Adm login requests.
     */
    fun getLogin(loginInfo: BaseModel<LoginInfo>)

    fun getCode(emptyInfo: BaseEmpty)

    fun getMineHouse(mateHouseInfo: BaseModel<MateHouseInfo>)

    fun showQuestionnaire(questionnaire: BaseModel<QuestionnaireBean>?)
}
