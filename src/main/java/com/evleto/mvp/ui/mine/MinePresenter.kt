/*
 * Presenter for the mine screen. Each request method runs a DataManager call on the IO scheduler
 * and switches to the main thread. It reports loading start and errors to the view, then passes
 * the result to the matching MineDatas callback. It also logs into the chat SDK and formats a
 * price range, filling in defaults. It keeps no state beyond the view and the DataManager it is
 * given.
 */
package com.evleto.mvp.ui.mine

import android.content.Context
import android.util.Log
import com.evleto.mvp.api.WISH_MONEY_HIGH
import com.evleto.mvp.api.WISH_MONEY_LOW
import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.RequestUtil
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class MinePresenter(val datas: MineDatas, val dataManager: DataManager){

    /**
     * Completion runs an empty action, so unlike getLogin this chain does not call stopLoading.
     */
    fun getUserInfo(token: String, url: String) {
        // doOnError informs the view. The empty second lambda still matters: a subscribe with no
        // error consumer sends errors to RxJava's global error handler.
        dataManager.getUserInfo(token, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { }
                .subscribe({ datas.getUserInfo(it) }, { })
    }

    fun getLogin(params: TreeMap<String, String>) {
        dataManager.getLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getLogin(it) }, { })
    }

    /**
     * Same flow as getLogin, but against another DataManager endpoint. Its result also goes to
     * datas.getLogin, so the view gets both answers through one callback.
     */
    fun getLoginAdm(params: TreeMap<String, String>) {
        dataManager.getLoginAdm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getLogin(it) }, { })
    }

    fun getCode(token: String, params: TreeMap<String, String>) {
        dataManager.getCode(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getCode(it) }, { })
    }

    /**
     * The login is asynchronous and uses a password that RequestUtil derives from easemob_id. The
     * outcome is only logged.
     */
    fun loginHuanXin(context: Context, easemob_id: String) {
        val pass = RequestUtil.getEaseMobPasswor(easemob_id)
        EMClient.getInstance().login(easemob_id, pass, object : EMCallBack {
            override fun onSuccess() {
                Log.e("error", "success")
                // Stored conversations are loaded into memory only after login succeeds.
                EMClient.getInstance().chatManager().loadAllConversations()
            }

            override fun onProgress(progress: Int, status: String) {

            }

            override fun onError(code: Int, message: String) {
                Log.e("error", message)
            }
        })
    }

    /**
     * An empty bound falls back to its default before formatting. For example, lowPrice "" and
     * highPrice "3000" pass WISH_MONEY_LOW and "3000" to DataFormatUtils.formatPrice.
     */
    fun formatPrice(context: Context, lowPrice: String, highPrice: String): String {
        val price_low: String
        val price_high: String
        if (lowPrice.length == 0) {
            price_low = WISH_MONEY_LOW
        } else {
            price_low = lowPrice
        }
        if (highPrice.length == 0) {
            price_high = WISH_MONEY_HIGH
        } else {
            price_high = highPrice
        }
        return DataFormatUtils.formatPrice(context, price_low, price_high)
    }

    fun getMineHouse(token: String, params: TreeMap<String, String>) {
        dataManager.getMineHouse(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({ datas.getMineHouse(it) }, { })
    }

    /**
     * The result may be null and is passed on as it is. As in getUserInfo, completion does not
     * call stopLoading.
     */
    fun getQuestionnaire(token: String, params: TreeMap<String, String>) {
        dataManager.getQuestionnaire(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { }
                .subscribe({ datas.showQuestionnaire(it) }, { })
    }
}
