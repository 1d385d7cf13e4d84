/*
 * Callbacks through which the presenter hands login and code results to the screen, next to IViews
 * loading hooks.
 */
package com.evleto.mvp.ui.roommate_detail.with_house

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.ui.IViews

interface RoommateDetailHouseDatas: IViews {
    fun getLogin(loginInfo: BaseModel<LoginInfo>)
    fun getCode(emptyInfo: BaseEmpty)
}
