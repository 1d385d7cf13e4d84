package com.evleto.mvp.api

import android.app.Activity

var RESULT_OK = Activity.RESULT_OK

/**
 * Request codes 10000-10011 are distinct, so onActivityResult can tell which screen a result came
 * from.
 */
var REQUEST_MINE_TO_PUBLISH_NO = 10000

var REQUEST_MINE_TO_PUBLISH_HOUSE = 10001

var LOGOUT_SUCCESS = 10002

var REQUEST_MINE_TO_SETTING = 10003//我的首页点击设置

var REQUEST_MINE_TO_PERSONINFO = 10004//我的首页点击个人信息

var REQUEST_ROOMMATE_TO_PERSONINFO = 10005//合租首页轮播图点击个人信息

var REQUEST_ROOMMATE_TO_PUBLICHOUSE = 10006//合租首页发布我有的房子

var REQUEST_ROOMMATE_TO_PUBLICNO = 10007//合租首页 激活 搜索我要的室友

var REQUEST_PUBLIC_NO_TO_MAP = 10008//合租首页 搜索我要的室友 地图

var REQUEST_PUBLIC_HAVE_TO_MAP = 10009//合租首页 发布搜索我有的房间 地图

var REQUEST_ROOMMATE_TO_ROOMMATEDETAIL = 10010//合租首页 去室友详情

var REQUEST_ROOMMATEDETAIL_TO_ROOMMATEDETAILHOUSE = 10011//室友详情 去室友详情的房子信息

var NEED_FRESH = 90000//需要刷新

var TYPE_HOME = 1//底部菜单 首页

var TYPE_ROOMMATE = 2//底部菜单  合租

var TYPE_HOUSE = 3//底部菜单  来房子

var TYPE_MESSAGE = 4//底部菜单  聊天室

var TYPE_MINE = 5//底部菜单  我

var ROOMMATE_TYPE_ALL = 90000

var ROOMMATE_TYPE_HAVE = 90001

var ROOMMATE_TYPE_NO = 90002

/**
 * Starts at ROOMMATE_TYPE_ALL; being var, it can hold the filter chosen at runtime.
 */
var ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_ALL//默认
