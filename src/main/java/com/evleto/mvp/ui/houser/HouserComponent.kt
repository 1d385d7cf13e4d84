/*
 * Activity-scoped Dagger component combining AppComponent with HouserModule to fill
 * HouserActivity's injected fields.
 */
package com.evleto.mvp.ui.houser

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(HouserModule::class))
interface HouserComponent{
    fun inject(activity: HouserActivity)
}
