// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.main2;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives MainActivityNew its presenter: MainActivityModule2's factory builds MainPresenter2 from
 * the AppComponent's DataManager, DoubleCheck keeps that single instance, and inject delegates to
 * an injector holding the provider.
 */
public final class DaggerMainActivityComponent2 implements MainActivityComponent2 {
  private Provider<DataManager> dataManagerProvider;

  private Provider<MainPresenter2> providePresenterProvider;

  private MembersInjector<MainActivityNew> mainActivityNewMembersInjector;

  /**
   * Private constructor: build is the only entry, and it has already ensured both builder fields
   * are non-null; the assert is active only under assertions.
   */
  private DaggerMainActivityComponent2(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependencies are wired in order, DataManager, then presenter, then injector, since each takes
   * the previous field as input.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Not cached here: every get asks the AppComponent again and fails with
            // NullPointerException on a null result.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck makes repeated gets return the instance built by the first one.
    this.providePresenterProvider =
        DoubleCheck.provider(MainActivityModule2_ProvidePresenterFactory.create(builder.mainActivityModule2, dataManagerProvider));
    this.mainActivityNewMembersInjector = MainActivityNew_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(MainActivityNew activity) {
    mainActivityNewMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainActivityModule2 mainActivityModule2;

    private AppComponent appComponent;

    private Builder() {}

    public MainActivityComponent2 build() {
      // With both fields unset, the exception names MainActivityModule2, as it is checked first.
      if (mainActivityModule2 == null) {
        throw new IllegalStateException(MainActivityModule2.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent2(this);
    }

    /**
     * Null is rejected immediately with NullPointerException rather than at build.
     */
    public Builder mainActivityModule2(MainActivityModule2 mainActivityModule2) {
      this.mainActivityModule2 = Preconditions.checkNotNull(mainActivityModule2);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
