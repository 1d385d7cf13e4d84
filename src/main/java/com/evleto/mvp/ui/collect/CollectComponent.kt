/*
 * Dagger component that injects CollectActivity from CollectModule plus the bindings AppComponent
 * exposes.
 */
package com.evleto.mvp.ui.collect

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = arrayOf(CollectModule::class), dependencies = arrayOf(AppComponent::class))
interface CollectComponent {
    fun inject(activity: CollectActivity)
}
