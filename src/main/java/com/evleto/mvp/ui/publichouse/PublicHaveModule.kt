/*
 * Dagger module that keeps the activity and provides one PublicHavePresenter per activity scope,
 * with that activity serving as its view.
 */
package com.evleto.mvp.ui.publichouse

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class PublicHaveModule(val view: PublicHouseActivity) {
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager) = PublicHavePresenter(view, dataManager)
}
