/*
 * Runs the no-room publish screen's network requests through DataManager, hands each response to
 * the fragment, and logs in to the Hyphenate chat client. Each request method follows one pattern.
 * Work runs on the IO scheduler and results arrive on the Android main thread. The fragment is
 * told to start loading on subscribe and to show an error on failure. In most methods it is also
 * told to stop loading on completion. The fragment and DataManager come from NoRoomModule and are
 * shared by every call.
 */
package com.evleto.mvp.ui.publish.frament.noroom

import android.content.Context
import android.util.Log
import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class NoRoomPresenter(val datas: NoRoomFragment, val dataManager: DataManager) {
    /**
     * Sends the publish parameters with the token and passes the result to showResult. The empty
     * error consumer keeps a failure out of RxJava's global error handler. A failure appears only
     * through showLoadingError, and stopLoading is skipped on that path because doOnComplete runs
     * only after a normal finish.
     */
    fun postPublishHouse(token: String, params: TreeMap<String, String>) {
        dataManager.postPublishHouse(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ result ->
                    datas.showResult(result)
                }, { })
    }

    /**
     * Same flow as postPublishHouse, but the response goes to showStopPublishHouseHaveUser.
     */
    fun postStopPublishHouseHaveUser(token: String, params: TreeMap<String, String>) {
        dataManager.postStopPublishHouseHaveUser(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ result ->
                    datas.showStopPublishHouseHaveUser(result)
                }, { })
    }

    /**
     * Requests a code for the token and params and passes the result to showCode.
     */
    fun getCode(token: String, params: TreeMap<String, String>) {
        dataManager.getCode(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ result ->
                    datas.showCode(result)
                }, { })
    }


    /**
     * Sends the login params without a token and passes the result to showLogin.
     */
    fun getLogin(params: TreeMap<String, String>) {
        dataManager.getLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ result ->
                    datas.showLogin(result)
                }, { })
    }

    /**
     * Calls DataManager's getLoginAdm but reports through the same showLogin as getLogin, so the
     * callback alone does not show which of the two calls produced the result.
     */
    fun getLoginAdm(params: TreeMap<String, String>) {
        dataManager.getLoginAdm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ result ->
                    datas.showLogin(result)
                }, { })
    }

    /**
     * Fetches user info from the given url. Its doOnComplete is empty, so stopLoading is never
     * called here, even after success.
     */
    fun getUserInfo(token: String, url: String) {
        dataManager.getUserInfo(token, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete {
                }
                .subscribe({ result ->
                    datas.showUserInfo(result)
                }, { })
    }

    fun getPublishInfo(token: String, params: TreeMap<String, String>) {
        dataManager.getPublishInfo(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ result ->
                    datas.showPublishInfo(result)
                }, { })
    }

    /**
     * As in getUserInfo, completion leaves the loading state unchanged, and the result goes to
     * showQuestionnaire.
     */
    fun getQuestionnaire(token: String, params: TreeMap<String, String>) {
        dataManager.getQuestionnaire(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { t ->
                    datas.showLoadingError()
                }
                .doOnComplete {
                }
                .subscribe({ result ->
                    datas.showQuestionnaire(result)
                }, { })
    }
    /**
     * Logs in to Hyphenate with easemob_id as the user name. The outcome is only logged, and
     * nothing is reported to the fragment.
     */
    fun loginHuanXin(context: Context, easemob_id: String) {

        var userName = easemob_id
        // RequestUtil computes the password from easemob_id, so the caller does not pass it in.
        var pass = RequestUtil.getEaseMobPasswor(easemob_id)
        EMClient.getInstance().login(userName,pass,object: EMCallBack {
            override fun onSuccess() {
                //在此处初始化数据库
                Log.e("error","success")
                // Runs only after a successful login, so the conversations are loaded for the
                // account just signed in.
                EMClient.getInstance().chatManager().loadAllConversations()
            }
            // Only the failure message is logged. The error code is ignored and no retry is made.
            override fun onError(code: Int, message: String) {
                Log.e("error",message)}
            override fun onProgress(progress: Int, status: String) {
            }
        })
    }
}
