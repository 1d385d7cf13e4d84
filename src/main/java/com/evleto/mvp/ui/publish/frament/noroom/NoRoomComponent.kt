/*
 * Dagger component that builds on AppComponent and NoRoomModule to inject NoRoomFragment within
 * activity scope.
 */
package com.evleto.mvp.ui.publish.frament.noroom

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class),modules = arrayOf(NoRoomModule::class))
interface NoRoomComponent{

    fun inject(fragment: NoRoomFragment):Unit
}
