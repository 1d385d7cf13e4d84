/*
 * Runs the message screen's network requests and chat login. Each request subscribes to a
 * DataManager stream on the IO scheduler, switches to the main thread, and passes the result to
 * the MessageMainDatas view. Login, admin login and code requests also drive the view's loading
 * callbacks. The Hyphenate login derives a password and loads conversations once it succeeds.
 */
package com.evleto.mvp.ui.message

import android.content.Context
import android.util.Log

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class MessageMainPresenter (val datas: MessageMainDatas, val dataManager: DataManager){

    /**
     * The side-effect hooks are empty, so fetching user info shows no loading or error state.
     */
    fun getUserInfo(token:String,url:String){
        dataManager.getUserInfo(token,url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                }
                .doOnError{
                }
                .doOnComplete{
                }
                .subscribe({ response ->
                    datas.getUserInfo(response)
                }, { })
    }


    /**
     * On failure showLoadingError runs but stopLoading does not, because doOnComplete fires only
     * on normal completion. The empty error consumer then absorbs the error so it does not reach
     * RxJava's global handler.
     */
    fun getLogin(params: TreeMap<String, String>){
        dataManager.getLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    datas.startLoading()
                }
                .doOnError{
                    datas.showLoadingError()
                }
                .doOnComplete{
                    datas.stopLoading()
                }
                .subscribe({ response ->
                    datas.getLogin(response)
                }, { })
    }

    /**
     * Calls the admin login endpoint but delivers the response through the same datas.getLogin
     * callback as getLogin.
     */
    fun getLoginAdm(params: TreeMap<String, String>){
        dataManager.getLoginAdm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    datas.startLoading()
                }
                .doOnError{
                    datas.showLoadingError()
                }
                .doOnComplete{
                    datas.stopLoading()
                }
                .subscribe({ response ->
                    datas.getLogin(response)
                }, { })
    }

    fun getCode(token: String,params: TreeMap<String, String>){
        dataManager.getCode(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    datas.startLoading()
                }
                .doOnError{
                    datas.showLoadingError()
                }
                .doOnComplete{
                    datas.stopLoading()
                }
                .subscribe({ response ->
                    datas.getCode(response)
                }, { })
    }

    fun loginHuanXin(context: Context, easemob_id: String){
        // The password comes from easemob_id through RequestUtil instead of being passed in.
        val password = RequestUtil.getEaseMobPasswor(easemob_id)

        EMClient.getInstance().login(easemob_id, password, object : EMCallBack {
            override fun onSuccess() {
                Log.e("error", "success")
                // Conversations are loaded into the chat manager only after login succeeds.
                EMClient.getInstance().chatManager().loadAllConversations()
            }

            override fun onProgress(progress: Int, status: String) {

            }

            // Failures are only logged, and no view callback runs.
            override fun onError(code: Int, message: String) {
                Log.e("error", message)
            }
        })
    }

}
