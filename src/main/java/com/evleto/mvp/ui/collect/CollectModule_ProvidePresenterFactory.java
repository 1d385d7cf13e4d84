/*
 * Dagger factory for CollectPresenter: each get call asks the held provider for a DataManager and
 * passes it to CollectModule.providePresenter, with module and provider fixed at construction;
 * create only wraps the constructor.
 */
package com.evleto.mvp.ui.collect;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CollectModule_ProvidePresenterFactory implements Factory<CollectPresenter> {
  private final CollectModule module;
  private final Provider<DataManager> dataManagerProvider;
  public CollectModule_ProvidePresenterFactory(CollectModule module, Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CollectPresenter get() {
    // checkNotNull turns a null result from the module method into a NullPointerException with
    // this message, so get never hands back null.
    return Preconditions.checkNotNull(module.providePresenter(dataManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectPresenter> create(CollectModule module, Provider<DataManager> dataManagerProvider) {
    return new CollectModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
