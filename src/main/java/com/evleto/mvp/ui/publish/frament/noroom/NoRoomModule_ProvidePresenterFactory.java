// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publish.frament.noroom;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a NoRoomPresenter from NoRoomModule.providePresenter, fed with the DataManager that
 * dataManagerProvider returns.
 */
public final class NoRoomModule_ProvidePresenterFactory implements Factory<NoRoomPresenter> {
  private final NoRoomModule module;
  private final Provider<DataManager> dataManagerProvider;

  public NoRoomModule_ProvidePresenterFactory(
      NoRoomModule module,
      Provider<DataManager> dataManagerProvider) {
    // These checks apply only when assertions are enabled. Without them, null arguments are stored
    // and only fail once get() runs.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public NoRoomPresenter get() {
    // No caching: every get() obtains a DataManager and calls the module again. A null presenter
    // raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoRoomPresenter> create(
      NoRoomModule module,
      Provider<DataManager> dataManagerProvider) {
    return new NoRoomModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
