/*
 * Provides one presenter per activity scope, using the activity itself as the view callbacks and
 * the injected DataManager.
 */
package com.evleto.mvp.ui.roommate_detail.with_house

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class RoommateDetailHouseModule(val view: RoommateDetailHouseActivity) {
    @Provides
    @ActivityScope
    fun providePresenter(dataManager: DataManager) = RoommateDetailHousePresenter(view, dataManager)
}
