/*
 * Dagger component, scoped to one activity, that uses the app component's bindings and the detail
 * module to inject the roommate detail activity.
 */
package com.evleto.mvp.ui.roommate_detail

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(RoommateDetailModule::class)])
interface RoommateDetailComponent{
    fun inject(activity: RoommateDetailActivity)
}
