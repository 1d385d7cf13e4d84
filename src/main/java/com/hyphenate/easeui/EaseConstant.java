/*
 * Collects the string keys and integer codes that the chat UI code shares, so that every writer
 * and reader of the same preference entry, server field, broadcast action or message attribute
 * uses one spelling. The top level holds preference keys, broadcast actions, message attribute
 * names, location and listing fields and chat-type codes. The nested key class holds response
 * field names, value holds response codes and labels, and CMD holds command-message field names.
 * Nothing here runs any logic; every field is static.
 */
package com.hyphenate.easeui;

public class EaseConstant {

    /**
     * 是否开启调试
     */
    public static final String IS_DEBUG = "is_debug";
    public static final String IS_MESSAGE = "is_message";

    /**
     * 头像水印
     */
    public static final String WATERMARK = "watermark";

    /**
     * SharedPreferences 文件名
     */
    public static String SHARE_PREFERENCE_NAME = "AndroidCommon";
    /**
     * DEVICE_ID, like SHARE_PREFERENCE_NAME above it, lacks final, so it is not a compile-time
     * constant: callers read the field at runtime, and an assignment anywhere changes the value
     * every later reader in the process sees.
     */
    public static String DEVICE_ID = "device_id";
    /**
     * Has the same text as key.TOKEN, so a stored entry and a response field named token share one
     * spelling; changing only one of them makes them differ.
     */
    public static final String TOKEN = "token";
    /**
     * 用户类型
     */
    public static final String ISADM = "isadm";
    public final static String TRANSLATE_RESULT = "translate_result";
    public final static String TRANSLATE_SHOW = "translate_show";

    /**
     * 从服务端获取的返回键
     */
    public static final class key {
        /**
         * Each string must match the response field exactly, case included, because a lookup under
         * any other spelling finds nothing.
         */
        public static final String MSG = "msg";
        public static final String MESSAGE = "message";
        public static final String CODE = "code";
        public static final String USER_ID = "user_id";
        public static final String TOKEN = "token";
        public static final String NAME = "name";
        public static final String NICKNAME = "nickname";
        /**
         * The constant is called HEAD_IMG, but the field it names is head_icon; callers depend on
         * the string, not on the constant's name.
         */
        public static final String HEAD_IMG = "head_icon";
        public static final String PHONE = "phone";
        public static final String MOBILE = "mobile";
        public static final String COMPANY_ADDRESS = "company_address";
        public static final String HOME_ADDRESS = "home_address";
        public static final String AREA = "area";
        public static final String QR_CODE = "qr_code";

        public static final String HX_NAME = "hx_name";
        /**
         * This key and CREATE_GROUP_HEAD_IMAGE_HXNAME below mix camel case into otherwise
         * snake-case names, so their exact case matters for lookups.
         */
        public static final String IS_EXIST_PSWD = "isExistPswd";

        public static final String SIGN = "sign";
        public static final String MY_PHONE = "my_phone";
        public static final String MY_ACCOUNT = "my_account";
        public static final String FRIEND_ACCOUNT = "friend_account";

        public static final String ROOMMATE_SEX = "roommate_sex";

        public static final String BE_NAME = "be_name";
        public static final String CARD_NO = "card_no";

        public static final String REMARK = "remark";

        public static final String LABEL = "label";
        public static final String TYPE = "type";

        public static final String GROUP_HEAD_IMAGE = "group_head_image";
        public static final String GROUP_USER_ARR = "group_user_arr";
        public static final String GROUP_NICKNAME = "group_nickname";
        public static final String GROUP_MANAGER_NAME = "group_manager_name";
        public static final String CREATE_GROUP_HEAD_IMAGE_HXNAME = "create_group_head_image_HXname";

        public static final String VIDEO = "video";

        public static final String STRING_URL = "string_URL";

        public static final String HOUSE_ID = "house_id";
    }

    /**
     * 接口相关的取值
     */
    public static final class value {
        /**
         * SUCCESS_CODE and IS_FRIEND are both 1 but describe different answers, so a check should
         * use the constant that belongs to the field being read.
         */
        public static final int SUCCESS_CODE = 1;//接口返回成功的状态码
        public static final int TONKEN_OVERLATE = 2;//接口返回失信的状态码
        public static final int IS_FRIEND = 1;

        /**
         * These two hold display text rather than keys, so an equals comparison matches only when
         * the other string has exactly the same characters.
         */
        public static final String CODE_LOGIN = "验证码登录";
        public static final String PASS_LOGIN = "密码登录";

