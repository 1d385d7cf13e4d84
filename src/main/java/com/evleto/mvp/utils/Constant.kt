/*
 * Keeps the app's fixed values in one object: image host base URLs, preference key names, extra
 * keys, request codes, chat message attribute names and chat type numbers. Callers read them as
 * properties of Constant. Only the two host URLs depend on other code, since each uses SERVER when
 * it is not null and its own fallback string otherwise.
 */
package com.evleto.mvp.utils

import com.evleto.mvp.data.SERVER

/**
 * Kotlin creates this object once, on first access, so SERVER is read at that moment and both URL
 * values keep what they got then.
 */
object Constant {

    /**
     * 七牛出租房照片地址
     */
    val qiNiu_Rentals = SERVER ?: "http://rentals.cdn.example/"

    /**
     * 七牛用户照片地址
     */
    val qiNiu_User = SERVER ?: "http://users.cdn.example/"

    val PUBLIC = "public"
    val WATERMARK = "watermark"

    val SHARE_PREFERENCE_NAME = "AndroidCommon"//Preference的名称
    //是不是第一次安装
    val ISFIRSTAPP = "ISFIRSTAPP"
    //城市名字
    val CITY = "city"
    //城市首字母
    val CITY_LETTER = "city_letter"
    //本地城市
    val CITY_LOCAL = "city_local"
    //选择的城市
    val CITY_SELECT = "city_select"
    //token
    val TOKEN = "token"
    //设备id
    val DEVICE_ID = "device_id"
    //用户id
    val USERID = "userid"
    val QUESTION_ID = "question_id"
    //未读消息总数
    val UNREADMESSAGE = "unreadmessage"
    val ISHOUSE = "is_house"

    //个人信息>个人性格>个人习惯>找合租>找管家>更多
    val PERSONAL_INFO_KEY = "PERSONAL_INFO_KEY"
    val PERSONAL_LABEL_KEY = "PERSONAL_LABEL_KEY"
    val SP_PERSONAL_LABEL_KEY = "SP_PERSONAL_LABEL_KEY"
    val PERSONAL_MORE_KEY = "PERSONAL_MORE_KEY"
    val PERSONAL_HABITS_KEY = "PERSONAL_HABITS_KEY"
    val PERSONAL_JOINT_RENT_KEY = "PERSONAL_JOINT_RENT_KEY"
    val PERSONAL_WAITER_RENT_KEY = "PERSONAL_JOINT_RENT_KEY"
    val WAITER_JOIN_PUBLISH_KEY = "WAITER_JOIN_PUBLISH_KEY"
    val WAITER_RENT_PUBLISH_KEY = " WAITER_RENT_PUBLISH_KEY"

    //请求码
    val REQUESTCODE_PERSONAL_INFO = 256
    /**
     * With REQUESTCODE_PERSONAL_INFO, the request codes are five distinct integers from 256 to
     * 260, so a returned code matches exactly one of them by equality.
     */
    val REQUESTCODE_PERSONAL_CHARACTER = 257
    val REQUESTCODE_PERSONAL_HABIT = 258
    val REQUESTCODE_JOINT_RENT = 260
    val REQUESTCODE_WAITER_RENT = 259

    //标签
    val LABELS = "labels"
    //个人信息
    val AGE = "age"
    val ADDRESS = "address"
    val CONSTELLATION = "constellation"
    val HIGH_PRICE = "high_price"
    val LOW_PRICE = "low_price"
    val NICKNAME = "nickname"
    val JOB = "job"
    val SEX = "sex"
    val HOMETOWN = "hometown"
    val HEAD_ICON = "head_icon"
    val PHONE = "phone"
    val EXPECT_AREA ="expect_area"

    /*易聊*/
    val EXTRA_USER_ID = "userId"
    val EXTRA_CHAT_TYPE = "chatType"
    val ADDITION = "addition"
    val EASEMOB_ID = "easemob_id"
    public val accessKey = "test"

    val PUT_MESSAGE = "put_message"


    /**
     * 自定义消息属性
     */
    val MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id"
    val MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression"
    val MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call"
    val MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call"
    val MESSAGE_ATTR_AT_MSG = "em_at_list"
    val MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL"
    /**
     * 聊天类型
     */
    val CHATTYPE_SINGLE = 1
    /**
     * With CHATTYPE_SINGLE at 1, the chat types are 1, 2 and 3, so each one can be told apart by a
     * plain integer comparison.
     */
    val CHATTYPE_GROUP = 2
    val CHATTYPE_CHATROOM = 3

    /**
     * 群组
     */
    val GROUP_USERNAME = "item_groups"

    val MESSAGE_TYPE_RECALL = "message_recall"

    //聊天室
    val CHAT_ROOM = "item_chatroom"

    val ACCOUNT_REMOVED = "account_removed"
    val ACCOUNT_CONFLICT = "conflict"

    val NEW_FRIENDS_USERNAME = "item_new_friends"


    //找室友
    val ROOMMATE_SEX = "roommate_sex"


    //合租
    val MATE_SELECT_ID = "mate_select_id"
    /**
     * These keys share the mate_ prefix in their string values, which keeps them apart from the
     * personal info keys above, such as address or phone.
     */
    val MATE_HOUSE_MONEY = "mate_house_money"
    val MATE_HOUSE_TYPE = "mate_house_type"
    val MATE_HOUSE_NAME = "mate_house_name"
    val MATE_HOUSE_ROOM = "mate_house_room"
    val MATE_WANT_PLACE = "mate_want_place"
    val MATE_HOUSE_PIC = "mate_house_pic"
    val MATE_NEED_TYPE = "mate_need_type"
    val MATE_WANT_MONEY = "mate_want_money"

}
