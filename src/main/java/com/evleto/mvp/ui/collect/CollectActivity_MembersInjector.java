/*
 * Dagger member injector for CollectActivity: each injectMembers call asks the held
 * CollectPresenter provider for a value and stores it in the activity's presenter field; create
 * only wraps the constructor.
 */
package com.evleto.mvp.ui.collect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectActivity_MembersInjector implements MembersInjector<CollectActivity> {
  private final Provider<CollectPresenter> presenterProvider;

  public CollectActivity_MembersInjector(Provider<CollectPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectActivity> create(
      Provider<CollectPresenter> presenterProvider) {
    return new CollectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectActivity instance) {
    // A null target fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
