// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates a RoommatePresenter by handing RoommateModule.providePresenter the DataManager from
 * dataManagerProvider.
 */
public final class RoommateModule_ProvidePresenterFactory implements Factory<RoommatePresenter> {
  private final RoommateModule module;
  private final Provider<DataManager> dataManagerProvider;

  public RoommateModule_ProvidePresenterFactory(
      RoommateModule module,
      Provider<DataManager> dataManagerProvider) {
    // Active only with assertions enabled. Otherwise a null argument is stored, and a
    // NullPointerException shows up at get().
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RoommatePresenter get() {
    // Nothing is cached: each get() obtains a DataManager and calls the module again. A null
    // presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoommatePresenter> create(
      RoommateModule module,
      Provider<DataManager> dataManagerProvider) {
    return new RoommateModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
