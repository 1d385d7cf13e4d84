// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_detail.with_house;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the house roommate detail screen. A DataManager taken from AppComponent feeds the module's
 * presenter factory, and the single cached presenter is written into each
 * RoommateDetailHouseActivity passed to inject. Obtain one through builder(), setting both the
 * module and AppComponent before build().
 */
public final class DaggerRoommateDetailHouseComponent implements RoommateDetailHouseComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<RoommateDetailHousePresenter> providePresenterProvider;

  private MembersInjector<RoommateDetailHouseActivity> roommateDetailHouseActivityMembersInjector;

  private DaggerRoommateDetailHouseComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The fields are assigned in dependency order. The presenter factory needs dataManagerProvider,
   * and the members injector needs providePresenterProvider, so reordering these lines would pass
   * null providers along.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // The AppComponent is captured once, when the component is built, but dataManager() is
          // called lazily on each get().
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes the first presenter, so every activity injected through this component
    // instance shares it. A component from a second build() gets its own presenter.
    this.providePresenterProvider =
        DoubleCheck.provider(RoommateDetailHouseModule_ProvidePresenterFactory.create(builder.roommateDetailHouseModule, dataManagerProvider));
    this.roommateDetailHouseActivityMembersInjector = RoommateDetailHouseActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(RoommateDetailHouseActivity activity) {
    roommateDetailHouseActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RoommateDetailHouseModule roommateDetailHouseModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before AppComponent, so when both are missing the exception names the
     * module.
     */
    public RoommateDetailHouseComponent build() {
      if (roommateDetailHouseModule == null) {
        throw new IllegalStateException(RoommateDetailHouseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRoommateDetailHouseComponent(this);
    }

    public Builder roommateDetailHouseModule(RoommateDetailHouseModule roommateDetailHouseModule) {
      this.roommateDetailHouseModule = Preconditions.checkNotNull(roommateDetailHouseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
