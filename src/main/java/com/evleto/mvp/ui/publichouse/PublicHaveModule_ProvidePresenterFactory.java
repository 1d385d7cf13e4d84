// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publichouse;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates a PublicHavePresenter by passing the DataManager obtained from dataManagerProvider to
 * PublicHaveModule.providePresenter.
 */
public final class PublicHaveModule_ProvidePresenterFactory implements Factory<PublicHavePresenter> {
  private final PublicHaveModule module;
  private final Provider<DataManager> dataManagerProvider;

  public PublicHaveModule_ProvidePresenterFactory(
      PublicHaveModule module,
      Provider<DataManager> dataManagerProvider) {
    // These asserts are skipped unless assertions are enabled. When they are skipped, a null
    // argument is kept and only surfaces when get() dereferences it.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PublicHavePresenter get() {
    // Every call requests a DataManager and invokes the module afresh, with no caching. A null
    // result from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublicHavePresenter> create(
      PublicHaveModule module,
      Provider<DataManager> dataManagerProvider) {
    return new PublicHaveModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
