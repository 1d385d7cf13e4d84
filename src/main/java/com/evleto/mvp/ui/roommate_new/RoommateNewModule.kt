/*
 * Dagger module that holds the fragment and provides an ActivityScope RoommateNewPresenter built
 * from that fragment and the injected DataManager.
 */
package com.evleto.mvp.ui.roommate_new

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class RoommateNewModule(val view: RoommateNewFragment) {
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): RoommateNewPresenter {
        return RoommateNewPresenter(view, dataManager)
    }
}
