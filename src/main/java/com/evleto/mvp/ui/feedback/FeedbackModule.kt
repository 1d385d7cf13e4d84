/*
 * Supplies one FeedbackPresenter per component, built with the given activity as its view and the
 * injected DataManager.
 */
package com.evleto.mvp.ui.feedback

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class FeedbackModule(val view: FeedBackActivity) {

    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): FeedbackPresenter {
        return FeedbackPresenter(view, dataManager)
    }
}
