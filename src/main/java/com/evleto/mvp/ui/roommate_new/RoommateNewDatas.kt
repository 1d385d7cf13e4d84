/*
 * Callbacks that the roommate screen implements to receive results. Login, user info and the
 * roommate list come wrapped in BaseModel, while the code, like and unlike results arrive as
 * BaseEmpty.
 */
package com.evleto.mvp.ui.roommate_new

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.IViews

interface RoommateNewDatas : IViews {
    fun getLogin(loginInfo: BaseModel<LoginInfo>)

    fun getUserInfo(userInfo: BaseModel<UserInfo>)

    fun getRoommates(roommates: BaseModel<ArrayList<MatesInfo>>)

    fun getCode(emptyInfo: BaseEmpty)
    fun getLike(emptyInfo: BaseEmpty)
    fun getUnLike(emptyInfo: BaseEmpty)

}
