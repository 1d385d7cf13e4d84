/*
 * Fetches system messages for a token and query map through DataManager off the main thread.
 * Loading state and the resulting list go to the MessageDatas view.
 */
package com.evleto.mvp.ui.message.system

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class MessagePresenter (val datas: MessageDatas, val dataManager: DataManager){

    fun getMessageList(token: String,params: TreeMap<String, String>){
        dataManager.getSystemMessage(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    datas.startLoading()
                }
                .doOnError{
                    datas.showLoadingError()
                }
                .doOnComplete{
                    datas.stopLoading()
                }
                .subscribe({ response ->
                    datas.getMessageList(response)
                }, { })
    }
}
