/*
 * Dagger module that holds the activity and builds one activity-scoped presenter from it, using
 * the activity as the view and the injected DataManager as the source.
 */
package com.evleto.mvp.ui.agreement

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class AgreementModule(val view: AgreementActivity) {

    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): AgreementPresenter {
        return AgreementPresenter(view, dataManager)
    }

}
