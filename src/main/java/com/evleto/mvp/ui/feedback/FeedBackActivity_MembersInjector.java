/*
 * Dagger member injector for FeedBackActivity: each injectMembers call asks the held
 * FeedbackPresenter provider for a value and assigns it to the activity's presenter field; create
 * only wraps the constructor.
 */
package com.evleto.mvp.ui.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedBackActivity_MembersInjector(Provider<FeedbackPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedBackActivity> create(
      Provider<FeedbackPresenter> presenterProvider) {
    return new FeedBackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    // A null activity throws NullPointerException here, so the provider is never asked for a
    // presenter it could not store.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
