/*
 * Dagger module that supplies one activity-scoped CollectPresenter, built from this activity as
 * its view and the injected DataManager.
 */
package com.evleto.mvp.ui.collect

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class CollectModule(val view: CollectActivity) {
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): CollectPresenter{
        return CollectPresenter(view, dataManager)
    }
}
