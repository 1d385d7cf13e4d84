/*
 * Dagger component that gives HaveRoomFragment its presenter from HaveRoomModule, using
 * AppComponent as a dependency.
 */
package com.evleto.mvp.ui.publish.frament.haveroom

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@Component(modules = arrayOf(HaveRoomModule::class), dependencies = arrayOf(AppComponent::class))
@ActivityScope
interface HaveRoomComponent {
    fun inject(fragment : HaveRoomFragment)
}
