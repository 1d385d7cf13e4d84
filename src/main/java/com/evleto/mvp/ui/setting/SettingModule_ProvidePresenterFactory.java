// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.setting;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Makes a SettingPresenter by passing a DataManager to SettingModule.providePresenter.
 * DaggerSettingComponent wraps it in DoubleCheck, so there it runs once per component.
 */
public final class SettingModule_ProvidePresenterFactory implements Factory<SettingPresenter> {
  private final SettingModule module;
  private final Provider<DataManager> dataManagerProvider;

  public SettingModule_ProvidePresenterFactory(
      SettingModule module,
      Provider<DataManager> dataManagerProvider) {
    // These asserts check only when the JVM has assertions enabled; create passes its arguments
    // straight through.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SettingPresenter get() {
    // Nothing is cached here: every call fetches a DataManager and asks the module again. A null
    // presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingPresenter> create(
      SettingModule module,
      Provider<DataManager> dataManagerProvider) {
    return new SettingModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
