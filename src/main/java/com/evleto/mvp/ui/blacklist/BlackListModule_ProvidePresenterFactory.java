/*
 * Produces a BlackListPresenter by fetching a DataManager from dataManagerProvider and passing it
 * to BlackListModule.providePresenter. A null presenter from the module throws
 * NullPointerException. Being a Factory, it can serve as the Provider of BlackListPresenter that
 * BlackListActivity_MembersInjector expects.
 */
package com.evleto.mvp.ui.blacklist;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlackListModule_ProvidePresenterFactory implements Factory<BlackListPresenter> {
  private final BlackListModule module;
  private final Provider<DataManager> dataManagerProvider;

  public BlackListModule_ProvidePresenterFactory(
      BlackListModule module,
      Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The DataManager is fetched on each call and no presenter is cached, so any sharing depends on
   * the provider and the module method.
   */
  @Override
  public BlackListPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlackListPresenter> create(
      BlackListModule module,
      Provider<DataManager> dataManagerProvider) {
    return new BlackListModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
