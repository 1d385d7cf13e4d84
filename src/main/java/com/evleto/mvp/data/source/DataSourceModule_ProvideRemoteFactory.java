/*
 * Supplies the remote IDataSource. Each get first asks serviceProvider for a ClodeService and then
 * hands that service to DataSourceModule.provideRemote, so the service is always obtained before
 * the remote source is built.
 */
package com.evleto.mvp.data.source;

import com.evleto.mvp.api.ClodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideRemoteFactory implements Factory<IDataSource> {
  private final DataSourceModule module;
  private final Provider<ClodeService> serviceProvider;

  public DataSourceModule_ProvideRemoteFactory(
      DataSourceModule module, 
      Provider<ClodeService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }
  
  @Override 
  public IDataSource get() {
    // If serviceProvider.get throws, provideRemote is never reached; a null remote source from the
    // module becomes a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(
        module.provideRemote(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDataSource> create(DataSourceModule module, Provider<ClodeService> serviceProvider) {
    return new DataSourceModule_ProvideRemoteFactory(module, serviceProvider);
  }
}
