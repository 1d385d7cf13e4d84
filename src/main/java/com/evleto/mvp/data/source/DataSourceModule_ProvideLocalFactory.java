/*
 * Supplies the local IDataSource by calling DataSourceModule.provideLocal on each get. It needs no
 * other dependency, and a null from the module throws NullPointerException.
 */
package com.evleto.mvp.data.source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideLocalFactory implements Factory<IDataSource> {
  private final DataSourceModule module;
  
  public DataSourceModule_ProvideLocalFactory(DataSourceModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override 
  public IDataSource get() {
    return Preconditions.checkNotNull(
        module.provideLocal(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDataSource> create(DataSourceModule module) {
    return new DataSourceModule_ProvideLocalFactory(module);
  }
}
