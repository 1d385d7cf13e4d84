/*
 * Dagger component for the house roommate detail screen, combining AppComponent bindings with the
 * screen module to inject the activity.
 */
package com.evleto.mvp.ui.roommate_detail.with_house

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(RoommateDetailHouseModule::class))
interface RoommateDetailHouseComponent {
    fun inject(activity: RoommateDetailHouseActivity)
}
