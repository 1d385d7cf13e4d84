/*
 * Sends the chosen tags through DataManager on the io scheduler and reports back on the main
 * thread. It calls startLoading at subscription, showLoadingError on failure, stopLoading on
 * completion, and showTags with each reply.
 */
package com.evleto.mvp.ui.character

import com.evleto.mvp.data.source.DataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class CharacterTagsPresenter(val datas: CharacterTagsDatas, val dataManager: DataManager){

    fun putCharacterTags(token: String, params: TreeMap<String, String>){
        this.dataManager.putCharacterTags(token,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    this.datas.startLoading()
                }.doOnError{
                    this.datas.showLoadingError()
                }.doOnComplete{
                    this.datas.stopLoading()
                }.subscribe({
                    this.datas.showTags(it)
                }, { })
    }
}
