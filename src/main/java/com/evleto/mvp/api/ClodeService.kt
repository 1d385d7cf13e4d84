/*
 * Describes the server API as a Retrofit interface: each method becomes one HTTP call whose reply
 * is parsed into a model and delivered through an RxJava Flowable. Nearly every call takes its
 * parameters in a TreeMap<String, String>, so query strings and form bodies list keys in sorted
 * order, and most also send the session token as a "token" header. Replies are wrapped in
 * BaseModel<T> or BaseEmpty, except those of getLiveinCount, getRepos and getUsers. Some methods
 * share a path and differ only in verb, parameters or reply type.
 */
package com.evleto.mvp.api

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

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ClodeService {

    /**
     * 获取版本信息
     */
    @GET("v1/version_control")
    fun getVersion(@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<Version>>

    /**
     * 登录
     */
    @POST("v1/users")
    fun getLogin(@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>>
    /**
     * 登录管理员
     */
    @POST("v1/fakeusers")
    fun getLoginAdm(@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<LoginInfo>>

    /**
     * 登出
     */
    @DELETE("v1/logout")
    fun getLogout(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>

    /**
     * 获取验证码
     */
    @POST("v1/captcha")
    fun getCode(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 用户发表意见
     */
    @POST("v1/users/feedback")
    fun getFeedBack(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获得合租信息
     */
    @GET("v1/users/shares")
    fun getRoommates(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>

    /**
     * 获得合租最热信息
     */
    @GET("v1/users/shares")
    fun getRoommateHot(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>

    /**
     * 获得我关注的人信息
     */
    @GET("v1/users/shares/follow")
    fun getFollowList(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>

    /**
     * 添加关注
     */
    @HTTP(method = "PUT", path = "v1/users/follow", hasBody = true)
    fun getLike(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 取消关注
     */
    @HTTP(method = "DELETE", path = "v1/users/follow", hasBody = true)
    fun getUnLike(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 发布合租点击量统计
     */
    @POST("v1/statisticsShares")
    fun getRoommateClick(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>


    /**
     * 获得问卷我的数据
     */
    @GET("v1/questionnaires")
    fun getQuestionMyDatas(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>>
    /**
     * 获得问卷我的期望
     */
    @GET("v1/questionnairesExpectation")
    fun getQuestionMateDatas(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<QuestionInfo>>

    /**
     * 保存我的 提交问卷
     */
    @POST("v1/questionnaires")
    fun getQuestionMySubmit(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 保存期望 提交问卷
     */
    @POST("v1/questionnairesExpectation")
    fun getQuestionMateSubmit(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获取问卷
     */
    @GET("v1/questionnaires")
    fun getQuestionnaire(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<QuestionnaireBean>>

    /**
     * 提交习惯问卷
     */
    @FormUrlEncoded
    @POST("v1/questionnaires")
    fun postHabitsInfo(@Header("token") token: String, @FieldMap params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获取个人hobby
     */
    @GET("v1/users/labels")
    fun getLabels(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<String>>>

    /**
     * 上传个人hobby
     */
    @PUT("v1/users/share")
    fun putCharacterTags(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 修改手机号
     */
    @HTTP(method = "PUT", path = "v1/phone", hasBody = true)
    fun getChangePhone(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获取个人信息
     */
    @GET
    fun getUserInfo(@Header("token") token: String, @Url url: String): Flowable<BaseModel<UserInfo>>

    /**
     * 更新个人信息
     */
    @POST("v1/users/share")
    fun getUpdateInfo(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>

    /**
     * 获取黑名单
     */
    @GET("v1/users/blacklist")
    fun getBlackList(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<BlacklistBean>>

    /**
     * 删除黑名单
     */
    @HTTP(method = "DELETE", path = "v1/users/blacklist", hasBody = true)
    fun getBlackListDelete(@Header("token") token: String, @Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获取双拼胶片
     */
    @GET("v1/users/shares/whatever")
    fun getWhatever(@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>

    /**
     * 获取筛选标签
     */
    @GET("v1/users/shares/filter_pattern")
    fun getLabelData(@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<LabelBean>>>

    /**
     * 根据筛选条件获取筛选信息
     */
    @GET("v1/users/shares/easemob")
    fun getMateDatas(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<MatesInfo>>>

    /**
     * 获取系统消息
     */
    @GET("v1/publicity/shezhi")
    fun getSystemMessage(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SystemMessageInfo>>>

    /**
     * 获得房子信息
     */
    @GET("v1/rentals")
    fun getHouses(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<SourceDetailInfo>>>

    /**
     * 获取Banner
     */
    @GET("v1/publicity")
    fun getBanner(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<ArrayList<BannerInfo>>>

    /**
     * 获得用户数量
     */
    @GET("v1/users_count")
    fun getLiveinCount(@QueryMap params: TreeMap<String, String>): Flowable<LiveinCount>

    /**
     * 修改房子状态
     */
    @POST("v1/rentals/collect")
    fun getHouserLivein(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获得发布-信息
     */
    @GET("v1/roommates")
    fun getPublishInfo(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<PublishInfoBean>>

    /**
     * 发布“我要的室友”
     */
    @PUT("v1/users/share")
    fun getPublicNo(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 删除“我要的室友”
     */
    @HTTP(method = "DELETE", path = "v1/users/share", hasBody = true)
    fun getPublicNoDel(@Header("token") token: String,@Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获得发布“我有的房子”列表
     */
    @GET("v1/roommates")
    fun getPublicHouseDatas(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>>

    /**
     * 获取我的
     */
    @GET("v1/roommates")
    fun getMineHouse(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<MateHouseInfo>>

    /**
     * 删除“我有的房子”
     */
    @HTTP(method = "DELETE", path = "v1/roommates", hasBody = true)
    fun getPublicHaveDel(@Header("token") token: String,@Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 新建“我有的房子”
     */
    @POST("v1/roommates")
    fun getPublicHave(@Header("token") token: String,@Body params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获取个人标签
     */
    @GET("v2/users/labels")
    fun getPersonalLabels(@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<PersonalLabelInfo>>

    /**
     * 获取水印
     */
    @GET("v1/rental_watermark")
    fun getWaterMark(@Header("token") token: String,@QueryMap params: TreeMap<String, String>): Flowable<BaseModel<WaterMarkInfo>>

    /**
     * 获取七牛图片token
     */
    @POST("v1/getPhotoToken")
    fun getPhotoToken(@Header("token") token: String,@Body params: TreeMap<String, String>): Flowable<BaseModel<QiniuTokenInfo>>

    @FormUrlEncoded
    @POST("v1/users/shares/publish_share")
    fun postPublishHouse(@Header("token") token: String, @FieldMap params: TreeMap<String, String>): Flowable<BaseEmpty>

    /**
     * 获取Repo信息
     * @param path 网址地址
     */
    @GET
    fun getRepos(@Url path: String): Flowable<List<Repo>>

    /**
     * 搜索用户
     *
     * @param key  关键词
     * @return 用户列表Bean
     */
    @GET("v1/search/users")
    fun getUsers(@Query("q") key: String): Flowable<Users>

    /**
     * 停止发布“我有的房子”
     */
    @DELETE("v1/roommates")
    fun postStopPublishHouseHaveRoomates(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>

    /**
     * 停止发布“我要的室友”
     */
    @DELETE("v1/users/share")
    fun postStopPublishHouseHaveUser(@Header("token") token: String, @QueryMap params: TreeMap<String, String>): Flowable<BaseModel<EmptyInfo>>


}
