// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets HomeFragment's presenter field from the given provider with a new get on each call, so
 * whether fragments share a presenter depends on the provider, which DaggerHomeComponent memoizes.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null fragment is rejected up front instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
