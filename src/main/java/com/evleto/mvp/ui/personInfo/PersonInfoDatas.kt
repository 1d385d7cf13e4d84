/*
 * The callback contract the presenter drives: each method receives one finished request's wrapped
 * response, alongside the loading callbacks that come from IViews.
 */
package com.evleto.mvp.ui.personInfo

import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.model.QiniuTokenInfo
import com.evleto.mvp.ui.IViews
import java.util.ArrayList

interface PersonInfoDatas: IViews {

    fun getLabels(labels : BaseModel<ArrayList<String>>)

    fun getPhotoToken(qiniuTokenInfo: BaseModel<QiniuTokenInfo>)

    fun getUpdateInfo(emptyInfo: BaseModel<EmptyInfo>)
}
