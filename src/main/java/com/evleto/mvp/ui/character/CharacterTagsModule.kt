/*
 * Dagger module that builds one CharacterTagsPresenter per activity scope, passing the given
 * activity as its view along with the injected DataManager.
 */
package com.evleto.mvp.ui.character

import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class CharacterTagsModule(val datas: CharacterTagsActivity){
    @ActivityScope
    @Provides
    fun providePresenter(dataManager: DataManager): CharacterTagsPresenter {
        return CharacterTagsPresenter(this.datas, dataManager)
    }
}
