/*
 * Supplies the presenter for SystemFragment and passes the fragment itself as its MessageDatas
 * view. DataManager comes from the component's dependencies.
 */
package com.evleto.mvp.ui.message.system

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MessageModule(val view: SystemFragment) {

    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): MessagePresenter {
        // There is one presenter per component.
        return MessagePresenter(view, dataManager)
    }

}
