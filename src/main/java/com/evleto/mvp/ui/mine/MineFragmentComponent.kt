/*
 * Dagger component that injects MineFragment, taking DataManager from AppComponent and the
 * presenter from MineFragmentModule.
 */
package com.evleto.mvp.ui.mine

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(MineFragmentModule::class)])
interface MineFragmentComponent {
    fun inject(activity: MineFragment)
}
