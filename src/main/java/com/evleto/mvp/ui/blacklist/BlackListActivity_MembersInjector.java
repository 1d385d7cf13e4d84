package com.evleto.mvp.ui.blacklist;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of an existing BlackListActivity from presenterProvider. A null
 * activity is rejected with NullPointerException before the provider is consulted.
 */
public final class BlackListActivity_MembersInjector implements MembersInjector<BlackListActivity> {
  private final Provider<BlackListPresenter> presenterProvider;

  public BlackListActivity_MembersInjector(Provider<BlackListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlackListActivity> create(
      Provider<BlackListPresenter> presenterProvider) {
    return new BlackListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlackListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it cannot be private. Each call asks the provider again
    // and overwrites any presenter already set.
    instance.presenter = presenterProvider.get();
  }
}
