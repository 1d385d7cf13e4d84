// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.mine;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns a DataManager from its provider into a MinePresenter through
 * MineFragmentModule.providePresenter, calling both on every get with no caching of its own.
 */
public final class MineFragmentModule_ProvidePresenterFactory implements Factory<MinePresenter> {
  private final MineFragmentModule module;
  private final Provider<DataManager> dataManagerProvider;

  public MineFragmentModule_ProvidePresenterFactory(
      MineFragmentModule module,
      Provider<DataManager> dataManagerProvider) {
    // Enforced only with assertions enabled; otherwise a null input shows up as
    // NullPointerException when get runs.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MinePresenter get() {
    // Rejects a null presenter from the module with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MinePresenter> create(
      MineFragmentModule module,
      Provider<DataManager> dataManagerProvider) {
    return new MineFragmentModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
