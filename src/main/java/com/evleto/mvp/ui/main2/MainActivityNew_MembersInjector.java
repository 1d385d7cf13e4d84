/*
 * Dagger member injector for MainActivityNew: each injectMembers call asks the held MainPresenter2
 * provider for a value and assigns it to the activity's presenter field; create only wraps the
 * constructor.
 */
package com.evleto.mvp.ui.main2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityNew_MembersInjector implements MembersInjector<MainActivityNew> {
  private final Provider<MainPresenter2> presenterProvider;

  public MainActivityNew_MembersInjector(Provider<MainPresenter2> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivityNew> create(
      Provider<MainPresenter2> presenterProvider) {
    return new MainActivityNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivityNew instance) {
    // A null target fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