        public static final String IS_HOUSE = "is_house";
    }

    //new message event
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * A sender and a receiver must use the same action constant for a broadcast to reach its
     * filter.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_ATTENTION_CHANAGED = "action_attention_changed";
    public static final String KK_ACTION_INPUTING = "KK_ACTION_IsTheInput";

    //判断对方是否输入
    public static final String ISINPUT = "isinput";

    public static final String IS_OPEN = "is_open";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    //conflict
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";

    /**--------------以下部分------------**/
    // *--------------------expression id-------------*/
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    // *--------------------is big expression-------------*/
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    // * 撤回消息的状态
    public static final String MESSAGE_ATTR_JOIN_GROUP = "content_CP_TZ_Withdraw";
    public static final String MESSAGE_ATTR_IS_WITHDRAW = "em_is_withdraw";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String DELETE_MESSAGE = "delete_message";
    public static final String CHAT_MESSAGE = "chat_message";
    public static final String CHAT_CANCEL = "chat_cancel";
    public static final String CITY_LETTERS = "city_letters";
    public static final String CITY_LOACAL = "city_local";
    //cmd message
    public static final class CMD {
        /**
         * CHATTYPE has the same text as EXTRA_CHAT_TYPE, and NAME has the same text as key.NAME,
         * so the two groups give the same result only while those values stay equal.
         */
        public static final String NAME = "name";
        public static final String MESSAGEID = "messageID";
        public static final String WITHDRAW = "Withdraw";
        public static final String CHATTYPE = "chatType";
    }
    // *--------------------at message-------------*/
    public static final String MESSAGE_ATTR_AT_MSG = "at me";
    /**
     * MESSAGE_ATTR_AT_MSG contains a space and must be used exactly as written; ALL is the value
     * paired with it.
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    /** 百度精准定位 */
    public static final String LATITUDE = "latitude";//纬度
    public static final String LONGITUDE = "longitude";//经度
    public static final String ADDRESS = "address";
    public static final String CITY = "city";

    public static final String TRANS_API_HOST = "http://api.fanyi.baidu.com/api/trans/vip/translate";
    public static final String TRANS_API_APPID = "YOUR_TRANS_API_APPID";  //填写你申请的APPID
    public static final String TRANS_API_KEY = "YOUR_TRANS_API_KEY";  //填写你申请的秘钥
    /**---MATE获取链接值---**/
    public static final String MATE_HOUSE_PIC = "mate_house_pic";//图片
    public static final String MATE_HOUSE_NAME = "mate_house_name";//标题
    public static final String MATE_HOUSE_TYPE = "mate_house_type";//户型
    public static final String MATE_HOUSE_ROOM = "mate_house_room";//数字-房源介绍
    public static final String MATE_HOUSE_MONEY = "mate_house_money";//租金
    public static final String MATE_NEED_TYPE = "mate_need_type";//需求类型
    public static final String MATE_WANT_PLACE = "mate_want_place";//寻租地区
    public static final String MATE_WANT_MONEY = "mate_want_money";//预算上限
    public static final String HISTORY_CHAT_NAME = "history_chat_name";
    public static final String HISTORY_CHAT_COUNT = "history_chat_count";
    /**--------------以上部分------------**/
    /*消息状态*/
    public static final int UNINPUTED = 0;
    /**
     * These are the two input states, 0 and 1. Code that stores or checks a state should compare
     * against these constants rather than bare numbers.
     */
    public static final int INPUTING = 1;
    //支持多种类型的群聊，单聊，聊天室
    public static final int CHATTYPE_SINGLE = 0;
    /**
     * The codes 0, 1 and 2 are distinct, so a switch on one value selects exactly one kind of
     * chat.
     */
    public static final int CHATTYPE_GROUP = 1;//群聊
    public static final int CHATTYPE_CHATROOM = 2;//聊天室
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    /**
     * bqmm公共参数（接口相关）
     */

    public static final String BQMM_MESSAGE_KEY_TYPE = "txt_msgType";
    /**
     * txt_msgType mixes snake and camel case, so this key also has to be copied exactly.
     */
    public static final String BQMM_MESSAGE_KEY_CONTENT = "msg_data";
    public static final String BQMM_MESSAGE_IMG_URL = "img_url";

    public static final String BQMM_MESSAGE_TYPE_STICKER = "facetype";
    public static final String BQMM_MESSAGE_TYPE_MIXED = "emojitype";
}
