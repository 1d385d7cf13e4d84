/*
 * Runs each DataManager request on the IO scheduler and delivers its result on the Android main
 * thread to the PublicHaveDatas view. Most calls start loading on subscribe, call showLoadingError
 * on error and stop loading on complete. After doOnError runs, the error itself is dropped by the
 * empty error consumer. The returned subscriptions are not kept, so nothing in this class disposes
 * them.
 */
package com.evleto.mvp.ui.publichouse

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class PublicHavePresenter(val datas: PublicHaveDatas, val dataManager: DataManager) {

    //提交
    fun getSubPublicHave(token: String, params: TreeMap<String, String>) {
        // When the request fails, stopLoading is not called here, and the loading state is left to
        // the view's showLoadingError.
        dataManager.getPublicHave(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getSubmit(it) }, { })
    }

    //删除
    fun getDeletePublicHave(token: String, params: TreeMap<String, String>) {
        dataManager.getPublicHaveDel(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getDelete(it) }, { })
    }

    fun getDeletePublicNo(token: String, params: TreeMap<String, String>) {
        // This delete has no view callbacks at all, so its result and any error are ignored and
        // the loading state is never touched.
        dataManager.getPublicNoDel(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { }
                .doOnError { }
                .doOnComplete { }
                .subscribe({ }, { })
    }

    //获取数据
    fun getHouseDatas(token: String, params: TreeMap<String, String>) {
        dataManager.getPublicHouseDatas(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getPublicHouseDatas(it) }, { })
    }

    fun getToken(token: String, params: TreeMap<String, String>) {
        // Unlike the other calls, completion here does not call stopLoading.
        dataManager.getPhotoToken(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { }
                .subscribe({ datas.getToken(it) }, { })
    }
}
