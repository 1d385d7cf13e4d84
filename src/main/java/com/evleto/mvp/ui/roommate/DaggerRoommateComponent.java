// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a RoommateFragment with a RoommatePresenter that RoommateModule creates from the
 * AppComponent's DataManager, one presenter per component instance.
 */
public final class DaggerRoommateComponent implements RoommateComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<RoommatePresenter> providePresenterProvider;

  private MembersInjector<RoommateFragment> roommateFragmentMembersInjector;

  /**
   * Private, and reached only from Builder.build(), which has already checked both dependencies.
   */
  private DaggerRoommateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependency order: dataManagerProvider goes into the presenter factory, and the
   * DoubleCheck-wrapped presenter provider goes into the fragment injector.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Read from the builder at construction only, so later builder changes do not reach this
          // component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Queried on each call, and a null DataManager throws NullPointerException with this
            // message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck creates the presenter on the first get() and returns that stored instance on
    // every later one.
    this.providePresenterProvider =
        DoubleCheck.provider(RoommateModule_ProvidePresenterFactory.create(builder.roommateModule, dataManagerProvider));
    this.roommateFragmentMembersInjector = RoommateFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(RoommateFragment fragment) {
    roommateFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RoommateModule roommateModule;

    private AppComponent appComponent;

    private Builder() {}

    public RoommateComponent build() {
      // Checked before AppComponent, so RoommateModule is reported when both are missing.
      if (roommateModule == null) {
        throw new IllegalStateException(RoommateModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRoommateComponent(this);
    }

    public Builder roommateModule(RoommateModule roommateModule) {
      this.roommateModule = Preconditions.checkNotNull(roommateModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
