/*
 * Dagger factory for MainPresenter2: each get call pulls a DataManager from the held provider and
 * passes it to MainActivityModule2.providePresenter, with module and provider fixed at
 * construction; create only wraps the constructor.
 */
package com.evleto.mvp.ui.main2;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule2_ProvidePresenterFactory implements Factory<MainPresenter2> {
  private final MainActivityModule2 module;
  private final Provider<DataManager> dataManagerProvider;
  public MainActivityModule2_ProvidePresenterFactory(MainActivityModule2 module, Provider<DataManager> dataManagerProvider) {
    // These assert checks run only when JVM assertions are enabled; without them the arguments are
    // stored unchecked.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MainPresenter2 get() {
    // A null result from the module method is turned into a NullPointerException with this
    // message, so get never returns null.
    return Preconditions.checkNotNull(module.providePresenter(dataManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainPresenter2> create(MainActivityModule2 module, Provider<DataManager> dataManagerProvider) {
    return new MainActivityModule2_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
