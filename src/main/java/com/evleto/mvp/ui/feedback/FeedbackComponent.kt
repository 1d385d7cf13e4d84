/*
 * Dagger component that injects FeedBackActivity; the DataManager parameter that the module needs
 * is supplied through AppComponent.
 */
package com.evleto.mvp.ui.feedback

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(FeedbackModule::class))
interface FeedbackComponent {
    fun inject(activity: FeedBackActivity)
}
