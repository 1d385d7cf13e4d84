/*
 * Callbacks that SettingActivity implements to act on the replies for logout, verification code
 * requests and phone-number changes.
 */
package com.evleto.mvp.ui.setting

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.ui.IViews

interface SettingDatas : IViews {

    fun getLoginOut(emptyInfo: BaseModel<EmptyInfo>)

    fun getCode(emptyInfo: BaseEmpty)

    fun getChangePhone(emptyInfo: BaseEmpty)
}
