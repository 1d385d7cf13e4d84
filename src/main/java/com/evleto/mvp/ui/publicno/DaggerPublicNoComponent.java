// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publicno;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a PublicNoActivity with a PublicNoPresenter that PublicNoModule makes from the
 * AppComponent's DataManager, keeping a single presenter per component instance.
 */
public final class DaggerPublicNoComponent implements PublicNoComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<PublicNoPresenter> providePresenterProvider;

  private MembersInjector<PublicNoActivity> publicNoActivityMembersInjector;

  private DaggerPublicNoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is built from the one before it, so dataManagerProvider has to exist before the
   * presenter factory is created, and the presenter provider before the injector.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Captured at construction, so the component never reads the builder again after
          // initialize returns.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // The AppComponent is queried on every get(), and a null answer becomes a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck calls the factory at most once, on the first get(), and returns the stored
    // presenter after that.
    this.providePresenterProvider =
        DoubleCheck.provider(PublicNoModule_ProvidePresenterFactory.create(builder.publicNoModule, dataManagerProvider));
    this.publicNoActivityMembersInjector = PublicNoActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(PublicNoActivity activity) {
    publicNoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PublicNoModule publicNoModule;

    private AppComponent appComponent;

    private Builder() {}

    public PublicNoComponent build() {
      // The module is tested before the AppComponent, so if both are missing the error names
      // PublicNoModule.
      if (publicNoModule == null) {
        throw new IllegalStateException(PublicNoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPublicNoComponent(this);
    }

    public Builder publicNoModule(PublicNoModule publicNoModule) {
      // A null module is refused at once with NullPointerException.
      this.publicNoModule = Preconditions.checkNotNull(publicNoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
