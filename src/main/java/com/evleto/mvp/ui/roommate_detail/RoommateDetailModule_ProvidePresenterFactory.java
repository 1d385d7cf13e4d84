// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_detail;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a RoommateDetailPresenter by passing a DataManager from its provider to the module's
 * providePresenter method. A component wires it in through the static create method.
 */
public final class RoommateDetailModule_ProvidePresenterFactory implements Factory<RoommateDetailPresenter> {
  private final RoommateDetailModule module;
  private final Provider<DataManager> dataManagerProvider;

  public RoommateDetailModule_ProvidePresenterFactory(
      RoommateDetailModule module,
      Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RoommateDetailPresenter get() {
    // Nothing is cached here: each get() fetches a DataManager and asks the module again. A null
    // result makes Preconditions.checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoommateDetailPresenter> create(
      RoommateDetailModule module,
      Provider<DataManager> dataManagerProvider) {
    return new RoommateDetailModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
