/*
 * Dagger singleton component built from DataSourceModule that hands out the application's
 * DataManager instance.
 */
package com.evleto.mvp

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.data.source.DataSourceModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(DataSourceModule::class))
interface AppComponent {

    fun dataManager():DataManager
}
