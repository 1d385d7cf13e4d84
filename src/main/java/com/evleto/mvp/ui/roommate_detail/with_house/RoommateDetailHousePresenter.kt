/*
 * Sends login, admin login and code requests through DataManager and also signs in to the
 * Hyphenate chat client. Each request is subscribed on an IO thread and observed on the main
 * thread, so screen callbacks touch views safely. The loading state follows one order:
 * startLoading on subscribe, then either showLoadingError on failure or stopLoading on completion.
 */
package com.evleto.mvp.ui.roommate_detail.with_house

import android.content.Context

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class RoommateDetailHousePresenter(val datas: RoommateDetailHouseDatas,
                                   val dataManager: DataManager) {
    /**
     * stopLoading runs only on completion, so after an error the screen gets showLoadingError
     * alone.
     */
    fun getLogin(params:TreeMap<String, String>) {
        dataManager.getLogin(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError{ datas.showLoadingError() }
            .doOnComplete{ datas.stopLoading() }
            .subscribe({
                loginInfo -> datas.getLogin(loginInfo)
            }, { })
    }
    /**
     * Admin login results go to the same getLogin callback, so the screen receives both kinds of
     * login the same way.
     */
    fun getLoginAdm(params:TreeMap<String, String>) {
        dataManager.getLoginAdm(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError{ datas.showLoadingError() }
            .doOnComplete{ datas.stopLoading() }
            .subscribe({
                loginInfo -> datas.getLogin(loginInfo)
            }, { })
    }
    /**
     * The token travels apart from the other parameters, and the result reaches the screen through
     * getCode.
     */
    fun getCode(token: String, params: TreeMap<String, String>) {
        dataManager.getCode(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { datas.startLoading() }
            .doOnError{ datas.showLoadingError() }
            .doOnComplete{ datas.stopLoading() }
            .subscribe({
                emptyInfo -> datas.getCode(emptyInfo)
            }, { })
    }
    fun loginHuanXin(context: Context, easemob_id: String) {
        // The chat password is derived from the easemob_id by RequestUtil, so only the id is
        // needed.
        val pass = RequestUtil.getEaseMobPasswor(easemob_id)
        EMClient.getInstance().login(easemob_id, pass, object: EMCallBack {
            override fun onSuccess() {
                // Loads saved conversations into memory once sign-in succeeds, so chat lists can
                // read them.
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            override fun onProgress(progress: Int, status: String) {

            }

            override fun onError(code: Int, message: String) {

            }
        })
    }
}
