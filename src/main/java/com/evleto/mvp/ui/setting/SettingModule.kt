/*
 * Supplies SettingActivity's presenter, built from the activity passed in and the DataManager,
 * with one instance per ActivityScope component.
 */
package com.evleto.mvp.ui.setting

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SettingModule(val view: SettingActivity) {

    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager) : SettingPresenter{
        return SettingPresenter(view,dataManager)
    }
}
