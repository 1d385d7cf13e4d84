// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.blacklist;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires one BlackListActivity. The AppComponent's DataManager goes into BlackListModule's
 * presenter factory, and the presenter reaches the activity through the members injector.
 */
public final class DaggerBlackListComponent implements BlackListComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<BlackListPresenter> providePresenterProvider;

  private MembersInjector<BlackListActivity> blackListActivityMembersInjector;

  /**
   * Reachable only from Builder.build, so both the module and the AppComponent are known to be
   * non-null.
   */
  private DaggerBlackListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The fields must be built in this order, because each provider or injector takes the one
   * assigned just before it.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Captures the Builder's AppComponent at this moment; setting a new one on the Builder
          // afterwards has no effect on this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Calls dataManager() on every get and turns a null result into a
            // NullPointerException.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes the presenter, so repeated inject calls share one BlackListPresenter
    // per component.
    this.providePresenterProvider =
        DoubleCheck.provider(BlackListModule_ProvidePresenterFactory.create(builder.blackListModule, dataManagerProvider));
    this.blackListActivityMembersInjector = BlackListActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(BlackListActivity activity) {
    blackListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BlackListModule blackListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if either the module or the AppComponent was never supplied.
     */
    public BlackListComponent build() {
      if (blackListModule == null) {
        throw new IllegalStateException(BlackListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBlackListComponent(this);
    }

    public Builder blackListModule(BlackListModule blackListModule) {
      // A null argument is rejected immediately rather than at build.
      this.blackListModule = Preconditions.checkNotNull(blackListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
