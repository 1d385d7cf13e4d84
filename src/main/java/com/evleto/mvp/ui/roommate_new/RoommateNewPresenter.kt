/*
 * Presenter for the roommate screen. Each request method gets its call from dataManager, runs it
 * on an RxJava IO thread, and moves the result to the Android main thread. The result then goes to
 * the matching callback on datas. The loading indicator and error display also go through datas,
 * using startLoading, stopLoading and showLoadingError. Every subscribe call gets an empty error
 * consumer, so failures reach the screen only through doOnError. loginHuanXin is separate from
 * this pattern: it signs the user in to the Hyphenate chat client.
 */
package com.evleto.mvp.ui.roommate_new

import android.content.Context
import android.util.Log
import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class RoommateNewPresenter(val datas: RoommateNewDatas,
    val dataManager: DataManager
    ) {
    /**
     * Only getRoommates stores its subscription here; the other methods drop theirs. Because the
     * field is lateinit, reading it before the first getRoommates call throws.
     */
    private lateinit var  roommatesDisposable  : Disposable

    fun getRoommates(token:String, params: TreeMap<String, String>) {
        // The completion step is empty, so this method never calls stopLoading, even after the
        // progress bar was shown for a blank token.
        roommatesDisposable = dataManager.getRoommates(token, params)
            .subscribeOn(Schedulers.io()).
                 observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // 仅在没有 token 时显示请求进度条
                if(token == null || token.trim().length ==0){
                    datas. startLoading()
                }
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
                }
            .subscribe({ datas.getRoommates(it) }, { })
    }


    /**
     * No token is sent, and the result goes to the same datas.getRoommates callback that
     * getRoommates uses. The screen handles both responses the same way.
     */
    fun getWhatever(params: TreeMap<String, String>) {
        dataManager.getWhatever(params)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // 网络请求  显示请求进度条  **
                datas. startLoading()
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
                datas.stopLoading()
            }
            .subscribe({ datas.getRoommates(it) }, { })
    }


    // 收藏 房友 接口
    fun getLike(token: String, params: TreeMap<String,String>) {
        // stopLoading runs on completion even though this method never calls startLoading. It
        // therefore hides whatever loading state another request left showing.
        dataManager.getLike(token, params)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
                datas.stopLoading()
            }
            .subscribe({ datas.getLike(it) }, { })
    }


    // 取关 房友 接口
    fun getUnLike(token: String, params: TreeMap<String,String>) {
        // This mirrors getLike, with the same stopLoading-on-completion behaviour, and reports to
        // datas.getUnLike.
        dataManager.getUnLike(token, params)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
                datas.stopLoading()
            }
            .subscribe({ datas.getUnLike(it) }, { })
    }

    fun getRoommateClick(token: String, params: TreeMap<String,String>) {
        // The result, the errors and the loading state are all ignored here, so the request only
        // has its server-side effect.
        dataManager.getRoommateClick(token, params)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
            }.doOnComplete {
            }
            .subscribe({ }, { })
    }

    /**
     * The url is passed to dataManager unchanged. A failure shows the error state, but no loading
     * indicator is started or stopped.
     */
    fun getUserInfo(token: String,url: String) {
        dataManager.getUserInfo(token, url)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
            }
            .subscribe({ datas.getUserInfo(it) }, { })
    }
    /**
     * Loading is shown on subscribe and hidden on completion. On failure only showLoadingError
     * runs.
     */
    fun getLogin(params: TreeMap<String, String>) {
        dataManager.getLogin( params)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // 网络请求  显示请求进度条  **
                 datas. startLoading()
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
                datas.stopLoading()
            }
            .subscribe({ datas.getLogin(it) }, { })
    }

    /**
     * The result is sent to datas.getLogin, the same callback getLogin uses, so the screen cannot
     * tell which login path answered.
     */
    fun getLoginAdm(params: TreeMap<String, String>) {
        dataManager.getLoginAdm( params)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // 网络请求  显示请求进度条  **
                 datas. startLoading()
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
                datas.stopLoading()
            }
            .subscribe({ datas.getLogin(it) }, { })
    }

    /**
     * Success goes to datas.getCode, with the usual start, stop and error loading calls.
     */
    fun getCode( token: String,params: TreeMap<String, String>) {
        dataManager.getCode(token, params)
            .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // 网络请求  显示请求进度条  **
                 datas. startLoading()
            }
            .doOnError {
                datas.showLoadingError()
            }.doOnComplete {
                datas.stopLoading()
            }
            .subscribe({ datas.getCode(it) }, { })
    }


    fun loginHuanXin(context:Context,easemob_id:String){
        // The chat password is derived from easemob_id by RequestUtil rather than entered by the
        // user.
        var pass = RequestUtil.getEaseMobPasswor(easemob_id)
        // The login is asynchronous: this method returns at once and the outcome arrives through
        // the callback.
        EMClient.getInstance().login(easemob_id, pass , object: EMCallBack {
            override fun onSuccess() {
                Log.e("error","success")
                // Local conversations are loaded only after a successful login.
                EMClient.getInstance().chatManager().loadAllConversations()
            }
            override fun onProgress(progress: Int, status: String) {
            }
            override fun onError(code: Int, message: String) {
                // The error code is ignored and nothing is reported to datas, so the screen is not
                // told that the login failed.
                Log.e("error",message)
            }
        })
    }

}
