// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publish.frament.haveroom;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Makes a HaveRoomPresenter by giving HaveRoomModule.providePresenter the DataManager returned by
 * dataManagerProvider.
 */
public final class HaveRoomModule_ProvidePresenterFactory implements Factory<HaveRoomPresenter> {
  private final HaveRoomModule module;
  private final Provider<DataManager> dataManagerProvider;

  public HaveRoomModule_ProvidePresenterFactory(
      HaveRoomModule module,
      Provider<DataManager> dataManagerProvider) {
    // Enforced only when assertions are turned on. Otherwise nulls are stored, and a
    // NullPointerException appears at get() instead.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HaveRoomPresenter get() {
    // Each get() repeats the whole lookup with nothing stored. A null from providePresenter is
    // turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HaveRoomPresenter> create(
      HaveRoomModule module,
      Provider<DataManager> dataManagerProvider) {
    return new HaveRoomModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
