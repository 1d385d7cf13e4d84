/*
 * Implements IDataSource by forwarding every call unchanged to the ClodeService passed in through
 * the constructor. Each override hands its arguments, in the same order, to the service method of
 * the same name and returns that method's Flowable as is. There is no caching, mapping or error
 * handling in between. Most calls take a token string plus a TreeMap of request parameters, some
 * take only the map, and three take a single string. Nothing here subscribes, so when and on which
 * thread a request runs is decided by the service and by whoever subscribes.
 */
package com.evleto.mvp.data.source.remote

import com.evleto.mvp.api.ClodeService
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

import java.util.ArrayList
import java.util.TreeMap

/**
 * The service is a public val, so callers can reach ClodeService directly and skip this interface.
 * Behaviour changes only by constructing this class with a different ClodeService instance.
 */
class RemoteDataSource(val service : ClodeService) : IDataSource {

    /**
     * A TreeMap keeps its String keys in ascending order, so anything that iterates params sees
     * them sorted. For example, inserting city and then area iterates as area, city.
     */
    override fun postPublishHouse(token:String,params:TreeMap<String,String>): Flowable<BaseEmpty> = service.postPublishHouse(token,params)

    override fun getQuestionnaire(token:String,params: TreeMap<String, String>): Flowable<BaseModel<QuestionnaireBean>> = service.getQuestionnaire(token,params)

    override fun getPublishInfo(token:String,params:TreeMap<String,String>): Flowable<BaseModel<PublishInfoBean>> = service.getPublishInfo(token,params)


    /**
     * The result is BaseModel<EmptyInfo> rather than the BaseEmpty that postPublishHouse returns,
     * so a caller handling both must deal with two different response types.
     */
    override fun postStopPublishHouseHaveUser(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>  = service.postStopPublishHouseHaveUser(token,params)

    override fun postStopPublishHouseHaveRoomates(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> = service.postStopPublishHouseHaveRoomates(token,params)



    //租房找室友
    override fun getBanner(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<BannerInfo>>> = service.getBanner(token,params)

    /**
     * Labels arrive as a plain list of strings inside BaseModel, unlike getLabelData, which yields
     * LabelBean objects.
     */
    override fun getLabels(token:String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<String>>> = service.getLabels(token,params)

    /**
     * Takes no token, only the parameter map, so the service call for this request receives no
     * token argument.
     */
    override fun getWhatever(params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> = service.getWhatever(params)

    override fun getWaterMark(token: String, params: TreeMap<String, String>): Flowable<BaseModel<WaterMarkInfo>>  = service.getWaterMark(token,params)

    //室友约租
    override fun getLoginAdm(params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>> = service.getLoginAdm(params)

    /**
     * Takes a url string in place of a parameter map; it is passed through exactly as given, with
     * no building or checking here.
     */
    override fun getUserInfo(token: String, url: String): Flowable<BaseModel<UserInfo>>  = service.getUserInfo(token,url)

    /**
     * Returns LiveinCount directly rather than inside BaseModel, so callers get no BaseModel
     * wrapper to unwrap.
     */
    override fun getLiveinCount(params: TreeMap<String, String>): Flowable<LiveinCount> = service.getLiveinCount(params)

    override fun getLabelData(params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<LabelBean>>> = service.getLabelData(params)

    override fun getPhotoToken(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QiniuTokenInfo>> = service.getPhotoToken(token,params)

    /**
     * Yields BaseModel<EmptyInfo>, the same response type used by the stop-publishing calls and
     * getLogout.
     */
    override fun getUpdateInfo(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>  = service.getUpdateInfo(token,params)

    override fun getRoommateHot(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>  = service.getRoommateHot(token,params)

    override fun getHouses(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SourceDetailInfo>>> = service.getHouses(token,params)

    /**
     * getLike and getUnLike have identical signatures and both return BaseEmpty, so a caller can
     * tell their results apart only by which call it made.
     */
    override fun getLike(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getLike(token,params)

    override fun getUnLike(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getUnLike(token,params)

    override fun getRoommateClick(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>  = service.getRoommateClick(token,params)

    //室友匹配
    override fun getPublicNo(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> = service.getPublicNo(token,params)

    override fun getMineHouse(token: String, params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>>  = service.getMineHouse(token,params)

    override fun getHouserLivein(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getHouserLivein(token,params)

    override fun getPublicNoDel(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getPublicNoDel(token,params)

    override fun getPublicHaveDel(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getPublicHaveDel(token,params)

    override fun getPublicHave(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> = service.getPublicHave(token,params)

    /**
     * Returns the same BaseModel<MateHouseInfo> type as getMineHouse, so one handler can consume
     * the results of either call.
     */
    override fun getPublicHouseDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>> = service.getPublicHouseDatas(token,params)

    override fun getRoommates(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>  = service.getRoommates(token,params)


    //室友平台
    override fun getPersonalLabels(params: TreeMap<String, String>): Flowable<BaseModel<PersonalLabelInfo>> = service.getPersonalLabels(params)

    /**
     * This call and postHabitsInfo both return BaseEmpty, and nothing is added to params here, so
     * every value to send must already be in the map.
     */
    override fun putCharacterTags(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> = service.putCharacterTags(token,params)

    override fun postHabitsInfo(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.postHabitsInfo(token,params)


    //合租
    override fun getMateDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>  = service.getMateDatas(token,params)

    /**
     * The My and Mate question calls differ only in the service method they reach; their argument
     * and result types match pair by pair.
     */
    override fun getQuestionMyDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>> = service.getQuestionMyDatas(token,params)

    override fun getQuestionMateDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>>  = service.getQuestionMateDatas(token,params)

    override fun getQuestionMySubmit(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> = service.getQuestionMySubmit(token,params)

    override fun getQuestionMateSubmit(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getQuestionMateSubmit(token,params)

    //登录
    override fun getLogin(params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>> = service.getLogin(params)

    /**
     * Unlike getLogin, getCode requires a non-null token argument, which is forwarded as given.
     */
    override fun getCode(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getCode(token,params)

    override fun getLogout(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>  = service.getLogout(token,params)

    override fun getChangePhone(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getChangePhone(token,params)

    /**
     * Needs no token argument, so callers can make this request without holding one.
     */
    override fun getVersion(params: TreeMap<String, String>): Flowable<BaseModel<Version>>  = service.getVersion(params)

    override fun getBlackList(token: String, params: TreeMap<String, String>): Flowable<BaseModel<BlacklistBean>>  = service.getBlackList(token,params)

    override fun getBlackListDelete(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getBlackListDelete(token,params)

    override fun getFollowList(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>  = service.getFollowList(token,params)

    override fun getFeedBack(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty>  = service.getFeedBack(token,params)

    /**
     * System messages come back as an ArrayList of SystemMessageInfo inside BaseModel, and the
     * list is forwarded without filtering or sorting.
     */
    override fun getSystemMessage(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SystemMessageInfo>>>  = service.getSystemMessage(token,params)

    /**
     * getRepos and getUsers each take a single string and return List<Repo> and Users with no
     * BaseModel wrapper, no token and no parameter map.
     */
    override fun getRepos(path: String): Flowable<List<Repo>> = service.getRepos(path)

    override fun getUsers(key: String): Flowable<Users> = service.getUsers(key)
}
