/*
 * Puts a remote and a local IDataSource behind one facade: each method passes its arguments
 * unchanged to the remote source, and if that Flowable signals an error it switches to the same
 * call on the local source. Both sources are fixed at construction and shared by every method. No
 * state is kept between calls, so the methods have no required order. Only getUsers changes the
 * data on the way out; every other method returns the source's Flowable type as it is.
 */
package com.evleto.mvp.data.source

import com.evleto.mvp.data.Repo
import com.evleto.mvp.data.User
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
 * remote is always tried first and local is used only as the error fallback, so both must
 * implement every method called here with the same return types; both are val and cannot be
 * swapped after construction.
 */
class DataManager(val remote: IDataSource, val local: IDataSource) {


    /**
     * Unlike the other methods, this returns the list inside the response instead of the response
     * itself.
     */
    fun getUsers(key: String): Flowable<List<User>> {

        // map comes after onErrorResumeNext, so the items unwrapping applies to whichever source
        // delivered the response; if the local fallback also fails, map never runs and the local
        // error reaches the subscriber.
        return remote.getUsers(key)
                .onErrorResumeNext(local.getUsers(key))
                .map { it.items }
    }

    /**
     * No unwrapping here: the source already emits a List of Repo, and it is passed through as it
     * is.
     */
    fun getRepos(path: String): Flowable<List<Repo>> {

        return remote.getRepos(path)
                .onErrorResumeNext(local.getRepos(path))

    }

    /**
     *获取个人信息
     */
    fun getUserInfo(token: String, url: String): Flowable<BaseModel<UserInfo>> {
        // local.getUserInfo is called right here, while the chain is built, even when the remote
        // later succeeds; only the subscription to it waits for a remote error. The same holds for
        // every method below, so any work a local implementation does outside its Flowable runs on
        // each call.
        return remote.getUserInfo(token, url)
                .onErrorResumeNext(local.getUserInfo(token, url))
    }


