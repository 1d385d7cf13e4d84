// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_new;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates a RoommateNewPresenter from the module's providePresenter and a DataManager.
 * DaggerRoommateNewComponent wraps it in DoubleCheck, so within that component it runs once per
 * component.
 */
public final class RoommateNewModule_ProvidePresenterFactory implements Factory<RoommateNewPresenter> {
  private final RoommateNewModule module;
  private final Provider<DataManager> dataManagerProvider;

  public RoommateNewModule_ProvidePresenterFactory(
      RoommateNewModule module,
      Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RoommateNewPresenter get() {
    // Fetches a DataManager from its provider on every call and checks the module's result. A null
    // presenter becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoommateNewPresenter> create(
      RoommateNewModule module,
      Provider<DataManager> dataManagerProvider) {
    return new RoommateNewModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
