// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_new;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter field. DaggerRoommateNewComponent creates this injector over its
 * cached presenter provider and calls injectMembers from inject.
 */
public final class RoommateNewFragment_MembersInjector implements MembersInjector<RoommateNewFragment> {
  private final Provider<RoommateNewPresenter> presenterProvider;

  public RoommateNewFragment_MembersInjector(Provider<RoommateNewPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoommateNewFragment> create(Provider<RoommateNewPresenter> presenterProvider) {
    return new RoommateNewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoommateNewFragment instance) {
    // A null fragment is rejected before the provider is touched, so no presenter is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a plain field assignment, so injecting again overwrites whatever presenter was set
    // before.
    instance.presenter = presenterProvider.get();
  }
}
