/*
 * Activity-scoped Dagger component that uses AppComponent's bindings plus HomeModule to inject a
 * HomeFragment.
 */
package com.evleto.mvp.ui.home

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(HomeModule::class))
interface HomeComponent {
    fun inject(activity: HomeFragment)
}
