/*
 * Lists the calls shared by the remote and local data sources, so DataManager can hold both behind
 * one type. Each call returns an RxJava Flowable, so results arrive through subscription rather
 * than as plain return values. Request parameters travel in a TreeMap<String, String>, which keeps
 * its keys in ascending order. Most replies come wrapped in BaseModel<T> or as BaseEmpty.
 * getUsers, getRepos and getLiveinCount return their types directly.
 */
package com.evleto.mvp.data.source

import com.evleto.mvp.data.Repo
import com.evleto.mvp.data.Users
import com.evleto.mvp.model.BannerInfo
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.BlacklistBean
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.model.LabelBean
import com.evleto.mvp.model.LiveinCount
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MateHouseInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.PersonalLabelInfo
import com.evleto.mvp.model.PublishInfoBean
import com.evleto.mvp.model.QiniuTokenInfo
import com.evleto.mvp.model.QuestionInfo
import com.evleto.mvp.model.QuestionnaireBean
import com.evleto.mvp.model.SourceDetailInfo
import com.evleto.mvp.model.SystemMessageInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.model.Version
import com.evleto.mvp.model.WaterMarkInfo
import io.reactivex.Flowable
import java.util.ArrayList
import java.util.TreeMap

interface IDataSource {
    /**
     * This call takes a url string next to access_token instead of a parameter map.
     */
    fun getUserInfo(access_token: String, url: String): Flowable<BaseModel<UserInfo>>
    fun getUpdateInfo(access_token: String, map: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>
    fun getBlackList(access_token: String, map: TreeMap<String, String>): Flowable<BaseModel<BlacklistBean>>
    fun getBlackListDelete(access_token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    /**
     * This call takes no token, only the map. The same holds for getLoginAdm, getPersonalLabels,
     * getWhatever, getVersion, getLabelData and getLiveinCount.
     */
    fun getLogin(map: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>>
    fun getLoginAdm(map: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>>
    /**
     * getRoommateHot, getMateDatas, getFollowList and getWhatever share this ArrayList<MatesInfo>
     * payload type.
     */
    fun getRoommates(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>
    fun getRoommateHot(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>
    fun getRoommateClick(token: String, map: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>
    fun getPersonalLabels(map: TreeMap<String, String>): Flowable<BaseModel<PersonalLabelInfo>>
    fun getMineHouse(token: String, map: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>>
    /**
     * Calls typed BaseEmpty give back no typed payload, only the BaseEmpty reply itself.
     */
    fun getPublicNo(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getPublicNoDel(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getPublicHave(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getPublicHaveDel(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getFeedBack(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getChangePhone(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getCode(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getPhotoToken(token: String, map: TreeMap<String, String>): Flowable<BaseModel<QiniuTokenInfo>>
    fun postPublishHouse(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getBanner(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<BannerInfo>>>
    fun getLogout(token: String, map: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>
    /**
     * This call shares the MateHouseInfo payload with getMineHouse.
     */
    fun getPublicHouseDatas(token: String, map: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>>
    fun getMateDatas(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>
    /**
     * getQuestionMateDatas and getQuestionMyDatas both yield QuestionInfo. Their submit
     * counterparts return BaseEmpty.
     */
    fun getQuestionMateDatas(token: String, map: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>>
    fun getQuestionMyDatas(token: String, map: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>>
    fun getQuestionMateSubmit(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getQuestionMySubmit(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getUnLike(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getLike(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getFollowList(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>
    /**
     * This call yields plain strings, whereas getLabelData yields LabelBean objects.
     */
    fun getLabels(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<String>>>
    fun getPublishInfo(token: String, map: TreeMap<String, String>): Flowable<BaseModel<PublishInfoBean>>
    fun getHouses(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SourceDetailInfo>>>
    fun getWhatever(map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>
    fun getHouserLivein(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    fun getSystemMessage(token: String, map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SystemMessageInfo>>>

    /**
     * getUsers and getRepos each take a single string. They return Users and List<Repo> without
     * the BaseModel wrapper, so callers read the body directly.
     */
    fun getUsers(key: String): Flowable<Users>
    fun getRepos(path: String): Flowable<List<Repo>>
    fun getVersion(map: TreeMap<String, String>): Flowable<BaseModel<Version>>

    fun getQuestionnaire(token: String, map: TreeMap<String, String>): Flowable<BaseModel<QuestionnaireBean>>

    fun getWaterMark(token: String, map: TreeMap<String, String>): Flowable<BaseModel<WaterMarkInfo>>
    fun getLabelData(map: TreeMap<String, String>): Flowable<BaseModel<ArrayList<LabelBean>>>
    fun postHabitsInfo(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
    /**
     * Both stop-publish calls return BaseModel<EmptyInfo> rather than BaseEmpty, matching
     * getUpdateInfo, getRoommateClick and getLogout.
     */
    fun postStopPublishHouseHaveUser(token: String, map: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>
    fun postStopPublishHouseHaveRoomates(token: String, map: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>

    /**
     * The reply comes back as a bare LiveinCount, and the call needs no token.
     */
    fun getLiveinCount(map: TreeMap<String, String>): Flowable<LiveinCount>

    /**
     * putCharacterTags is the only put-named call, yet it keeps the token-plus-map shape and the
     * BaseEmpty reply.
     */
    fun putCharacterTags(token: String, map: TreeMap<String, String>): Flowable<BaseEmpty>
}
