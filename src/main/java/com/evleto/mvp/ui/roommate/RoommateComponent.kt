/*
 * Dagger component that injects RoommateFragment, combining AppComponent's bindings with
 * RoommateModule under ActivityScope.
 */
package com.evleto.mvp.ui.roommate

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RoommateModule::class),dependencies = arrayOf(AppComponent::class))
interface RoommateComponent {
    fun inject(activity: RoommateFragment)
}
