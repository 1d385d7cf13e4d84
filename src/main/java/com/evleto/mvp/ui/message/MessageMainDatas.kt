/*
 * Callbacks that deliver code-send, login and profile responses to the view, which MessageFragment
 * implements.
 */
package com.evleto.mvp.ui.message

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.IViews

interface MessageMainDatas : IViews {
    fun getCode(emptyInfo: BaseEmpty)
    fun getLogin(loginInfo: BaseModel<LoginInfo>)
    fun getUserInfo(userInfo: BaseModel<UserInfo>)
}
