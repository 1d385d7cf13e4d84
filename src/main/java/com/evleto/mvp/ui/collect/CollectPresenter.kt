/*
 * Runs the two collect-screen requests through DataManager on the IO scheduler and hands their
 * results to the CollectDatas view on the main thread. Each call starts loading on subscribe,
 * reports a failure through showLoadingError, and stops loading on completion.
 */
package com.evleto.mvp.ui.collect

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class CollectPresenter(val datas: CollectDatas, val dataManager: DataManager) {
    fun getUnlike(token: String, params: TreeMap<String, String>) {
        // doOnError and doOnComplete never both fire, so stopLoading is not called when the
        // request fails.
        dataManager.getUnLike(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({datas.getUnLike(it)}, { })
    }

    fun getFollowList(token: String, params: TreeMap<String, String>) {
        dataManager.getFollowList(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({datas.getFollowList(it)}, { })
    }
}
