/*
 * Dagger component, scoped to the activity, that takes bindings from AppComponent and
 * BlackListModule and injects BlackListActivity.
 */
package com.evleto.mvp.ui.blacklist

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = arrayOf(BlackListModule::class), dependencies = arrayOf(AppComponent::class))
interface BlackListComponent {
    fun inject(activity: BlackListActivity)
}
