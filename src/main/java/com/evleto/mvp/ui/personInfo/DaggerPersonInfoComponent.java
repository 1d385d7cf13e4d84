// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.personInfo;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives PersonInfoActivity its presenter: PersonInfoModule's factory builds it from the
 * AppComponent's DataManager, DoubleCheck memoizes it, and inject delegates to the activity's
 * members injector.
 */
public final class DaggerPersonInfoComponent implements PersonInfoComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<PersonInfoPresenter> providePresenterProvider;

  private MembersInjector<PersonInfoActivity> personInfoActivityMembersInjector;

  /**
   * Only Builder.build reaches this, once both inputs are set; the assert is checked only with
   * assertions enabled.
   */
  private DaggerPersonInfoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order, each factory taking the provider assigned above it;
   * swapping two lines would pass null.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // The AppComponent is copied when this factory is built, so later changes to the builder
          // are not seen.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Asks the AppComponent on every get; a null DataManager throws NullPointerException
            // with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The presenter is created on the first get and that instance is returned on every later call.
    this.providePresenterProvider =
        DoubleCheck.provider(PersonInfoModule_ProvidePresenterFactory.create(builder.personInfoModule, dataManagerProvider));
    this.personInfoActivityMembersInjector = PersonInfoActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(PersonInfoActivity activity) {
    personInfoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PersonInfoModule personInfoModule;

    private AppComponent appComponent;

    private Builder() {}

    public PersonInfoComponent build() {
      // Checked before the AppComponent, so with both missing this module is named.
      if (personInfoModule == null) {
        throw new IllegalStateException(PersonInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonInfoComponent(this);
    }

    public Builder personInfoModule(PersonInfoModule personInfoModule) {
      this.personInfoModule = Preconditions.checkNotNull(personInfoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
