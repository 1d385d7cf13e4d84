/*
 * Supplies one RoommatePresenter per ActivityScope, using the fragment given at construction as
 * its callback target and the injected DataManager.
 */
package com.evleto.mvp.ui.roommate

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class RoommateModule(val view: RoommateFragment ) {
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): RoommatePresenter {
        return RoommatePresenter(view, dataManager)
    }
}
