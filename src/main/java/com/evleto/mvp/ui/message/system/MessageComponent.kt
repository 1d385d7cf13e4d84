/*
 * Builds activity-scoped injection for SystemFragment from MessageModule plus the bindings
 * AppComponent exposes.
 */
package com.evleto.mvp.ui.message.system

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = arrayOf(MessageModule::class), dependencies = arrayOf(AppComponent::class))
interface MessageComponent {

    fun inject(activity:SystemFragment)

}
