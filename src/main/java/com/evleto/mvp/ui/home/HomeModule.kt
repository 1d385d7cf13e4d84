/*
 * Gives Dagger a HomePresenter bound to the given HomeFragment and an injected DataManager, scoped
 * per ActivityScope.
 */
package com.evleto.mvp.ui.home

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class HomeModule(val view: HomeFragment) {

    @Provides
    @ActivityScope
    fun providePresenter(dataManager: DataManager): HomePresenter {
        return HomePresenter(view, dataManager)
    }
}
