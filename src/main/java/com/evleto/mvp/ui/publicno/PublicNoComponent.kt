/*
 * Dagger component that injects PublicNoActivity, scoped per activity, using AppComponent's
 * bindings plus PublicNoModule.
 */
package com.evleto.mvp.ui.publicno

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(PublicNoModule::class))
interface PublicNoComponent{
    fun inject(activity: PublicNoActivity)
}
