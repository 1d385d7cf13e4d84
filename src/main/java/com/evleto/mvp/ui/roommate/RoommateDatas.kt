/*
 * Callbacks the roommate presenter reports into, one per request type, each taking the server
 * response as received. The loading hooks the presenter also calls, such as startLoading and
 * stopLoading, are not declared here and come from IViews.
 */
package com.evleto.mvp.ui.roommate

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.IViews
import java.util.ArrayList

interface RoommateDatas : IViews {
    /**
     * 获取合租人列表
     */
    fun getRoommates(roommates: BaseModel<ArrayList<MatesInfo>>)

    /**
     * 喜欢
     * */
    fun getLike(emptyInfo: BaseEmpty)

    /**
     * 不喜欢
     * */
    fun getUnLike(emptyInfo: BaseEmpty)

    /**
     * 用户信息
     * */
    fun getUserInfo(userInfo: BaseModel<UserInfo>)

    /**
     * 登录
     * */
    fun getLogin(loginInfo: BaseModel<LoginInfo>)

    /**
     * 登录验证码
     * */
    fun getCode(emptyInfo: BaseEmpty)
}
