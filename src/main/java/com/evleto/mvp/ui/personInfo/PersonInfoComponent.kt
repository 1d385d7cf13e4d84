/*
 * Dagger component scoped per activity, built on AppComponent, injecting the PersonInfoModule
 * presenter into PersonInfoActivity.
 */
package com.evleto.mvp.ui.personInfo

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class),
        modules = arrayOf(PersonInfoModule::class))
interface PersonInfoComponent {

    fun inject(activity: PersonInfoActivity)
}
