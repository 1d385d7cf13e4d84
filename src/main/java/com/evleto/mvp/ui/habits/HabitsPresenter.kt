/*
 * Sends the user's habits form through DataManager on an IO thread and reports loading state and
 * the outcome back to the view on the main thread.
 */
package com.evleto.mvp.ui.habits

import com.evleto.mvp.data.source.DataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class HabitsPresenter(val datas: HabitsDatas, val dataManager: DataManager) {
    /**
     * 提交用户习惯表
     */
    fun postHabitsInfo(token: String, params: TreeMap<String, String>) {
        // doOnError runs before the empty error consumer, so a failed request shows the loading
        // error and is swallowed instead of crashing, while stopLoading runs only on completion.
        dataManager.postHabitsInfo(token, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { datas.startLoading() }
                .doOnError { datas.showLoadingError() }
                .doOnComplete { datas.stopLoading() }
                .subscribe({
                    datas.showHabitsInfoResult(it)
                }, { })
    }
}
