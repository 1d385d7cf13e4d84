/*
 * Receives broadcasts through a BroadcastReceiver whose onReceive does nothing with the context or
 * intent.
 */
package com.evleto.mvp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 聊天登录回调
 */
class ChatLoginReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

    }
}
