/*
 * Provides the activity-scoped PublicNoPresenter and passes the activity itself in as the
 * presenter's view.
 */
package com.evleto.mvp.ui.publicno

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PublicNoModule(val view: PublicNoActivity) {

    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): PublicNoPresenter {
        return PublicNoPresenter(view, dataManager)
    }

}
