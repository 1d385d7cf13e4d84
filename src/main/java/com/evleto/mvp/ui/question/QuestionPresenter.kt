/*
 * Sends the question screen's four network calls through DataManager, each with an identical
 * RxJava pipeline. The request runs on the IO scheduler, results return on the main thread, and
 * the view's loading hooks bracket it. Fetches hand the view a BaseModel<QuestionInfo>, submits a
 * BaseEmpty.
 */
package com.evleto.mvp.ui.question

import com.evleto.mvp.data.source.DataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class QuestionPresenter(val datas: QuestionDatas, val dataManager: DataManager) {

    fun getQuestionMyDatas(token: String, params: TreeMap<String, String>){
        dataManager.getQuestionMyDatas(token ,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getQuestionMyDatas(it) }, { })
    }

    fun getQuestionMateDatas(token: String, params: TreeMap<String, String>){
        dataManager.getQuestionMateDatas(token ,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getQuestionMateDatas(it) }, { })
    }

    fun getQuestionMySubmit(token: String, params: TreeMap<String, String>){
        dataManager.getQuestionMySubmit(token ,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getQuestionMySubmit(it) }, { })
    }

    fun getQuestionMateSubmit(token: String, params: TreeMap<String, String>){
        dataManager.getQuestionMateSubmit(token ,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getQuestionMateSubmit(it) }, { })
    }
}
