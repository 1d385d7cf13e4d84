/*
 * Dagger member injector for HabitsActivity: each injectMembers call asks the held HabitsPresenter
 * provider for a value and writes it into the activity's presenter field; create only wraps the
 * constructor.
 */
package com.evleto.mvp.ui.habits;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HabitsActivity_MembersInjector implements MembersInjector<HabitsActivity> {
  private final Provider<HabitsPresenter> presenterProvider;

  public HabitsActivity_MembersInjector(Provider<HabitsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HabitsActivity> create(
      Provider<HabitsPresenter> presenterProvider) {
    return new HabitsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HabitsActivity instance) {
    // A null target fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
