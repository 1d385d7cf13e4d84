// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.houser;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Assembles HouserActivity's presenter: the AppComponent's DataManager is passed to HouserModule's
 * factory, DoubleCheck memoizes the result, and inject hands the activity to an injector using
 * that provider.
 */
public final class DaggerHouserComponent implements HouserComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<HouserPresenter> providePresenterProvider;

  private MembersInjector<HouserActivity> houserActivityMembersInjector;

  /**
   * Callers must go through Builder.build, which guarantees both inputs; the assert only runs with
   * assertions enabled.
   */
  private DaggerHouserComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line consumes the provider assigned just before it, so the three assignments must stay in
   * this order or a null provider would be passed on.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Copies the AppComponent from the builder when this factory is created, so a later
          // builder change is not seen.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Each call queries the AppComponent; a null DataManager raises NullPointerException
            // with this text.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The first get creates the presenter; later gets return the same one for this component.
    this.providePresenterProvider =
        DoubleCheck.provider(HouserModule_ProvidePresenterFactory.create(builder.houserModule, dataManagerProvider));
    this.houserActivityMembersInjector = HouserActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(HouserActivity activity) {
    houserActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HouserModule houserModule;

    private AppComponent appComponent;

    private Builder() {}

    public HouserComponent build() {
      if (houserModule == null) {
        throw new IllegalStateException(HouserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHouserComponent(this);
    }

    public Builder houserModule(HouserModule houserModule) {
      this.houserModule = Preconditions.checkNotNull(houserModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
