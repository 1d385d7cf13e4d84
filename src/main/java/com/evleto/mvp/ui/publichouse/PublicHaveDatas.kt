/*
 * View callbacks that PublicHavePresenter calls on the main thread with server results for loading
 * added house data, deleting, submitting and fetching the photo token, alongside the loading
 * methods from IViews.
 */
package com.evleto.mvp.ui.publichouse

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.MateHouseInfo
import com.evleto.mvp.model.QiniuTokenInfo
import com.evleto.mvp.ui.IViews

interface PublicHaveDatas : IViews {
    //获取已添加数据
    fun getPublicHouseDatas(houseInfo: BaseModel<MateHouseInfo>)

    //删除
    fun getDelete(emptyInfo: BaseEmpty)

    //提交
    fun getSubmit(emptyInfo: BaseEmpty)

    //获取token
    fun getToken(qiniuTokenInfo: BaseModel<QiniuTokenInfo>)
}
