// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns a RoommatePresenter from the provider directly to a RoommateFragment's presenter field,
 * so that field must be visible to this class.
 */
public final class RoommateFragment_MembersInjector implements MembersInjector<RoommateFragment> {
  private final Provider<RoommatePresenter> presenterProvider;

  public RoommateFragment_MembersInjector(Provider<RoommatePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoommateFragment> create(Provider<RoommatePresenter> presenterProvider) {
    return new RoommateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoommateFragment instance) {
    // A null fragment raises NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites the fragment's presenter with the provider's result for that call.
    instance.presenter = presenterProvider.get();
  }
}
