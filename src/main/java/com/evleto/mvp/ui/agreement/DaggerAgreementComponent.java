// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.agreement;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires one AgreementActivity. A DataManager taken from the AppComponent feeds the module's
 * presenter factory, and inject sets the resulting presenter on the activity.
 */
public final class DaggerAgreementComponent implements AgreementComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<AgreementPresenter> providePresenterProvider;

  private MembersInjector<AgreementActivity> agreementActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module or AppComponent.
   */
  private DaggerAgreementComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the presenter provider needs dataManagerProvider, and the members injector
   * needs the presenter provider, so each field is assigned before the next one is built from it.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // The AppComponent is read from the Builder once, here, so later changes to the Builder
          // do not reach this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Each get asks the AppComponent again and throws NullPointerException if it returns
            // null.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck caches the first presenter, so every inject on this component gets the same
    // instance.
    this.providePresenterProvider =
        DoubleCheck.provider(AgreementModule_ProvidePresenterFactory.create(builder.agreementModule, dataManagerProvider));
    this.agreementActivityMembersInjector = AgreementActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(AgreementActivity activity) {
    agreementActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AgreementModule agreementModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must have been called; a missing value throws IllegalStateException naming the
     * absent class.
     */
    public AgreementComponent build() {
      if (agreementModule == null) {
        throw new IllegalStateException(AgreementModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAgreementComponent(this);
    }

    public Builder agreementModule(AgreementModule agreementModule) {
      // A null argument fails here with NullPointerException, before build is reached.
      this.agreementModule = Preconditions.checkNotNull(agreementModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
