/*
 * Holds string constants: screen names first, then click events, each given as an ID and a Chinese
 * label. An event's two constants share a name stem, such as CLICK_MAIN_HOME_ID and
 * CLICK_MAIN_HOME_LABEL. That pairing exists only in the names, so editing one side leaves the
 * other unchanged. All entries are top-level val rather than const val, so Java code reads them
 * through getters on the generated BaiduKt class, and they cannot be used as annotation arguments.
 */
package com.evleto.mvp.api

// 页面名称
// 首页
val PAGE_HOME = "HomeVC"

// 房东房源申请界面
val PAGE_HOUSER = "LandlordStayVC"

// 找室友
val PAGE_ROOMMATE = "RoomMateVC"

// 找室友-房间详情
val PAGE_ROOMMATE_DETAIL_INFO = "DetailRoomMsgVC"

// 找室友-无房间详情
val PAGE_ROOMMATE_DETAIL_NO = "NoneRoomMsgVC"

// 找室友-有房间详情
val PAGE_ROOMMATE_DETAIL_HAVE = "HaveRoomMsgVC"

// 我的-有房编辑出租房源
val PAGE_EDIT_HAVE = "EditHZRoomVC"

// 我的-无房编辑合租需求
val PAGE_EDIT_NO = "EditHZNeedVC"

// 无房发布合租需求
val PAGE_PUBLIC_NO = "publishHZNeedVC"

// 有房发布合租需求
val PAGE_PUBLIC_HAVE = "publishHZRoomVC"

// 消息
// 消息-聊天会话列表
val PAGE_MESSAGE_CHAT = "message_ChatVC"

// 聊天界面
val PAGE_CHAT = "chatMsgVC"

// 消息-系统消息
val PAGE_MESSAGE_SYSTEM = "message_SystemVC"

// 找房
// 找房-公寓列表
val PAGE_HOUSE_APARTMENT = "ApartMentListVC"

// 直租列表
val PAGE_HOUSE_HOUSE = "LandLordListVC"

// 直租详情
val PAGE_HOUSE_DETAILS = "LandMsgVC"

// 我的
val PAGE_MINE = "mineUserVC"

// 登录
val PAGE_LOGIN = "LoginVC"

// 用户协议
val PAGE_AGREEMENT = "UserAgreeMentVC"

// 设置
val PAGE_SETTING = "settingVC"

// 个人信息
val PAGE_USERINFO = "mineUserMsgVC"

// 作息时间
val PAGE_QUESTION_TIME = "EditQuestionVC_TimeTable"

// 生活方式
val PAGE_QUESTION_LIFE = "EditQuestionVC_Habits"

// 日常爱好
val PAGE_QUESTION_HOBBY = "EditQuestionVC_Hobby"

// 更多信息
val PAGE_QUESTION_MORE = "EditQuestionVC_More"

// 黑名单列表
val PAGE_BLACK = "BlackListVC"

// 收藏夹-房源列表
val PAGE_COLLECT_HOUSE = "CollectionVC_Room"

// 收藏夹-室友列表
val PAGE_COLLECT_ROOMMATE = "CollectionVC_RoomMate"

// 意见反馈
val PAGE_FEEDBACK = "FeedBackVC"

// 小区搜索
val PAGE_SEARCH = "searchXiaoQuVC"

/**
 * Navigation bar buttons for home, roommate, mine, find room and message, one pair each. Every
 * label here starts with the navigation bar prefix followed by the button name.
 */
val CLICK_MAIN_HOME_ID = "homeBtn_EventID"
val CLICK_MAIN_HOME_LABEL = "导航栏-首页按钮"

val CLICK_MAIN_ROOMMATE_ID = "roomMateBtn_EventID"
val CLICK_MAIN_ROOMMATE_LABEL = "导航栏-室友按钮"

val CLICK_MAIN_MINE_ID = "mineBtn_EventID"
val CLICK_MAIN_MINE_LABEL = "导航栏-我的按钮"

val CLICK_MAIN_HOUSE_ID = "findRoomBtn_EventID"
val CLICK_MAIN_HOUSE_LABEL = "导航栏-找房按钮"

val CLICK_MAIN_MESSAGE_ID = "messageBtn_EventID"
val CLICK_MAIN_MESSAGE_LABEL = "导航栏-消息按钮"

/**
 * The city switch button on the home screen.
 */
