// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.message.system;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes a MessagePresenter into SystemFragment's presenter field, taking a fresh get from the
 * provider on each injection; with DaggerMessageComponent's DoubleCheck provider that is one
 * shared instance.
 */
public final class SystemFragment_MembersInjector implements MembersInjector<SystemFragment> {
  private final Provider<MessagePresenter> presenterProvider;

  public SystemFragment_MembersInjector(Provider<MessagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SystemFragment> create(Provider<MessagePresenter> presenterProvider) {
    return new SystemFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SystemFragment instance) {
    // A null fragment fails here with a clear message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
