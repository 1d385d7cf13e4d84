/*
 * Dagger module that holds the fragment, so MinePresenter can be built with that fragment as its
 * view callback.
 */
package com.evleto.mvp.ui.mine

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MineFragmentModule(val view: MineFragment) {

    /**
     * Within one component, activity scope gives every injection the same presenter.
     */
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): MinePresenter {
        return MinePresenter(view, dataManager)
    }
}
