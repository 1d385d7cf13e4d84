/*
 * Activity-scoped Dagger component that combines AppComponent's bindings with QuestionModule to
 * inject a QuestionActivity.
 */
package com.evleto.mvp.ui.question

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(QuestionModule::class)])
interface QuestionComponent {
    fun inject(activity: QuestionActivity)
}
