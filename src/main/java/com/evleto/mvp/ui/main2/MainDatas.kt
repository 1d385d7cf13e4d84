/*
 * Callbacks the presenter uses to hand results back to the main screen. Each one receives the
 * whole BaseModel wrapper, and the loading-state methods come from IViews.
 */
package com.evleto.mvp.ui.main2

import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.MateHouseInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.PersonalLabelInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.model.WaterMarkInfo
import com.evleto.mvp.ui.IViews
import java.util.ArrayList

interface MainDatas : IViews {
    /*获取个人信息*/
    fun getUserInfo(userInfo: BaseModel<UserInfo>)

    /*获取水印*/
    fun getWaterMark(waterMarkInfo: BaseModel<WaterMarkInfo>)

    /*获取我的房源信息*/
    fun getMineHouse(mateHouseInfo: BaseModel<MateHouseInfo>)

    /*推送*/
    fun getMobPush(matesInfo :BaseModel<ArrayList<MatesInfo>>)

    /**
     * Receives the personal labels fetched by getPersonalLabelInfo.
     */
    fun showPersonalLabels(labels : BaseModel<PersonalLabelInfo>)

}
