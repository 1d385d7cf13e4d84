/*
 * Activity-scoped Dagger component that takes AppComponent as a dependency and uses
 * AgreementModule to inject AgreementActivity's fields.
 */
package com.evleto.mvp.ui.agreement

import com.evleto.mvp.AppComponent
import com.evleto.mvp.ui.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [AgreementModule::class])
interface AgreementComponent {

    fun inject(activity: AgreementActivity)

}
