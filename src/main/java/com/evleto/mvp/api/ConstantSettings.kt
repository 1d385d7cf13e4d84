/*
 * Declares app-wide top-level values: boolean flags, timing values, counts, text-length limits,
 * Android permission names, Chinese province and room labels, and a single mutable page number
 * that any code in the module can read and reassign.
 */
package com.evleto.mvp.api

val HOME_IS_SHOW_LIMIT = false

val PICTURE_DRAG = false

val LOGIN_ADM = true

/**
 * Evaluates to 60000; divided by LOGIN_COUNT_STEP of 1000 that gives 60 steps.
 */
val LOGIN_COUNT: Long = 60 * 1000

val LOGIN_COUNT_STEP: Long = 1000

val MILLIS_TO_SECOND = 1000

val LOCATION_STEP: Long = 1000

/**
 * 20 * 1000 evaluates to 20000.
 */
val LOCATION_TIME_OUT: Long = 20 * 1000

val NET_TIME_OUT: Long = 10

val NET_TIME_OUT_SHOW: Long = 2000

val NET_REQUEST_COUNT = 3

val BANNER_STEP: Long = 5

val ROOMMATE_TIPS_COUNT = 5

/**
 * Stored as strings, while WISH_MONEY_STEP is an Int; from 0 to 8100 in steps of 100 gives 81
 * steps.
 */
val WISH_MONEY_HIGH = "8100"

val WISH_MONEY_LOW = "0"

val WISH_MONEY_STEP = 100

val HOME_PERMISSION = arrayOf("android.permission.ACCESS_COARSE_LOCATION")

val PERSONINFO_PERMISSION = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

val NICKNAME_LENGTH = 16

val JOB_LENGTH = 20

val INTRODUCE_LENGTH = 400

val FEEDBACK_LENGTH = 400

val REQUEST_ROOMMATE_COUNT = 1000

val SHADOW_XOFF = 4f

val HOME_HOUSE_COUNT = 5

val HOME_ROOMMATE_COUNT = 5

val HOME_LIVEIN_COUNT = 5

val ROOMMATE_NO_LOGIN_TIPS: Long = 3000


val DEFAULT_ROOM = 3
val DEFAULT_HALL = 1
val DEFAULT_WC = 1

val PICTURE_RENTING_HOUSE = 9
val PICTURE_PUBLIC_AREA = 9

val PROVINCES = arrayOf("北京市",
        "上海市",
        "天津市",
        "重庆市",
        "黑龙江省",
        "吉林省",
        "辽宁省",
        "内蒙古",
        "河北省",
        "新疆维吾尔自治区",
        "甘肃省",
        "青海省",
        "陕西省",
        "宁夏回族自治区",
        "河南省",
        "山东省",
        "山西省",
        "安徽省",
        "湖北省",
        "湖南省",
        "江苏省",
        "四川省",
        "贵州省",
        "云南省",
        "广西壮族自治区",
        "西藏自治区",
        "浙江省",
        "江西省",
        "广东省",
        "福建省",
        "台湾省",
        "海南省",
        "香港特别行政区",
        "澳门特别行政区")

val CITY_DEFAULT = "广州"

/**
 * Each of these three arrays holds five labels, so only indices 0 to 4 are valid.
 */
val HOUSE_ROOM = arrayOf("一室", "两室", "三室", "四室", "五室")

val HOUSE_HALL = arrayOf("一厅", "两厅", "三厅", "四厅", "五厅")

val HOUSE_WC = arrayOf("一卫", "两卫", "三卫", "四卫", "五卫")

val REQUEST_FOLLOW_COUNT = 10

/**
 * The only var here, so its value is shared mutable state that any caller can change; it starts at
 * 1.
 */
var ROOMMATE_PAGE = 1