val CLICK_CITY_ID = "PAGE_SEARCH"
val CLICK_CITY_LABEL = "首页-城市切换按钮"

/**
 * Landlord sign-up events: this pair is the entry button on the home screen, and the next two are
 * the save and back buttons inside the sign-up screen.
 */
val CLICK_HOUSER_ID = "H_landros_EventID"
val CLICK_HOUSER_LABEL = "首页-房东入驻按钮"

val CLICK_HOUSER_SAVE_ID = "LandLordVCSave_EventID"
val CLICK_HOUSER_SAVE_LABEL = "房东入驻-保存按钮"

val CLICK_HOUSER_BACK_ID = "LandLordVCBack_EventID"
val CLICK_HOUSER_BACK_LABEL = "房东入驻-返回按钮"

/**
 * Home screen shortcuts: find roommate, find shared rent, and browse anything.
 */
val CLICK_FIND_ROOMMATE_ID = "H_roomMate_EventID"
val CLICK_FIND_ROOMMATE_LABEL = "首页-找室友按钮"

val CLICK_FIND_LIVEIN_ID = "H_findHZ_EventID"
val CLICK_FIND_LIVEIN_LABEL = "首页-寻合租按钮"

val CLICK_FIND_ALL_ID = "H_lookAll_EventID"
val CLICK_FIND_ALL_LABEL = "首页-随便看看按钮"

/**
 * The three home recommendation lists cover roommates, rooms offered by roommates, and listings.
 * Their IDs differ only in the middle word.
 */
val CLICK_HOME_ROOMMATE_ID = "H_roomMateReList_EventID"
val CLICK_HOME_ROOMMATE_LABEL = "首页-室友推荐列表"


val CLICK_HOME_LIVEIN_ID = "H_roomReList_EventID"
val CLICK_HOME_LIVEIN_LABEL = "首页-室友房源推荐列表"

val CLICK_HOME_HOUSE_ID = "H_roomRecommend_EventID"
val CLICK_HOME_HOUSE_LABEL = "首页-房源推荐列表"

val CLICK_HOUSE_RENT_ID = "H_landList_EventID"
val CLICK_HOUSE_RENT_LABEL = "首页-房东直租按钮"

val CLICK_HOME_APARTMENT_ID = "H_apartMent_EventID"
val CLICK_HOME_APARTMENT_LABEL = "首页-公寓门店按钮"

/**
 * Roommate screen filters: unlimited, has room, and no room. The publish and edit buttons on the
 * same screen follow.
 */
val CLICK_ROOMMATE_UNLIMIT_ID = "analyBtn_EventID"
val CLICK_ROOMMATE_UNLIMIT_LABEL = "室友-不限按钮"

val CLICK_ROOMMATE_HAVE_ID = "haveRoomBtn_EventID"
val CLICK_ROOMMATE_HAVE_LABEL = "室友-有房按钮"

val CLICK_ROOMMATE_NO_ID = "noneRoomBtn_EventID"
val CLICK_ROOMMATE_NO_LABEL = "室友-无房按钮"

val CLICK_ROOMMATE_PUBLIC_ID = "pushBtn_EventID"
val CLICK_ROOMMATE_PUBLIC_LABEL = "室友-发布按钮"

val CLICK_ROOMMATE_EDIT_ID = "editBtn_EventID"
val CLICK_ROOMMATE_EDIT_LABEL = "室友-编辑按钮"

/**
 * Roommate detail events: the room-for-rent block, then viewing pictures on a roommate listing.
 */
val CLICK_ROOMMATE_DETAIL_HOUSE_ID = "roomMsgDaiZuBtn_EventID"
val CLICK_ROOMMATE_DETAIL_HOUSE_LABEL = "室友详情-待租房间模块"

val CLICK_ROOMMATE_DETAIL_PICTURES_ID = "lookImageBtn_EventID"
val CLICK_ROOMMATE_DETAIL_PICTURES_LABEL = "室友房源详情-查看图片"

/**
 * Save buttons for editing a shared-rent need and a shared-rent room. Unlike most labels, these
 * two have no screen-hyphen prefix.
 */
val CLICK_EDIT_NO_SAVE_ID = "editHZNeed_EventID"
val CLICK_EDIT_NO_SAVE_LABEL = "编辑合租需求保存按钮"

