/*
 * Fills the presenter field of an existing AgreementActivity from presenterProvider. A null
 * activity is rejected with NullPointerException before the provider is consulted.
 */
package com.evleto.mvp.ui.agreement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreementActivity_MembersInjector implements MembersInjector<AgreementActivity> {
  private final Provider<AgreementPresenter> presenterProvider;

  public AgreementActivity_MembersInjector(
      Provider<AgreementPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgreementActivity> create(
      Provider<AgreementPresenter> presenterProvider) {
    return new AgreementActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AgreementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it cannot be private. Each call asks the provider again
    // and replaces any presenter already there.
    instance.presenter = presenterProvider.get();
  }
}
