/*
 * Dagger module that passes the activity to the presenter as its PersonInfoDatas view, so results
 * return to PersonInfoActivity, with one presenter per activity scope.
 */
package com.evleto.mvp.ui.personInfo

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PersonInfoModule(val view: PersonInfoActivity) {

    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): PersonInfoPresenter =
        PersonInfoPresenter(view,dataManager)
}