val CLICK_EDIT_ROOM_SAVE_ID = "editHZRoomBtn_EventID"
val CLICK_EDIT_ROOM_SAVE_LABEL = "编辑合租房源保存按钮"

/**
 * The favorites entry on the mine screen. The next two pairs are the roommate and house tabs
 * inside the favorites list.
 */
val CLICK_COLLECT_ID = "mineCollection_EventID"
val CLICK_COLLECT_LABEL = "我的-收藏夹"

val CLICK_COLLECT_ROOMMATE_ID = "collectionRoomMate_EventID"
val CLICK_COLLECT_ROOMMATE_LABEL = "收藏夹列表-室友"

val CLICK_COLLECT_HOUSE_ID = "collectionRoom_EventID"
val CLICK_COLLECT_HOUSE_LABEL = "收藏夹列表-房源"

val CLICK_SETTING_ID = "mineSetting_EventID"
val CLICK_SETTING_LABEL = "我的-设置"

/**
 * Login events come in three steps: the entry on the mine screen, the login button on the login
 * screen, and the request for a verification code.
 */
val CLICK_LOGIN_ID = "mineLoginBtn"
val CLICK_LOGIN_LABEL = "我的-登录"

val CLICK_LOGIN_LOGIN_ID = "loginBtn_EventID"
val CLICK_LOGIN_LOGIN_LABEL = "登录-登录按钮"

val CLICK_LOGIN_CODE_ID = "loginCodeBtn_EventID"
val CLICK_LOGIN_CODE_LABEL = "登录-获取验证码按钮"

val CLICK_AGREEMENT_ID = "UserAgreentMent_EventID"
val CLICK_AGREEMENT_LABEL = "用户协议按钮"

val CLICK_FEEDBACK_ID = "mineFeedBack_EventID"
val CLICK_FEEDBACK_LABEL = "我的-意见反馈"

val CLICK_BLACKLIST_ID = "mineBlackBtn_EventID"
val CLICK_BLACKLIST_LABEL = "我的-黑名单"

val CLICK_PERSONINFO_ID = "mineUserMsgBtn_EventID"
val CLICK_PERSONINFO_LABEL = "我的-个人信息"

/**
 * Mine screen entries for editing a shared-rent room and a shared-rent need.
 */
val CLICK_EDIT_ROOM_ID = "mineEditRoom_EventID"
val CLICK_EDIT_ROOM_LABEL = "我的-编辑合租房源"

val CLICK_EDIT_NO_ID = "mineEditHZ_EventID"
val CLICK_EDIT_NO_LABEL = "我的-编辑合租需求"

/**
 * Message screen tabs for system messages and the chat list.
 */
val CLICK_MESSAGE_SYSTEM_ID = "messageSystem_EventID"
val CLICK_MESSAGE_SYSTEM_LABEL = "消息-系统消息列表"

val CLICK_MESSAGE_CHAT_ID = "messageChat_EventID"
val CLICK_MESSAGE_CHAT_LABEL = "消息-聊天列表"

/**
 * The chat button on the roommate screen, then the more-functions button inside a chat.
 */
val CLICK_ROOMMATE_CHAT_ID = "chatBtn_EventID"
val CLICK_ROOMMATE_CHAT_LABEL = "室友-聊一聊按钮"

val CLICK_CHAT_MORE_ID = "chatMsgMoreBtn_EventID"
val CLICK_CHAT_MORE_LABEL = "消息详情-更多功能"

val CLICK_HOUSE_HOUSE_ID = "findRoomLandBtn_EventID"
val CLICK_HOUSE_HOUSE_LABEL = "找房-直租房源按钮"

val CLICK_HOUSE_APARTMENT_ID = "findRoomApartMentBtn_EventID"
val CLICK_HOUSE_APARTMENT_LABEL = "找房-公寓门店按钮"

/**
 * Questionnaire events: closing it, then one button for each section. The sections match the four
 * PAGE_QUESTION screens for timetable, lifestyle, hobbies and more. The label for the last section
 * names a save button.
 */
val CLICK_QUESTION_BACK_ID = "closeQuestion_EventID"
val CLICK_QUESTION_BACK_LABEL = "编辑合租问卷-关闭问卷"

val CLICK_QUESTION_TIME_ID = "workAndRestBtn_EventID"
val CLICK_QUESTION_TIME_LABEL = "合租问卷作息时间按钮"

