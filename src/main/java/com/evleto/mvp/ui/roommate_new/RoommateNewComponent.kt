/*
 * Dagger component that depends on AppComponent and uses RoommateNewModule to inject a
 * RoommateNewFragment within ActivityScope.
 */
package com.evleto.mvp.ui.roommate_new

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(RoommateNewModule::class))
interface RoommateNewComponent {
    fun inject(activity: RoommateNewFragment)
}
