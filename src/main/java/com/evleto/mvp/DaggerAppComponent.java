// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp;

import com.evleto.mvp.api.ClodeService;
import com.evleto.mvp.data.source.DataManager;
import com.evleto.mvp.data.source.DataSourceModule;
import com.evleto.mvp.data.source.DataSourceModule_ProvideClodeServiceFactory;
import com.evleto.mvp.data.source.DataSourceModule_ProvideDataManagerFactory;
import com.evleto.mvp.data.source.DataSourceModule_ProvideLocalFactory;
import com.evleto.mvp.data.source.DataSourceModule_ProvideRemoteFactory;
import com.evleto.mvp.data.source.IDataSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * initialize builds every provider once. Each one is wrapped in DoubleCheck, so each provided
 * object is created at most once per component and then shared.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ClodeService> provideClodeServiceProvider;

  private Provider<IDataSource> provideRemoteProvider;

  private Provider<IDataSource> provideLocalProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private DaggerAppComponent(Builder builder) {
    // This check only runs when Java assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters, because each factory receives providers that must already exist.
   * ClodeService comes before remote, and both remote and local come before DataManager;
   * reordering would pass null providers into the factories.
   */
  private void initialize(final Builder builder) {
    this.provideClodeServiceProvider =
        DoubleCheck.provider(DataSourceModule_ProvideClodeServiceFactory.create(builder.dataSourceModule));
    this.provideRemoteProvider =
        DoubleCheck.provider(
            DataSourceModule_ProvideRemoteFactory.create(builder.dataSourceModule, provideClodeServiceProvider));
    this.provideLocalProvider =
        DoubleCheck.provider(DataSourceModule_ProvideLocalFactory.create(builder.dataSourceModule));
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            DataSourceModule_ProvideDataManagerFactory.create(
                builder.dataSourceModule, provideRemoteProvider, provideLocalProvider));
  }

  /**
   * The first call builds DataManager from the remote and local sources, and the remote source
   * first pulls in ClodeService. Later calls return that same instance.
   */
  @Override
  public DataManager dataManager() {
    return provideDataManagerProvider.get();
  }

  public static final class Builder {
    private DataSourceModule dataSourceModule;

    private Builder() {}

    /**
     * When no module has been set, a default DataSourceModule is created.
     */
    public AppComponent build() {
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * A null module is rejected with an exception through checkNotNull.
     */
    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }
  }
}
