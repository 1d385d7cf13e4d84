// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.character;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the mPresenter field of a CharacterTagsActivity from the presenter provider it was created
 * with.
 */
public final class CharacterTagsActivity_MembersInjector implements MembersInjector<CharacterTagsActivity> {
  private final Provider<CharacterTagsPresenter> mPresenterProvider;

  public CharacterTagsActivity_MembersInjector(Provider<CharacterTagsPresenter> mPresenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CharacterTagsActivity> create(Provider<CharacterTagsPresenter> mPresenterProvider) {
    return new CharacterTagsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CharacterTagsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection, so whether activities share a presenter depends on the
    // provider, such as the DoubleCheck wrapper in DaggerCharacterTagsComponent.
    instance.mPresenter = mPresenterProvider.get();
  }
}
