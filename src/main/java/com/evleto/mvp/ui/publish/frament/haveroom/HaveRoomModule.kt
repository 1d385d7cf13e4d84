/*
 * Dagger module that builds one HaveRoomPresenter per component, wired to the fragment passed in
 * here.
 */
package com.evleto.mvp.ui.publish.frament.haveroom

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class HaveRoomModule(val view: HaveRoomFragment) {
    @Provides
    @ActivityScope
    fun providePresenter(dataManager: DataManager): HaveRoomPresenter {
        return HaveRoomPresenter(view, dataManager)
    }
}
