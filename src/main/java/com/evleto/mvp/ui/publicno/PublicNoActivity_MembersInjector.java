// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publicno;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the presenter of a PublicNoActivity from the held provider. Because the field is written
 * directly, it cannot be private.
 */
public final class PublicNoActivity_MembersInjector implements MembersInjector<PublicNoActivity> {
  private final Provider<PublicNoPresenter> presenterProvider;

  public PublicNoActivity_MembersInjector(Provider<PublicNoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PublicNoActivity> create(Provider<PublicNoPresenter> presenterProvider) {
    return new PublicNoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PublicNoActivity instance) {
    // A null activity throws NullPointerException here, and the provider is never called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any earlier presenter in the field is overwritten each time injectMembers runs.
    instance.presenter = presenterProvider.get();
  }
}
