// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publichouse;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of a PublicHouseActivity from a Provider of PublicHavePresenter, so
 * that field must be visible within this package.
 */
public final class PublicHouseActivity_MembersInjector implements MembersInjector<PublicHouseActivity> {
  private final Provider<PublicHavePresenter> presenterProvider;

  public PublicHouseActivity_MembersInjector(Provider<PublicHavePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PublicHouseActivity> create(Provider<PublicHavePresenter> presenterProvider) {
    return new PublicHouseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PublicHouseActivity instance) {
    // Rejects a null activity with NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs on each call and replaces whatever presenter the activity already held with the
    // provider's current result.
    instance.presenter = presenterProvider.get();
  }
}
