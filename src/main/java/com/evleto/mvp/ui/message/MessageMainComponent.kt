/*
 * Dagger component that injects MessageFragment from MessageMainModule and the bindings exposed by
 * AppComponent.
 */
package com.evleto.mvp.ui.message

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(
    modules = [MessageMainModule::class],
    dependencies = [AppComponent::class]
)
interface MessageMainComponent {
    fun inject(activity: MessageFragment)
}
