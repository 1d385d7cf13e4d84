/*
 * Dagger component that builds the main screen's graph from AppComponent's bindings plus
 * MainActivityModule2 and injects MainActivityNew.
 */
package com.evleto.mvp.ui.main2

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(MainActivityModule2::class))
interface MainActivityComponent2 {
    fun inject(activity: MainActivityNew)
}
