/*
 * Sends publish and delete requests through DataManager and reports the outcome to a PublicNoDatas
 * view. Each request is subscribed on the IO scheduler and observed on the Android main thread.
 * Loading starts on subscribe, an error is shown on failure, and loading stops on completion.
 */
package com.evleto.mvp.ui.publicno

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.model.BaseEmpty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class PublicNoPresenter(val datas: PublicNoDatas, val dataManager: DataManager) {

    //发布待租
    fun getSubPublicNo(token: String, params: TreeMap<String, String>) {
        dataManager.getPublicNo(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ emptyInfo -> datas.getSubmitPublicNo(emptyInfo) }, { })
    }

    //删除待租
    fun getDeletePublicNo(token: String, params: TreeMap<String, String>) {
        dataManager.getPublicNoDel(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ emptyInfo -> datas.getDelete(emptyInfo) }, { })
    }
}
