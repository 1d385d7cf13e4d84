// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.question;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes a QuestionPresenter from the provider into a QuestionActivity's presenter field, which
 * therefore cannot be private.
 */
public final class QuestionActivity_MembersInjector implements MembersInjector<QuestionActivity> {
  private final Provider<QuestionPresenter> presenterProvider;

  public QuestionActivity_MembersInjector(Provider<QuestionPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuestionActivity> create(Provider<QuestionPresenter> presenterProvider) {
    return new QuestionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuestionActivity instance) {
    // Throws NullPointerException for a null activity without calling the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call replaces the activity's presenter with the provider's current result.
    instance.presenter = presenterProvider.get();
  }
}
