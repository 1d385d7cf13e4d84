/*
 * Dagger module that builds one scoped MessageMainPresenter per component from the held fragment
 * and the graph's DataManager.
 */
package com.evleto.mvp.ui.message

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MessageMainModule(val view: MessageFragment) {
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): MessageMainPresenter {
        return MessageMainPresenter(view, dataManager)
    }
}