    /**
     * 	登录
     */
    fun getLogin(params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>> {
        // No token is sent for login; the same params TreeMap instance, iterating its keys in
        // sorted order, goes to both sources.
        return remote.getLogin(params)
                .onErrorResumeNext(local.getLogin(params))
    }


    /**
     * 	登录
     */
    fun getLoginAdm(params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>> {
        // Same shape as getLogin, but it reaches each source's getLoginAdm; both methods share the
        // LoginInfo payload type.
        return remote.getLoginAdm(params)
                .onErrorResumeNext(local.getLoginAdm(params))
    }

    /**
     *  获取验证码
     */
    fun getCode(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        // The result is BaseEmpty instead of a BaseModel wrapper, and the local fallback has to
        // produce that same type for the chain to compile.
        return remote.getCode(token, params)
                .onErrorResumeNext(local.getCode(token, params))
    }


    /**
     * 个人中心的我的房子中的房子信息
     */
    fun getMineHouse(token: String, params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>> {
        // If the remote emits one item and then fails, that item stays delivered and the local
        // result follows it, because onErrorResumeNext only takes over from the point of the
        // error.
        return remote.getMineHouse(token, params)
                .onErrorResumeNext(local.getMineHouse(token, params))
    }


    /**
     * 登出
     */
    fun getLogout(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        // When both sources fail, the subscriber gets only the local error; the remote error is
        // dropped by onErrorResumeNext.
        return remote.getLogout(token, params)
                .onErrorResumeNext(local.getLogout(token, params))
    }


    /**
     * 更换手机号
     */
    fun getChangePhone(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getChangePhone(token, params)
                .onErrorResumeNext(local.getChangePhone(token, params))
    }


    /**
     * 获取七牛云令牌
     */
    fun getPhotoToken(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QiniuTokenInfo>> {
        // The token and params are forwarded unchanged; this class neither reads nor checks them,
        // so an empty token goes to both sources as it is.
        return remote.getPhotoToken(token, params)
                .onErrorResumeNext(local.getPhotoToken(token, params))
    }

    /**
     * 	更新用户信息
     */
    fun getUpdateInfo(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        return remote.getUpdateInfo(token, params)
                .onErrorResumeNext(local.getUpdateInfo(token, params))
    }

    /**
     * 	获取标签
     */
    fun getLabels(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<String>>> {
        return remote.getLabels(token, params)
                .onErrorResumeNext(local.getLabels(token, params))
    }


    /**
     * 获取个人倾向的安家池数据
     */
    fun getRoommates(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return remote.getRoommates(token, params)
                .onErrorResumeNext(local.getRoommates(token, params))
    }

    /**
     * 获取房屋的入住人数
     */
    fun getLiveinCount(params: TreeMap<String, String>): Flowable<LiveinCount> {
        // Takes no token and returns LiveinCount directly, not wrapped in BaseModel, so callers
        // read it without unwrapping.
        return remote.getLiveinCount(params)
                .onErrorResumeNext(local.getLiveinCount(params))
    }

    /**
     * 获取房子数据
     */
    fun getHouses(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SourceDetailInfo>>> {
        return remote.getHouses(token, params)
                .onErrorResumeNext(local.getHouses(token, params))
    }

    /**
     * 获取轮播数据
     */
    fun getBanner(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<BannerInfo>>> {
        return remote.getBanner(token, params)
                .onErrorResumeNext(local.getBanner(token, params))
    }

    /**
     * 推荐数据
     */
    fun getWhatever(params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        // Like getLiveinCount, this takes no token; the result type is the same BaseModel of
        // ArrayList of MatesInfo used by getRoommates, getMateDatas, getFollowList and
        // getRoommateHot.
        return remote.getWhatever(params)
                .onErrorResumeNext(local.getWhatever(params))
    }

    /**
     * 喜欢
     */
    fun getLike(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        // A like that fails on the remote is retried once through local.getLike with the same
        // token and params, and never through the remote again.
        return remote.getLike(token, params)
                .onErrorResumeNext(local.getLike(token, params))
    }

    /**
     * 不喜欢
     */
    fun getUnLike(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getUnLike(token, params)
                .onErrorResumeNext(local.getUnLike(token, params))
    }


    /**
     * 安家池上的点击事件
     */
    fun getRoommateClick(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        // Returns BaseModel of EmptyInfo, while getLike and getUnLike return BaseEmpty, so callers
        // handle the two result types separately.
        return remote.getRoommateClick(token, params)
                .onErrorResumeNext(local.getRoommateClick(token, params))
    }

    /**
     *  点击入住
     */
    fun getHouserLivein(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getHouserLivein(token, params)
                .onErrorResumeNext(local.getHouserLivein(token, params))
    }

    /**
     * 发布找室友
     */
    fun getPublicNo(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        // Publishing and its deletion, getPublicNoDel, are separate calls with no link kept here;
        // a delete does not depend on a publish made through this instance.
        return remote.getPublicNo(token, params)
                .onErrorResumeNext(local.getPublicNo(token, params))
    }

    /**
     * 删除发布 找室友
     */
    fun getPublicNoDel(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getPublicNoDel(token, params)
                .onErrorResumeNext(local.getPublicNoDel(token, params))
    }

    /**
     * 有房
     */
    fun getPublicHave(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getPublicHave(token, params)
                .onErrorResumeNext(local.getPublicHave(token, params))
    }


    /**
     * 删除发布  有房
     */
    fun getPublicHaveDel(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        // The delete for the getPublicHave publication, routed the same way as getPublicNoDel.
        return remote.getPublicHaveDel(token, params)
                .onErrorResumeNext(local.getPublicHaveDel(token, params))
    }

    /*获取个人发布房子信息*/
    fun getPublicHouseDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>> {
        return remote.getPublicHouseDatas(token, params)
                .onErrorResumeNext(local.getPublicHouseDatas(token, params))
    }


    /*获取水印*/
    fun getWaterMark(token: String, params: TreeMap<String, String>): Flowable<BaseModel<WaterMarkInfo>> {
        return remote.getWaterMark(token, params)
                .onErrorResumeNext(local.getWaterMark(token, params))
    }


    /*用户自己的问题*/
    fun getQuestionMyDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>> {
        return remote.getQuestionMyDatas(token, params)
                .onErrorResumeNext(local.getQuestionMyDatas(token, params))
    }

    /*室友的问题*/
    fun getQuestionMateDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>> {
        return remote.getQuestionMateDatas(token, params)
                .onErrorResumeNext(local.getQuestionMateDatas(token, params))
    }


    /*用户自己的答卷提交*/
    fun getQuestionMySubmit(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getQuestionMySubmit(token, params)
                .onErrorResumeNext(local.getQuestionMySubmit(token, params))
    }

    /*答案  用户给室友提交的问题*/
    fun getQuestionMateSubmit(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getQuestionMateSubmit(token, params)
                .onErrorResumeNext(local.getQuestionMateSubmit(token, params))
    }

    /*室友推荐 匹配*/
    fun getMateDatas(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return remote.getMateDatas(token, params)
                .onErrorResumeNext(local.getMateDatas(token, params))
    }

    /*更新检查*/
    fun getVersion(params: TreeMap<String, String>): Flowable<BaseModel<Version>> {
        // The version check takes no token, so it can run before any login.
        return remote.getVersion(params)
                .onErrorResumeNext(local.getVersion(params))
    }

    /*用户黑名单*/
    fun getBlackList(token: String, params: TreeMap<String, String>): Flowable<BaseModel<BlacklistBean>> {
        return remote.getBlackList(token, params)
                .onErrorResumeNext(local.getBlackList(token, params))
    }

    /*用户黑名单 删除*/
    fun getBlackListDelete(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getBlackListDelete(token, params)
                .onErrorResumeNext(local.getBlackListDelete(token, params))
    }


    /*反馈*/
    fun getFeedBack(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.getFeedBack(token, params)
                .onErrorResumeNext(local.getFeedBack(token, params))
    }


    /*我的关注*/
    fun getFollowList(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return remote.getFollowList(token, params)
                .onErrorResumeNext(local.getFollowList(token, params))
    }

    /*系统消息*/
    fun getSystemMessage(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SystemMessageInfo>>> {
        return remote.getSystemMessage(token, params)
                .onErrorResumeNext(local.getSystemMessage(token, params))
    }


    /*标签数据*/
    fun getLabelData(params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<LabelBean>>> {
        // The label list comes from getLabelData without a token, while getLabels takes one and
        // returns plain strings; the two are separate source calls.
        return remote.getLabelData(params)
                .onErrorResumeNext(local.getLabelData(params))
    }

    /*热门室友数据*/
    fun getRoommateHot(token: String, params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>> {
        return remote.getRoommateHot(token, params)
                .onErrorResumeNext(local.getRoommateHot(token, params))
    }

    /*获取个性标签*/
    fun getPersonalLabels(params: TreeMap<String, String>): Flowable<BaseModel<PersonalLabelInfo>> {
        return remote.getPersonalLabels(params)
                .onErrorResumeNext(local.getPersonalLabels(params))
    }

    /*上传编辑的个性标签*/
    fun putCharacterTags(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        // The put and post prefixes here do not change the routing: the call is still remote
        // first, with local on error.
        return remote.putCharacterTags(token, params)
                .onErrorResumeNext(local.putCharacterTags(token, params))
    }

    /*上传编辑的生活习惯*/
    fun postHabitsInfo(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.postHabitsInfo(token, params)
                .onErrorResumeNext(local.postHabitsInfo(token, params))
    }

    /*上传个人房源信息*/
    fun postPublishHouse(token: String, params: TreeMap<String, String>): Flowable<BaseEmpty> {
        return remote.postPublishHouse(token, params)
                .onErrorResumeNext(local.postPublishHouse(token, params))
    }

    /*获取问卷问题*/
    fun getQuestionnaire(token: String, params: TreeMap<String, String>): Flowable<BaseModel<QuestionnaireBean>> {
        return remote.getQuestionnaire(token, params)
                .onErrorResumeNext(local.getQuestionnaire(token, params))
    }

    /*发布信息*/
    fun getPublishInfo(token: String, params: TreeMap<String, String>): Flowable<BaseModel<PublishInfoBean>> {
        return remote.getPublishInfo(token, params)
                .onErrorResumeNext(local.getPublishInfo(token, params))
    }


    /*下架 用户已入住*/
    fun postStopPublishHouseHaveUser(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        // Both takedown calls return BaseModel of EmptyInfo and differ only in which source method
        // receives the token and params.
        return remote.postStopPublishHouseHaveUser(token, params)
                .onErrorResumeNext(local.postStopPublishHouseHaveUser(token, params))
    }

    /*下架 室友已入住*/
    fun postStopPublishHouseHaveRoomates(token: String, params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>> {
        // The last of the forwarding methods; like all the others, it keeps no state, so repeated
        // calls each build a new remote and local chain.
        return remote.postStopPublishHouseHaveRoomates(token, params)
                .onErrorResumeNext(local.postStopPublishHouseHaveRoomates(token, params))
    }

}
