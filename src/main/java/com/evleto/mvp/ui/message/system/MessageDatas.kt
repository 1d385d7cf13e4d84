/*
 * The presenter calls this to hand the fetched system-message list to the view.
 */
package com.evleto.mvp.ui.message.system

import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.SystemMessageInfo
import com.evleto.mvp.ui.IViews

import java.util.ArrayList

interface MessageDatas: IViews {

    fun getMessageList(messageList:BaseModel<ArrayList<SystemMessageInfo>>)
}
