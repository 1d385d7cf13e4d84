/*
 * Runs three DataManager requests (labels, photo upload token and profile update) as RxJava chains
 * subscribed on the IO scheduler and observed on the Android main thread. Every chain calls
 * startLoading on subscribe, showLoadingError on failure, and hands the emitted response to the
 * PersonInfoDatas method of the same purpose. The three calls share no state and may be made in
 * any order.
 */
package com.evleto.mvp.ui.personInfo

import com.evleto.mvp.data.source.DataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class PersonInfoPresenter(val datas: PersonInfoDatas, val dataManager: DataManager) {

    /**
     * The empty error consumer in subscribe means the failure stops at the doOnError step, which
     * has already told the view.
     */
    fun getLabels(token: String, params: TreeMap<String, String>) {
        dataManager.getLabels(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                datas.startLoading()
            }
            .doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
            }
            .subscribe({
                datas.getLabels(it)
            }, { })
    }


    /**
     * The token response is delivered to the view through getPhotoToken.
     */
    fun getToken(token: String, params: TreeMap<String, String>) {
        dataManager.getPhotoToken(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                datas.startLoading()
            }
            .doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
            }
            .subscribe({
                datas.getPhotoToken(it)
            }, { })
    }


    /**
     * Same chain as the other two, ending in the view's getUpdateInfo.
     */
    fun getUpdateInfo(token: String, params: TreeMap<String, String>) {
        dataManager.getUpdateInfo(token, params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
            datas.startLoading()
        }
        .doOnError {
            datas.showLoadingError()
        }
        .doOnComplete {
        }
        .subscribe({
            datas.getUpdateInfo(it)
        }, { })
    }
}
