/*
 * Callbacks that the presenter calls on the main thread with each request's reply. The loading
 * hooks inherited from IViews frame each call, and both login variants report through getLogin.
 */
package com.evleto.mvp.ui.roommate_detail

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.IViews
import java.util.ArrayList

interface RoommateDetailDatas : IViews {
    fun getMataDatas(datas :BaseModel<ArrayList<MatesInfo>>)
    fun getCode(resultInfo: BaseEmpty)
    fun getLike(resultInfo: BaseEmpty)
    /**
     * Receives the reply to either the plain login or the admin login, with nothing to tell them
     * apart.
     */
    fun getLogin(loginInfo: BaseModel<LoginInfo>)
    /**
     * Receives the results of the unlike requests.
     */
    fun getUnLike(resultInfo: BaseEmpty)
}
