// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_detail.with_house;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns a RoommateDetailHousePresenter to the activity's presenter field.
 * DaggerRoommateDetailHouseComponent creates this injector over its DoubleCheck provider and calls
 * it from inject.
 */
public final class RoommateDetailHouseActivity_MembersInjector implements MembersInjector<RoommateDetailHouseActivity> {
  private final Provider<RoommateDetailHousePresenter> presenterProvider;

  public RoommateDetailHouseActivity_MembersInjector(Provider<RoommateDetailHousePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoommateDetailHouseActivity> create(Provider<RoommateDetailHousePresenter> presenterProvider) {
    return new RoommateDetailHouseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoommateDetailHouseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Through that component the provider returns the same cached presenter each time. Injecting
    // two activities, or one activity twice, leaves them sharing one presenter.
    instance.presenter = presenterProvider.get();
  }
}
