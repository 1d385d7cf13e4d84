// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publichouse;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Connects a PublicHouseActivity to a PublicHavePresenter that PublicHaveModule builds from the
 * DataManager the AppComponent exposes. Every activity injected through the same component shares
 * one presenter.
 */
public final class DaggerPublicHaveComponent implements PublicHaveComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<PublicHavePresenter> providePresenterProvider;

  private MembersInjector<PublicHouseActivity> publicHouseActivityMembersInjector;

  private DaggerPublicHaveComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The steps must stay in this order, because the presenter factory takes dataManagerProvider and
   * the injector takes providePresenterProvider as each stands when it is created.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Read from the builder once, at construction, so changing the builder's AppComponent
          // later leaves this component unchanged.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck keeps the first presenter the factory returns and hands that same object back on
    // every later get().
    this.providePresenterProvider =
        DoubleCheck.provider(PublicHaveModule_ProvidePresenterFactory.create(builder.publicHaveModule, dataManagerProvider));
    this.publicHouseActivityMembersInjector = PublicHouseActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(PublicHouseActivity activity) {
    publicHouseActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PublicHaveModule publicHaveModule;

    private AppComponent appComponent;

    private Builder() {}

    public PublicHaveComponent build() {
      // The module is checked first, so when neither dependency is set the message names
      // PublicHaveModule.
      if (publicHaveModule == null) {
        throw new IllegalStateException(PublicHaveModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPublicHaveComponent(this);
    }

    public Builder publicHaveModule(PublicHaveModule publicHaveModule) {
      // A null argument fails here with NullPointerException instead of waiting for build().
      this.publicHaveModule = Preconditions.checkNotNull(publicHaveModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
