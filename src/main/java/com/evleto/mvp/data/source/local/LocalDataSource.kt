/*
 * Answers every IDataSource request without touching a network, disk or cache: each override
 * ignores its token, URL, path, key or parameter map and returns Flowable.just of a newly built
 * default object. The payload is constructed when the method is called, not when someone
 * subscribes, so all subscribers to one returned Flowable share that single instance, while
 * separate calls get separate instances. Each stream emits exactly one item and then completes;
 * none of them errors or stays pending. What the default BaseModel, BaseEmpty or LiveinCount
 * contains is set by those model classes, not here.
 */
package com.evleto.mvp.data.source.local

import com.evleto.mvp.data.Repo
import com.evleto.mvp.data.Users
import com.evleto.mvp.data.source.IDataSource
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

import java.util.TreeMap

/**
 * @ Describe 来自本地的数据
 */
class LocalDataSource : IDataSource {


    /**
     * The token and TreeMap are accepted only to match the interface signature; the emitted
     * BaseModel comes from its no-argument constructor, so whatever list it holds depends on
     * BaseModel's own defaults.
     */
    override fun getSystemMessage(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SystemMessageInfo>>> {
        return Flowable.just(BaseModel())
    }

    override fun getFollowList(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return Flowable.just(BaseModel())
    }

    /**
     * Calls that only need an acknowledgement, like feedback, emit a BaseEmpty instead of a
     * BaseModel, following the return types the interface declares.
     */
    override fun getFeedBack(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getBlackList(token: String, params: TreeMap<String, String>): Flowable<BaseModel<BlacklistBean>> {
        return Flowable.just(BaseModel())
    }

    /**
     * The class has no fields, so a blacklist delete changes nothing that a later getBlackList
     * would see; both calls return fresh defaults regardless of order.
     */
    override fun getBlackListDelete(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    /**
     * This takes no token, so it can be called before login; a subscriber receives one default
     * BaseModel<Version> and then completion.
     */
    override fun getVersion(params: TreeMap<String, String>): Flowable<BaseModel<Version>> {
        return Flowable.just(BaseModel())
    }

    override fun getMateDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return Flowable.just(BaseModel())
    }

    override fun getQuestionMyDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>> {
        return Flowable.just(BaseModel())
    }

    override fun getQuestionMateDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>> {
        return Flowable.just(BaseModel())
    }

    /**
     * The submit methods for "my" answers and mate answers are identical here and do not check the
     * contents of params, so an empty or incomplete map still succeeds.
     */
    override fun getQuestionMySubmit(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getQuestionMateSubmit(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getWaterMark(token: String, params: TreeMap<String, String>): Flowable<BaseModel<WaterMarkInfo>> {
        return Flowable.just(BaseModel())
    }

    override fun getPublicHouseDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>> {
        return Flowable.just(BaseModel())
    }


    /**
     * The have and have-del pair, like the no and no-del pair below, keeps no record between
     * calls, so calling a delete before its add emits the same BaseEmpty as any other order.
     */
    override fun getPublicHave(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getPublicHaveDel(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getPublicNoDel(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getPublicNo(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    /**
     * The live-in request is acknowledged with BaseEmpty and is not counted, so getLiveinCount is
     * unaffected by it.
     */
    override fun getHouserLivein(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    /**
     * Like and unlike are independent calls that share no state, so repeating either one any
     * number of times always emits a new BaseEmpty.
     */
    override fun getLike(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getUnLike(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    /**
     * Flowable.just never emits null, so subscribers here always get a non-null BaseModel.
     */
    override fun getRoommateClick(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        return Flowable.just(BaseModel())
    }

    override fun getRoommates(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return Flowable.just(BaseModel())
    }

    /**
     * LiveinCount is emitted directly rather than wrapped in BaseModel, and like getVersion it
     * needs no token.
     */
    override fun getLiveinCount(params: TreeMap<String, String>): Flowable<LiveinCount> {
        return Flowable.just(LiveinCount())
    }

    override fun getHouses(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SourceDetailInfo>>> {
        return Flowable.just(BaseModel())
    }

    override fun getBanner(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<BannerInfo>>> {
        return Flowable.just(BaseModel())
    }

    /**
     * Same shape as getRoommates but without a token; the map is ignored and a default
     * BaseModel<ArrayList<MatesInfo>> is emitted.
     */
    override fun getWhatever(params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return Flowable.just(BaseModel())
    }

    /**
     * Logout emits a BaseModel<EmptyInfo> instead of BaseEmpty, so subscribers unwrap it the same
     * way as getUpdateInfo and the stop-publish calls.
     */
    override fun getLogout(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        return Flowable.just(BaseModel())
    }

    override fun getChangePhone(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getMineHouse(token: String, params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>> {
        return Flowable.just(BaseModel())
    }

    /**
     * The url argument is not used to choose what to return; every url yields the same kind of
     * default BaseModel<UserInfo>.
     */
    override fun getUserInfo(token: String, url: String): Flowable<BaseModel<UserInfo>> {
        return Flowable.just(BaseModel())
    }

    /**
     * An empty ArrayList is emitted, so a subscriber that iterates the list runs zero times,
     * whatever path is passed.
     */
    override fun getRepos(path: String): Flowable<List<Repo>> {
        return Flowable.just(ArrayList())
    }

    /**
     * Each call wraps a new empty ArrayList in Users, so one caller changing its list cannot
     * affect the result of another call.
     */
    override fun getUsers(key: String): Flowable<Users> {
        return Flowable.just(Users(ArrayList()))
    }

    /**
     * Login and the admin variant take only params and no token.
     */
    override fun getLogin(params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>> {
        return Flowable.just(BaseModel())
    }

    /**
     * Behaves exactly like getLogin: one default BaseModel<LoginInfo> per call, with no difference
     * between the admin and normal paths.
     */
    override fun getLoginAdm(params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>> {
        return Flowable.just(BaseModel())
    }

    override fun getCode(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    /**
     * The upload-token reply is a default QiniuTokenInfo wrapper, so any later upload depends on
     * what that default holds.
     */
    override fun getPhotoToken(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QiniuTokenInfo>> {
        return Flowable.just(BaseModel())
    }

    override fun getUpdateInfo(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        return Flowable.just(BaseModel())
    }

    /**
     * The payload type is ArrayList<String> rather than LabelBean objects, unlike getLabelData
     * below.
     */
    override fun getLabels(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<String>>> {
        return Flowable.just(BaseModel())
    }

    /**
     * Like the rest, the map is not read.
     */
    override fun getLabelData(params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<LabelBean>>> {
        return Flowable.just(BaseModel())
    }

    override fun getRoommateHot(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return Flowable.just(BaseModel())
    }

    override fun getPersonalLabels(params: TreeMap<String, String>): Flowable<BaseModel<PersonalLabelInfo>> {
        return Flowable.just(BaseModel())
    }

    /**
     * The put and post calls that follow emit BaseEmpty without keeping what was sent, so
     * getPersonalLabels or getPublishInfo never reflects earlier submissions.
     */
    override fun putCharacterTags(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun postHabitsInfo(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun postPublishHouse(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return Flowable.just(BaseEmpty())
    }

    override fun getQuestionnaire(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionnaireBean>> {
        return Flowable.just(BaseModel())
    }

    override fun getPublishInfo(token: String, params: TreeMap<String, String>): Flowable<BaseModel<PublishInfoBean>> {
        return Flowable.just(BaseModel())
    }

    /**
     * Both stop-publish variants return BaseModel<EmptyInfo> rather than BaseEmpty, and they do
     * not differ here in any way.
     */
    override fun postStopPublishHouseHaveUser(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        return Flowable.just(BaseModel())
    }

    override fun postStopPublishHouseHaveRoomates(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        return Flowable.just(BaseModel())
    }
}
