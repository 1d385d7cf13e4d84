/*
 * Callbacks the home screen implements so that loaded results can be handed back to it: live-in
 * count, banners, houses, roommate lists and labels, on top of IViews.
 */
package com.evleto.mvp.ui.home

import com.evleto.mvp.model.BannerInfo
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LabelBean
import com.evleto.mvp.model.LiveinCount
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.SourceDetailInfo
import com.evleto.mvp.ui.IViews
import java.util.ArrayList

interface HomeDatas : IViews {
    fun getLiveinCount(countInfo: LiveinCount)

    /**
     * Most callbacks receive the BaseModel wrapper rather than the bare list, leaving unwrapping
     * to the implementer.
     */
    fun getBanner(bannerInfo: BaseModel<ArrayList<BannerInfo>>)

    fun getHouse(houseInfo: BaseModel<ArrayList<SourceDetailInfo>>)

    fun getRoommates(roommates: BaseModel<ArrayList<MatesInfo>>)

    fun getRoommateHave(roommates: BaseModel<ArrayList<MatesInfo>>)

    fun getRoommateNo(roommates: BaseModel<ArrayList<MatesInfo>>)

    fun showLabelData(it: BaseModel<ArrayList<LabelBean>>)

    fun showRoommateHot(it: BaseModel<ArrayList<MatesInfo>>, flag: Int)
}
