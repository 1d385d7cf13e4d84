// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.collect;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires one CollectActivity. The AppComponent's DataManager goes into CollectModule's presenter
 * factory, and the presenter is assigned to the activity through its members injector.
 */
public final class DaggerCollectComponent implements CollectComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<CollectPresenter> providePresenterProvider;

  private MembersInjector<CollectActivity> collectActivityMembersInjector;

  /**
   * Only Builder.build reaches this, after verifying that the module and the AppComponent are both
   * present.
   */
  private DaggerCollectComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields must be built in this order, because the presenter provider uses dataManagerProvider
   * and the injector uses the presenter provider.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Snapshot of the Builder's AppComponent taken once, when this provider is made.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Re-queries the AppComponent on each call and throws NullPointerException on a null
            // result.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapping in DoubleCheck makes every inject on this component receive the same
    // CollectPresenter.
    this.providePresenterProvider =
        DoubleCheck.provider(CollectModule_ProvidePresenterFactory.create(builder.collectModule, dataManagerProvider));
    this.collectActivityMembersInjector = CollectActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(CollectActivity activity) {
    collectActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CollectModule collectModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever required input was never set.
     */
    public CollectComponent build() {
      if (collectModule == null) {
        throw new IllegalStateException(CollectModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCollectComponent(this);
    }

    public Builder collectModule(CollectModule collectModule) {
      // Null is rejected at once with NullPointerException.
      this.collectModule = Preconditions.checkNotNull(collectModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
