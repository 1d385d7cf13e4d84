// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.personInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Puts a PersonInfoPresenter into a PersonInfoActivity by writing the field directly, so the
 * activity's presenter field cannot be private.
 */
public final class PersonInfoActivity_MembersInjector implements MembersInjector<PersonInfoActivity> {
  private final Provider<PersonInfoPresenter> presenterProvider;

  public PersonInfoActivity_MembersInjector(Provider<PersonInfoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonInfoActivity> create(Provider<PersonInfoPresenter> presenterProvider) {
    return new PersonInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    // A null activity fails with NullPointerException before the provider is asked, so no
    // presenter is made for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, and any presenter already in the field is replaced.
    instance.presenter = presenterProvider.get();
  }
}
