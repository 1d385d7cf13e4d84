/*
 * Sends feedback through DataManager on an io thread and delivers the reply on the main thread,
 * showing loading on subscribe and an error state on failure.
 */
package com.evleto.mvp.ui.feedback

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class FeedbackPresenter(val datas: FeedbackDatas,val dataManager: DataManager) {
    fun getFeedback(token:String,params:TreeMap<String,String>) {
        dataManager.getFeedBack(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete {  }
                .subscribe(
                        {
                            datas.getFeedback(it)
                        },
                        {
                            // 错误已在 doOnError 中处理
                        })
    }
}
