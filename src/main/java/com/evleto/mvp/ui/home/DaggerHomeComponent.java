// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.home;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides HomeFragment's presenter: DataManager from the AppComponent feeds HomeModule's factory,
 * DoubleCheck keeps one presenter, and inject writes it into the fragment's presenter field.
 */
public final class DaggerHomeComponent implements HomeComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<HomePresenter> providePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  /**
   * Only build creates instances, after both inputs are verified; the assert depends on assertions
   * being enabled.
   */
  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder fields are read once here, so setting a different module on the builder after build
   * has no effect on this component; fields are assigned in dependency order.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // No caching: each get asks the AppComponent again and throws NullPointerException if
            // it returns null.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Because of DoubleCheck, injecting two fragments through one component gives both the same
    // presenter instance.
    this.providePresenterProvider =
        DoubleCheck.provider(HomeModule_ProvidePresenterFactory.create(builder.homeModule, dataManagerProvider));
    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {}

    public HomeComponent build() {
      // Checked before the AppComponent; either missing input stops build with
      // IllegalStateException.
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
