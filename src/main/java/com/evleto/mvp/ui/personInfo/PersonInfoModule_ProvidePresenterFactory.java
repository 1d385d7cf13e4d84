// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.personInfo;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a PersonInfoPresenter by handing the DataManager from the provider to the module's
 * providePresenter method.
 */
public final class PersonInfoModule_ProvidePresenterFactory implements Factory<PersonInfoPresenter> {
  private final PersonInfoModule module;
  private final Provider<DataManager> dataManagerProvider;

  public PersonInfoModule_ProvidePresenterFactory(
      PersonInfoModule module,
      Provider<DataManager> dataManagerProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled. Without them, a
    // null module or provider is stored and shows up only as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PersonInfoPresenter get() {
    // Nothing is cached here: each call fetches a DataManager and calls the module again. A null
    // presenter is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonInfoPresenter> create(
      PersonInfoModule module,
      Provider<DataManager> dataManagerProvider) {
    return new PersonInfoModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
