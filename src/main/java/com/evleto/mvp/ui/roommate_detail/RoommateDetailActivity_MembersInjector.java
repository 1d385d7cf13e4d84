// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of a RoommateDetailActivity from a provider. A component holds one of
 * these and calls injectMembers once for each activity it injects.
 */
public final class RoommateDetailActivity_MembersInjector implements MembersInjector<RoommateDetailActivity> {
  private final Provider<RoommateDetailPresenter> presenterProvider;

  public RoommateDetailActivity_MembersInjector(Provider<RoommateDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoommateDetailActivity> create(Provider<RoommateDetailPresenter> presenterProvider) {
    return new RoommateDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoommateDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes a new get() call, so whether the activity gets a shared or a fresh
    // presenter depends on the provider passed to create.
    instance.presenter = presenterProvider.get();
  }
}
