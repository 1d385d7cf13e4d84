// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_detail;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a RoommateDetailActivity with a RoommateDetailPresenter that RoommateDetailModule
 * builds from the AppComponent's DataManager. All activities injected through one component share
 * it.
 */
public final class DaggerRoommateDetailComponent implements RoommateDetailComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<RoommateDetailPresenter> providePresenterProvider;

  private MembersInjector<RoommateDetailActivity> roommateDetailActivityMembersInjector;

  /**
   * Private: only Builder.build() calls it, after both dependencies have been verified non-null.
   */
  private DaggerRoommateDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order, because the presenter factory wraps dataManagerProvider and the injector
   * wraps providePresenterProvider, each as assigned at the moment it is created.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Copied from the builder once, so the built component ignores any AppComponent set on
          // the builder later.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // The AppComponent is asked on every call, and a null DataManager throws
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck calls the factory only on the first get() and then keeps returning that
    // presenter.
    this.providePresenterProvider =
        DoubleCheck.provider(RoommateDetailModule_ProvidePresenterFactory.create(builder.roommateDetailModule, dataManagerProvider));
    this.roommateDetailActivityMembersInjector = RoommateDetailActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(RoommateDetailActivity activity) {
    roommateDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RoommateDetailModule roommateDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    public RoommateDetailComponent build() {
      // RoommateDetailModule is checked first, so it is the one named when both are unset.
      if (roommateDetailModule == null) {
        throw new IllegalStateException(RoommateDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRoommateDetailComponent(this);
    }

    public Builder roommateDetailModule(RoommateDetailModule roommateDetailModule) {
      // A null module throws NullPointerException here instead of reaching build().
      this.roommateDetailModule = Preconditions.checkNotNull(roommateDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
