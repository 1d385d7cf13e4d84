// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publish.frament.noroom;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets a NoRoomFragment's presenter field straight from the provider, so that field has to be
 * visible to this class.
 */
public final class NoRoomFragment_MembersInjector implements MembersInjector<NoRoomFragment> {
  private final Provider<NoRoomPresenter> presenterProvider;

  public NoRoomFragment_MembersInjector(Provider<NoRoomPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NoRoomFragment> create(Provider<NoRoomPresenter> presenterProvider) {
    return new NoRoomFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NoRoomFragment instance) {
    // A null fragment is rejected with NullPointerException before any presenter is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Repeated calls overwrite the field with whatever the provider returns that time.
    instance.presenter = presenterProvider.get();
  }
}
