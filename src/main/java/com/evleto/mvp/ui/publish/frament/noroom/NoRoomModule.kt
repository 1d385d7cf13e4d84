/*
 * Dagger module that keeps the fragment it was built with and provides an activity-scoped
 * NoRoomPresenter made from that fragment and the injected DataManager.
 */
package com.evleto.mvp.ui.publish.frament.noroom

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class NoRoomModule(val view:NoRoomFragment){
    /**
    * 将Presenter的实例提供给任意类中@Inject public Presenter useName
    */
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager)=NoRoomPresenter(view,dataManager)

}
