/*
 * Dagger module that keeps the activity and provides one activity-scoped BlackListPresenter built
 * from it and the DataManager.
 */
package com.evleto.mvp.ui.blacklist

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class BlackListModule(val view: BlackListActivity) {
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): BlackListPresenter {
        return BlackListPresenter(view, dataManager)
    }
}
