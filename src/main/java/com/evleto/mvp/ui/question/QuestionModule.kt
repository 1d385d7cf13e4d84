/*
 * Dagger module holding the activity, which also serves as the presenter's view, and building one
 * QuestionPresenter per activity scope.
 */
package com.evleto.mvp.ui.question

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class QuestionModule(val view: QuestionActivity) {
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): QuestionPresenter {
        return QuestionPresenter(view, dataManager)
    }
}
