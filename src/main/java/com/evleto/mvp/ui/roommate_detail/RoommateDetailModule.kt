/*
 * Dagger module that holds the activity and gives it, as the view, to an activity-scoped presenter
 * along with the data manager.
 */
package com.evleto.mvp.ui.roommate_detail

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class RoommateDetailModule(val view: RoommateDetailActivity){

    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager):  RoommateDetailPresenter{
        return RoommateDetailPresenter(view, dataManager)
    }
}
