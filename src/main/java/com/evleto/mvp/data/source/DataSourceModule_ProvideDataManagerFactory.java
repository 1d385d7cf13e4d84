/*
 * Builds a DataManager from two IDataSource inputs. Each get pulls one value from remoteProvider
 * and one from localProvider, then passes them in that order to
 * DataSourceModule.provideDataManager. A null result is rejected with a NullPointerException.
 */
package com.evleto.mvp.data.source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final DataSourceModule module;
  /**
   * Both providers share the type IDataSource, so only their position tells remote from local;
   * swapping the arguments in the constructor or in create would still compile but wire the
   * sources backwards.
   */
  private final Provider<IDataSource> remoteProvider;
  private final Provider<IDataSource> localProvider;

  public DataSourceModule_ProvideDataManagerFactory(
      DataSourceModule module,
      Provider<IDataSource> remoteProvider,
      Provider<IDataSource> localProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, inside get.
    assert module != null;
    this.module = module;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert localProvider != null;
    this.localProvider = localProvider;
  }

  @Override
  public DataManager get() {
    return Preconditions.checkNotNull(
        module.provideDataManager(remoteProvider.get(), localProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataManager> create(
      DataSourceModule module,
      Provider<IDataSource> remoteProvider,
      Provider<IDataSource> localProvider) {
    return new DataSourceModule_ProvideDataManagerFactory(module, remoteProvider, localProvider);
  }
}
