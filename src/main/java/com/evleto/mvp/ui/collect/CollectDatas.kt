/*
 * View contract for the collect screen: receives the follow list and unlike results, plus the
 * IViews loading callbacks.
 */
package com.evleto.mvp.ui.collect

import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.IViews

import java.util.ArrayList

interface CollectDatas : IViews {
    fun getFollowList(mataInfo: BaseModel<ArrayList<MatesInfo>>)
    fun getUnLike(emptyInfo: BaseEmpty)
}
