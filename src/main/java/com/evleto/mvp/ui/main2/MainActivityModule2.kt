/*
 * Dagger module that takes the activity as the view and provides one activity-scoped
 * MainPresenter2 built with the DataManager.
 */
package com.evleto.mvp.ui.main2

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MainActivityModule2(val view: MainActivityNew){
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager) : MainPresenter2{
        return MainPresenter2(view, dataManager)
    }
}
