// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SettingActivity's presenter field from a provider. DaggerSettingComponent creates this
 * injector with its DoubleCheck presenter provider and delegates inject to it.
 */
public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> presenterProvider;

  public SettingActivity_MembersInjector(Provider<SettingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<SettingPresenter> presenterProvider) {
    return new SettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs once per injection. With that component's provider, the value is the same cached
    // SettingPresenter each time.
    instance.presenter = presenterProvider.get();
  }
}
