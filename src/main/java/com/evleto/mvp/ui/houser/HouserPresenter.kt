/*
 * Sends the application request through DataManager on an IO thread and delivers results on the
 * main thread. The call is bracketed by the view's loading callbacks: startLoading on subscribe,
 * then stopLoading on completion or showLoadingError on failure.
 */
package com.evleto.mvp.ui.houser

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class HouserPresenter(val datas: HouserDatas, val dataManager: DataManager){

    fun getHouserLivein(token: String, params: TreeMap<String, String>){
        dataManager.getHouserLivein(token, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    datas.startLoading()
                }
                .doOnError{
                    datas.showLoadingError()
                }
                .doOnComplete {
                    datas.stopLoading()
                }
                .subscribe({
                    datas.getHouserLivein(it)
                }, { })
    }
}
