/*
 * Dagger member injector for HouserActivity: each injectMembers call asks the held HouserPresenter
 * provider for a value and stores it in the activity's presenter field; create only wraps the
 * constructor.
 */
package com.evleto.mvp.ui.houser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouserActivity_MembersInjector implements MembersInjector<HouserActivity> {
  private final Provider<HouserPresenter> presenterProvider;

  public HouserActivity_MembersInjector(Provider<HouserPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HouserActivity> create(
      Provider<HouserPresenter> presenterProvider) {
    return new HouserActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HouserActivity instance) {
    // A null target fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
