/*
 * Serves the settings screen: the code-request, logout and phone-change calls each fetch from
 * DataManager on the IO scheduler and hand every result to the matching SettingDatas callback on
 * the main thread. All three share one pipeline, in which subscribing shows loading, an error
 * shows the loading error and completion stops loading. The presenter also logs the EMClient chat
 * session out and reads or clears the cache through DataManagerUtils. It holds no state beyond its
 * two constructor values.
 */
package com.evleto.mvp.ui.setting

import android.content.Context

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.DataManagerUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class SettingPresenter(val datas: SettingDatas, val dataManager: DataManager) {

    /**
     * The empty error lambda in subscribe consumes the error after doOnError has reported it, so
     * RxJava does not pass it to its global error handler.
     */
    fun getCode(token: String, params: TreeMap<String, String>) {
        dataManager.getCode(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({
                    // stopLoading runs only on completion, so it follows the last value handed
                    // here.
                    datas.getCode(it)
                }, { })
    }

    /**
     * Results go to getLoginOut, not a callback named after this method.
     */
    fun getLogout(token: String, params: TreeMap<String, String>) {
        dataManager.getLogout(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({
                    datas.getLoginOut(it)
                }, { })
    }

    fun getChangePhone(token: String, params: TreeMap<String, String>) {
        dataManager.getChangePhone(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({
                    datas.getChangePhone(it)
                }, { })
    }

    /**
     * All three callbacks are empty, so the caller learns nothing about whether the chat logout
     * succeeded.
     */
    fun loginOutHuanXin() {
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {

            }

            override fun onProgress(progress: Int, status: String) {

            }

            override fun onError(code: Int, message: String) {

            }

        })
    }

    /**
     * If measuring throws, the "0KB" default is returned, so callers always get a string they can
     * display.
     */
    fun getCache(context: Context): String {
        var cacheSize: String = "0KB"
        try {
            cacheSize = DataManagerUtils.getTotalCacheSize(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cacheSize
    }

    /**
     * Unlike getCache, this catches nothing, so any exception reaches the caller.
     */
    fun clearCache(context: Context) {
        DataManagerUtils.clearAllCache(context)
    }

}
