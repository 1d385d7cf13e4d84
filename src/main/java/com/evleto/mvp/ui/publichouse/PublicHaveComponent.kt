/*
 * Activity-scoped Dagger component that injects PublicHouseActivity, using AppComponent's bindings
 * plus the presenter provided by PublicHaveModule.
 */
package com.evleto.mvp.ui.publichouse

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [(PublicHaveModule::class)])
interface PublicHaveComponent {
    fun inject(activity: PublicHouseActivity)
}
