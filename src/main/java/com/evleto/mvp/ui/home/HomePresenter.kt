/*
 * Loads home-screen data through DataManager and passes each result to a HomeDatas callback on the
 * Android main thread. Every fetch method builds the same RxJava chain. The request runs on the io
 * scheduler and results are observed on the main thread. startLoading fires on subscribe,
 * showLoadingError fires on error, stopLoading fires on completion, and each emitted item goes to
 * one HomeDatas method. Several methods share one DataManager call and differ only in which
 * callback gets the result. No subscription is kept, so nothing here cancels a request in flight.
 */
package com.evleto.mvp.ui.home

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

/**
 * datas receives both the loading-state signals and the results; dataManager supplies the streams.
 */
class HomePresenter(private val datas: HomeDatas, private val dataManager: DataManager) {

    fun getBanner(token: String, params: TreeMap<String, String>) {
        // doOnError runs before the empty error consumer in subscribe. Because an error ends the
        // stream without onComplete, stopLoading is not called in that case and only
        // showLoadingError reports it. Without the empty consumer, RxJava would send the error to
        // its global handler as OnErrorNotImplementedException.
        dataManager.getBanner(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.getBanner(it) }, { })
    }

    fun getHouses(token: String, params: TreeMap<String, String>) {
        dataManager.getHouses(token, params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError{ datas.showLoadingError() }
            .doOnComplete{ datas.stopLoading() }
            .subscribe({ datas.getHouse(it) }, { })
    }

    fun getRoommates(token: String, params: TreeMap<String, String>) {
        dataManager.getRoommates(token, params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError{ datas.showLoadingError() }
            .doOnComplete{ datas.stopLoading() }
            .subscribe({ datas.getRoommates(it) }, { })
    }

    /**
     * This issues the same request as getRoommates and differs only in sending each result to
     * getRoommateNo.
     */
    fun getRoommatesNo(token: String, params: TreeMap<String, String>) {
        dataManager.getRoommates(token, params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError{ datas.showLoadingError() }
            .doOnComplete{ datas.stopLoading() }
            .subscribe({ datas.getRoommateNo(it) }, { })
    }

    /**
     * This is the same request again, with results going to getRoommateHave.
     */
    fun getRoommatesHave(token: String, params: TreeMap<String, String>) {
        dataManager.getRoommates(token, params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.getRoommateHave(it) }, { })
    }

    /**
     * No token is passed here. Results reuse the roommate callbacks, so getWhatever, getWhateverNo
     * and getWhateverHave pair with getRoommates, getRoommatesNo and getRoommatesHave on the
     * receiving side.
     */
    fun getWhatever(params: TreeMap<String, String>) {
        dataManager.getWhatever(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.getRoommates(it) }, { })
    }

    fun getWhateverNo(params: TreeMap<String, String>) {
        dataManager.getWhatever(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.getRoommateNo(it) }, { })
    }

    fun getWhateverHave(params: TreeMap<String, String>) {
        dataManager.getWhatever(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.getRoommateHave(it) }, { })
    }

    fun getLiveinCount(params: TreeMap<String, String>) {
        dataManager.getLiveinCount(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.getLiveinCount(it) }, { })
    }

    fun getLabelData(labelParams: TreeMap<String, String>) {
        dataManager.getLabelData(labelParams).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.showLabelData(it) }, { })
    }

    @Synchronized
    fun getRoommateHot(token: String, roomateParams: TreeMap<String, String>, flag: Int) {
        dataManager.getRoommateHot(token, roomateParams).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError { datas.showLoadingError() }
            .doOnComplete { datas.stopLoading() }
            .subscribe({ datas.showRoommateHot(it, flag) }, { })
    }

    /**
     * Exposes the collaborators this presenter was built with, so callers can reach them directly.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getDatas(): HomeDatas {
        return datas
    }
}
