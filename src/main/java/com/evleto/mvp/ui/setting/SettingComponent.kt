/*
 * Dagger component for the settings screen that depends on AppComponent, uses SettingModule and
 * injects SettingActivity.
 */
package com.evleto.mvp.ui.setting

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class],modules = [SettingModule::class])
interface SettingComponent {

    fun inject(activity : SettingActivity)
}
