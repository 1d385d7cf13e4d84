/*
 * Runs the roommate screen's requests through DataManager and hands each response to the matching
 * RoommateDatas callback, and also logs into the Hyphenate chat server. Every DataManager call
 * here subscribes on the IO scheduler and observes on the Android main thread. Most calls also
 * drive the view's loading hooks around the request. The only state kept is the last list
 * subscription, so methods can be called in any order. getLogin and getLoginAdm both report
 * through the same getLogin callback.
 */
package com.evleto.mvp.ui.roommate

import android.content.Context
import android.util.Log
import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class RoommatePresenter(val datas: RoommateDatas, val dataManager: DataManager) {
    /**
     * Holds the subscription of the latest getRoommates request; each call overwrites it, and no
     * other request's subscription is kept.
     */
    private var roommatesDisposable: Disposable? = null

    /**
     *获取合租人列表
     * @param token 请求头
     * */
    fun getRoommates(token: String, params: TreeMap<String, String>) {
        // doOnSubscribe sits below subscribeOn, so startLoading runs on the calling thread at
        // subscribe time, while the later hooks run on the main thread. With token "  ", trim()
        // leaves it empty and the spinner shows; with "abc" the list loads without it, though
        // stopLoading still fires on completion.
        roommatesDisposable = dataManager.getRoommates(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // 仅在 token 为空时显示加载
                if (token != null && token.trim().isNotEmpty()){}else{
                    datas.startLoading()
                }
            }
            .doOnError {
                // The empty error consumer passed to subscribe below exists so RxJava does not
                // forward this error to its global error handler; the failure has already been
                // reported here.
                datas.showLoadingError()
            }
            .doOnComplete {
                datas.stopLoading()
            }
            .subscribe({
                datas.getRoommates(it)
            }, { })
    }

    /**
     * Sends params with no token header and full loading hooks, and delivers the result through
     * the same getRoommates callback as the list request; its subscription is not stored.
     */
    fun getWhatever(params: TreeMap<String, String>) {
        dataManager.getWhatever(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                datas.startLoading()
            }
            .doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
                datas.stopLoading()
            }
            .subscribe({
                datas.getRoommates(it)
            }, { })

    }

    /**
     *喜欢
     * @param token 请求头
     * */
    fun getLike(token: String, params: TreeMap<String, String>) {
        // Nothing here starts the loading indicator, yet completion and failure still call
        // stopLoading and showLoadingError, so the view must accept those without a preceding
        // startLoading.
        dataManager.getLike(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
                datas.stopLoading()
            }
            .subscribe({
                datas.getLike(it)
            }, { })
    }

    /**
     *不喜欢
     * @param token 请求头
     * */
    fun getUnLike(token: String, params: TreeMap<String, String>) {
        // Same flow as getLike, delivering the response to getUnLike instead.
        dataManager.getUnLike(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
                datas.stopLoading()
            }
            .subscribe({
                datas.getUnLike(it)
            }, { })
    }

    /**
     *点击头像
     * @param token 请求头
     * */
    fun getRoommateClick(token: String, params: TreeMap<String, String>) {
        dataManager.getRoommateClick(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
            }
            .doOnComplete {
            }
            .subscribe({

            }, { })
    }

    /**
     *用户信息
     * @param token 请求头
     * */
    fun getUserInfo(token: String, url: String) {
        // This call drives no loading state; a failure shows the loading error.
        dataManager.getUserInfo(token, url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
            }
            .subscribe({
                datas.getUserInfo(it)
            }, { })
    }

    /**
     * 登录
     * */
    fun getLogin(params: TreeMap<String, String>) {
        // Login takes no token; the response goes to the getLogin callback, which getLoginAdm also
        // uses.
        dataManager.getLogin(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                datas.startLoading()
            }.doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
                datas.stopLoading()
            }
            .subscribe({
                datas.getLogin(it)
            }, { })
    }

    /**
     * 管理员登录
     * */
    fun getLoginAdm(params: TreeMap<String, String>) {
        // Same flow as getLogin but through DataManager.getLoginAdm; because both feed getLogin,
        // the view receives the two results through the same callback.
        dataManager.getLoginAdm(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                datas.startLoading()
            }.doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
                datas.stopLoading()
            }
            .subscribe({
                datas.getLogin(it)
            }, { })
    }


    /**
     *验证码
     * */
    fun getCode(token: String, params: TreeMap<String, String>) {
        // Unlike the login calls, requesting a code passes the token header, and the view receives
        // only a BaseEmpty.
        dataManager.getCode(token, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                datas.startLoading()
            }.doOnError {
                datas.showLoadingError()
            }
            .doOnComplete {
                datas.stopLoading()
            }
            .subscribe({
                datas.getCode(it)
            }, { })
    }


    /**
     * Returns at once: the password comes from RequestUtil given easemob_id, and the login outcome
     * arrives only in the callback below.
     */
    fun loginHuanXin(context: Context, easemob_id: String) {
        var pass: String = RequestUtil.getEaseMobPasswor(easemob_id)

        EMClient.getInstance().login(easemob_id, pass, object : EMCallBack {

            override fun onSuccess() {
                Log.e("error", "success")
                // After a successful login, loadAllConversations loads the locally stored
                // conversations into the chat manager's memory.
                EMClient.getInstance().chatManager().loadAllConversations();

            }

            override fun onProgress(progress: Int, status: String) {
            }

            // A failed chat login is only logged; the view is not notified.
            override fun onError(code: Int, message: String) {
                Log.e("error", message)
            }
        })
    }
}
