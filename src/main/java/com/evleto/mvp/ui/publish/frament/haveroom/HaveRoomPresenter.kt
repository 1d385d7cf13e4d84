/*
 * Sends the publish screen's server requests through DataManager and passes each result to the
 * fragment. Each request method builds the same pipeline: work runs on the io scheduler, results
 * are delivered on the Android main thread, loading starts on subscription, an error is reported
 * through showLoadingError, and each emitted item goes to the matching show callback. loginHuanXin
 * separately signs the user into the Hyphenate chat client and only logs the outcome.
 */
package com.evleto.mvp.ui.publish.frament.haveroom

import android.content.Context
import android.util.Log

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class HaveRoomPresenter(
        val datas: HaveRoomFragment,
        val dataManager: DataManager
) {
    /**
     * doOnError and doOnComplete sit after observeOn, so showLoadingError and stopLoading run on
     * the main thread. The error path never calls stopLoading, so showLoadingError is the only
     * signal the fragment gets on failure.
     */
    fun postPublishHouse(token: String, params: TreeMap<String, String>) {
        dataManager.postPublishHouse(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.showResult(it) }, { })
    }

    fun postStopPublishHouseHaveUser(token: String, params: TreeMap<String, String>) {
        dataManager.postStopPublishHouseHaveUser(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.showStopPublishHouseHaveUser(it) }, { })
    }

    fun postStopPublishHouseHaveRoomates(token: String, params: TreeMap<String, String>) {
        dataManager.postStopPublishHouseHaveRoomates(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.showStopPublishHouseHaveRoomates(it) }, { })
    }

    fun getCode(token: String, params: TreeMap<String, String>) {
        dataManager.getCode(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.showCode(it) }, { })
    }

    /**
     * getLogin and getLoginAdm send no token and both deliver to showLogin, so the fragment cannot
     * tell from the callback which one answered.
     */
    fun getLogin(params: TreeMap<String, String>) {
        dataManager.getLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.showLogin(it) }, { })
    }

    fun getLoginAdm(params: TreeMap<String, String>) {
        dataManager.getLoginAdm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.showLogin(it) }, { })
    }

    /**
     * Unlike the publish calls, completion here does nothing, so the loading state stays on unless
     * something else stops it.
     */
    fun getUserInfo(token: String, url: String) {
        dataManager.getUserInfo(token, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete {}
                .subscribe({ datas.showUserInfo(it) }, { })
    }

    fun getPublishInfo(token: String, params: TreeMap<String, String>) {
        dataManager.getPublishInfo(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.showPublishInfo(it) }, { })
    }

    /**
     * Like getUserInfo, this leaves loading running after completion and only stops on the
     * fragment's own handling.
     */
    fun getQuestionnaire(token: String, params: TreeMap<String, String>) {
        dataManager.getQuestionnaire(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete {}
                .subscribe({ datas.showQuestionnaire(it) }, { })
    }

    /**
     * The context parameter is not read. The result is only logged, and nothing is reported back
     * to the fragment.
     */
    fun loginHuanXin(context:Context,easemob_id :String){

        val userName = easemob_id
        // The chat password is not taken from the user; it is derived from easemob_id by
        // RequestUtil.
        val pass = RequestUtil.getEaseMobPasswor(easemob_id)
        EMClient.getInstance().login(userName, pass, object : EMCallBack {
            override fun onSuccess() {
                Log.e("error","success")
                // After a successful login, the client's stored conversations are loaded into
                // memory so that chat screens can read them.
                EMClient.getInstance().chatManager().loadAllConversations()
            }
            override fun onProgress(progress: Int, status: String) {
            }
            // A failed chat login is only written to the log with its message; the code is ignored
            // and the login is not retried.
            override fun onError(code: Int, message: String) {
                Log.e("error",message)

            }
        })

    }
}
