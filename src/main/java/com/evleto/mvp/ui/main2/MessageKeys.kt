package com.evleto.mvp.ui.main2

// Message attribute keys and command tags that MainActivityNew's message listener reads.
const val MESSAGE_NAME = "nickname"
const val ROOMMATE_NAME_STRANGER = "室友"
const val AI_USER = "admin"
const val CMD_TAG = "cmd_tag"
const val CMD_NAME = "cmd_name"
const val CONFILCT = 0
const val PUT = 1
const val REFUSE = 2
const val ACCEPT = 3
const val DELETE = 4
const val ADD_SUCCEED = "已添加你为室友"
const val ADD_STRANGE = "室友申请："
