/*
 * Dagger module providing one activity-scoped HabitsPresenter built from this activity and the
 * injected DataManager.
 */
package com.evleto.mvp.ui.habits

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class HabitsModule(val view: HabitsActivity) {

    @Provides
    @ActivityScope
    fun providePresenter(dataManager: DataManager) = HabitsPresenter(view, dataManager)
}
