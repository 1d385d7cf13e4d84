// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publish.frament.haveroom;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the presenter field of a HaveRoomFragment from a Provider of HaveRoomPresenter, which
 * requires that field to be accessible from this package.
 */
public final class HaveRoomFragment_MembersInjector implements MembersInjector<HaveRoomFragment> {
  private final Provider<HaveRoomPresenter> presenterProvider;

  public HaveRoomFragment_MembersInjector(Provider<HaveRoomPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HaveRoomFragment> create(Provider<HaveRoomPresenter> presenterProvider) {
    return new HaveRoomFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HaveRoomFragment instance) {
    // Fails with NullPointerException for a null fragment before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches from the provider and replaces the fragment's current presenter.
    instance.presenter = presenterProvider.get();
  }
}
