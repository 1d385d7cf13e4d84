// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publicno;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns a DataManager from the provider into a PublicNoPresenter through
 * PublicNoModule.providePresenter.
 */
public final class PublicNoModule_ProvidePresenterFactory implements Factory<PublicNoPresenter> {
  private final PublicNoModule module;
  private final Provider<DataManager> dataManagerProvider;

  public PublicNoModule_ProvidePresenterFactory(
      PublicNoModule module,
      Provider<DataManager> dataManagerProvider) {
    // Evaluated only with assertions enabled. Otherwise a null module or provider is accepted and
    // fails with NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PublicNoPresenter get() {
    // Holds no result between calls: every get() asks for a DataManager and calls the module
    // again. A null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublicNoPresenter> create(
      PublicNoModule module,
      Provider<DataManager> dataManagerProvider) {
    return new PublicNoModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