val CLICK_QUESTION_LIFE_ID = "lifeTypeBtn_EventID"
val CLICK_QUESTION_LIFE_LABEL = "合租问卷生活方式按钮"

val CLICK_QUESTION_HOBBY_ID = "hobbyBtn_EventID"
val CLICK_QUESTION_HOBBY_LABEL = "合租问卷日常爱好按钮"

val CLICK_QUESTION_MORE_ID = "questionMoreBtn_EventID"
val CLICK_QUESTION_MORE_LABEL = "合租问卷更多信息保存按钮"

val CLICK_SEARCH_ID = "searchXiaoQuRe_EventID"
val CLICK_SEARCH_LABEL = "小区搜索-搜索结果"

val CLICK_HOUSE_SEARCH_ID = "findRoomSearch_EventID"
val CLICK_HOUSE_SEARCH_LABEL = "找房-搜索框"

/**
 * Direct-rent detail events: contacting the landlord, booking a viewing, and tapping the
 * guess-you-like list.
 */
val CLICK_RENT_PHONE_ID = "contactLandlord_EventID"
val CLICK_RENT_PHONE_LABEL = "直租房源详情-联系房东"

val CLICK_RENT_LOOK_ID = "bookLandRoom_EventID"
val CLICK_RENT_LOOK_LABEL = "直租房源详情-预约看房"

val CLICK_RENT_LIKE_ID = "guessLoveLands_EventID"
val CLICK_RENT_LIKE_LABEL = "直租房源详情-猜你喜欢列表"

/**
 * 720 in these names matches the labels' panorama wording. Direct-rent and apartment variants sit
 * side by side here, and again in the picture pairs below.
 */
val CLICK_HOUSE_RENT_720_ID = "LandQJBtn_EventID"
val CLICK_HOUSE_RENT_720_LABEL = "直租房源图片-全景按钮"
val CLICK_HOUSE_APARTMENT_720_ID = "apartMentQJBtn_EventID"
val CLICK_HOUSE_APARTMENT_720_LABLE = "公寓房源图片-全景按钮"

val CLICK_HOUSE_RENT_PICTURES_ID = "lookImageLand_EventID"
val CLICK_HOUSE_RENT_PICTURES_LABEL = "直租房源详情-查看图片"
val CLICK_HOUSE_APARTMENT_PICTURES_ID = "lookImageApartMent_EventID"
val CLICK_HOUSE_APARTMENT_PICTURES_LABEL = "公寓房源详情-查看图片"

val CLICK_HOUSE_APARTMENT_LOOK_ID = "bookRoomApartMent_EventID"
val CLICK_HOUSE_APARTMENT_LOOK_LABEL = "公寓门店详情-预约看房"

/**
 * Mine screen entries for the user's direct-rent listing and the shared-rent questionnaire.
 */
val CLICK_MINE_HOUSE_ID = "mineLandBtn_EventID"
val CLICK_MINE_HOUSE_LABEL = "我的-直租房源"

val CLICK_MINE_QUESTION_ID = "mineHZquestion_EventID"
val CLICK_MINE_QUESTION_LABEL = "我的-合租问卷"

/**
 * Global search events: a result, a history entry, and a hot search entry.
 */
val CLICK_SEARCH_ALL_ID = "search_Result_EventID"
val CLICK_SEARCH_ALL_LABEL = "全局搜索-搜索结果"

val CLICK_SEARCH_HISTORY_ID = "searchHistory_EventID"
val CLICK_SEARCH_HISTORY_LABEL = "全局搜索-历史搜索"

val CLICK_SEARCH_HOT_ID = "searchHot_EventID"
val CLICK_SEARCH_HOT_LABEL = "全局搜索-热门搜索"

/**
 * Chat page buttons that bring up a shared-rent need or a roommate room.
 */
val CLICK_CHAT_PUBLIC_NO_ID = "HZNeedMsgWithChat_EventID"
val CLICK_CHAT_PUBLIC_NO_LABEL = "聊天页面合租需求按钮"

val CLICK_CHAT_PUBLIC_HAVE_ID = "HZRoomMsgWithChat_EventID"
val CLICK_CHAT_PUBLIC_HAVE_LABEL = "聊天页面室友房源按钮"

/**
 * The report-now button on the safety notice.
 */
val CLICK_CHAT_SECURITY_ID = "security_EventID"
val CLICK_CHAT_SECURITY_LABEL = "安全提示立即举报按钮"
