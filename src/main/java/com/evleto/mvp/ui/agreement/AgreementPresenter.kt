/*
 * Fetches version data through DataManager and hands it to the view. The request runs on an IO
 * thread and the result is observed on the main thread. The view is told to start loading when the
 * subscription begins and to show an error if the request fails.
 */
package com.evleto.mvp.ui.agreement

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.Version

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class AgreementPresenter(val datas: AgreementDatas,
                         val dataManager: DataManager) {

    fun getVersion(params : TreeMap<String,String>) {
        dataManager.getVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete {}
                .subscribe({ datas.getVersion(it) }, { })
    }

}
