/*
 * Supplies one HouserPresenter per activity scope, built from the given activity as its view plus
 * DataManager.
 */
package com.evleto.mvp.ui.houser

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class HouserModule(val view: HouserActivity){
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): HouserPresenter{
        return HouserPresenter(view, dataManager)
    }
}
