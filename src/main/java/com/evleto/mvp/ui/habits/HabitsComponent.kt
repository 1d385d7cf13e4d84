/*
 * Activity-scoped Dagger component building HabitsActivity's dependencies from AppComponent and
 * HabitsModule.
 */
package com.evleto.mvp.ui.habits

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(HabitsModule::class)])
interface HabitsComponent {
    fun inject(activity: HabitsActivity)
}
