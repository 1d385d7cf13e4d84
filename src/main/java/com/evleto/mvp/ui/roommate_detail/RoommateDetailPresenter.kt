/*
 * Sends the roommate detail screen's requests through the data manager and hands each reply to the
 * view. Every request subscribes on the IO scheduler and delivers on the main thread. The view's
 * loading indicator starts at subscription, shows an error on failure and stops on completion, so
 * a failed call ends without stopLoading. The chat login is separate: it derives a password from
 * the chat id and loads local conversations once the SDK reports success.
 */
package com.evleto.mvp.ui.roommate_detail

import android.content.Context
import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class  RoommateDetailPresenter(val datas : RoommateDetailDatas,val dataManager:DataManager){
    /**
     * The reply goes to getMataDatas. The empty error handler runs after doOnError has shown the
     * error, and it stops RxJava from sending the failure to its global error handler.
     */
    fun getMateDatas(token: String, params:TreeMap<String,String>){
        dataManager.getMateDatas(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError{ datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe ({datas.getMataDatas(it)}, { })
    }

    /**
     * Same chain as the data request. Only the callback differs, so the view learns the result
     * through getLike.
     */
    fun getLike(token: String, params:TreeMap<String,String>){
        dataManager.getLike(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError{ datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe ({datas.getLike(it)}, { })
    }

    /**
     * Mirror of getLike, with the reply routed to getUnLike.
     */
    fun getUnLike(token: String, params:TreeMap<String,String>){
        dataManager.getUnLike(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError{ datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe ({datas.getUnLike(it)}, { })
    }

    fun getLogout(token: String, params:TreeMap<String,String>){
        // Sends the logout request. The view has no logout callback, so the reply is not passed on.
        dataManager.getLogout(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError{ datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe ({ }, { })
    }


    /**
     * Login takes no token, since it is the call that produces the credentials.
     */
    fun getLogin(params:TreeMap<String,String>){
        dataManager.getLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError{ datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe ({datas.getLogin(it)}, { })
    }

    /**
     * Admin login reuses the getLogin callback, so the view handles both login replies in one
     * place.
     */
    fun getLoginAdm(params:TreeMap<String,String>){
        dataManager.getLoginAdm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError{ datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe ({datas.getLogin(it)}, { })
    }

    /**
     * Code request, with the reply passed to getCode.
     */
    fun getCode(token: String,params:TreeMap<String,String>){
        dataManager.getCode(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError{ datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe ({datas.getCode(it)}, { })
    }

    // Logs in to the chat service and loads the local conversations once logged in
    fun loginHuanXin(context:Context,easemob_id:String){
        // The caller gives only the chat id, and RequestUtil computes the matching password from
        // it.
        val pass =  RequestUtil.getEaseMobPasswor(easemob_id)
        // The login is asynchronous, and this method returns before any callback runs.
        EMClient.getInstance().login(easemob_id, pass, object : EMCallBack {
            override fun onSuccess() {
                // Conversations are loaded only after a successful login, so local chat history is
                // not read for a session that failed.
                EMClient.getInstance().chatManager().loadAllConversations()
            }

            override fun onProgress(progress: Int, status: String) {
            }

            // Login failures are ignored, so the caller gets no sign that chat is unavailable.
            override fun onError(code: Int, message: String) {

            }

        })
    }

}
