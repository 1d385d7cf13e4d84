/*
 * Supplies the ClodeService object for injection by calling DataSourceModule.provideClodeService
 * on every get and turning a null result into a NullPointerException with the message shown.
 */
package com.evleto.mvp.data.source;

import com.evleto.mvp.api.ClodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClodeServiceFactory implements Factory<ClodeService> {
  private final DataSourceModule module;
  
  public DataSourceModule_ProvideClodeServiceFactory(DataSourceModule module) {
    assert module != null;
    this.module = module;
  }
  
  /**
   * Nothing is cached here, so two calls share one service only if provideClodeService itself
   * returns the same instance.
   */
  @Override 
  public ClodeService get() {
    return Preconditions.checkNotNull(
        module.provideClodeService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClodeService> create(DataSourceModule module) {
    return new DataSourceModule_ProvideClodeServiceFactory(module);
  }
}
