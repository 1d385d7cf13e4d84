/*
 * Runs three DataManager requests for the black list screen, each on the io scheduler with its
 * results delivered on the Android main thread. Every call wraps its request in the same loading
 * callbacks on datas and passes each emitted value to the datas method of the same name. The
 * presenter keeps no state beyond its two constructor references.
 */
package com.evleto.mvp.ui.blacklist

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class BlackListPresenter(val datas: BlackListDatas, val dataManager: DataManager){
    fun getBlackList(token: String, params: TreeMap<String, String>){
        // startLoading fires at subscription and stopLoading only on completion. On error only
        // showLoadingError runs, and the empty error consumer ends the stream there without
        // rethrowing.
        this.dataManager.getBlackList(token,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    this.datas.startLoading()
                }.doOnError{
                    this.datas.showLoadingError()
                }.doOnComplete{
                    this.datas.stopLoading()
                }.subscribe({
                    this.datas.getBlackList(it)
                }, { })
    }

    fun getBlackListDelete(token: String, params: TreeMap<String, String>){
        this.dataManager.getBlackListDelete(token,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    this.datas.startLoading()
                }.doOnError{
                    this.datas.showLoadingError()
                }.doOnComplete{
                    this.datas.stopLoading()
                }.subscribe({
                    this.datas.getBlackListDelete(it)
                }, { })
    }

    fun getMateDatas(token: String, params: TreeMap<String, String>){
        this.dataManager.getMateDatas(token,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    this.datas.startLoading()
                }.doOnError{
                    this.datas.showLoadingError()
                }.doOnComplete{
                    this.datas.stopLoading()
                }.subscribe({
                    this.datas.getMateDatas(it)
                }, { })
    }
}
