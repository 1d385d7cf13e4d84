/*
 * Dagger component, scoped per activity, that fills CharacterTagsActivity's injected fields from
 * AppComponent and CharacterTagsModule.
 */
package com.evleto.mvp.ui.character

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [(CharacterTagsModule::class)])
interface CharacterTagsComponent{
    fun inject(activity: CharacterTagsActivity)
}
