/*
 * Callbacks the presenter uses to hand results back to the activity: the blacklist, the outcome of
 * a delete, and a mate's details.
 */
package com.evleto.mvp.ui.blacklist

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.BlacklistBean
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.IViews

interface BlackListDatas : IViews {
    fun getBlackList(blacklistBean: BaseModel<BlacklistBean>)

    fun getBlackListDelete(emptyInfo: BaseEmpty)

    fun getMateDatas(mataInfo: BaseModel<ArrayList<MatesInfo>>)
}
