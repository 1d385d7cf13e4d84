// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_new;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the new-roommate screen. A DataManager from AppComponent feeds the module's presenter
 * factory, and the cached presenter is written into each RoommateNewFragment passed to inject.
 * Call builder(), supply both the module and AppComponent, then call build().
 */
public final class DaggerRoommateNewComponent implements RoommateNewComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<RoommateNewPresenter> providePresenterProvider;

  private MembersInjector<RoommateNewFragment> roommateNewFragmentMembersInjector;

  private DaggerRoommateNewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependencies: the factory is created with dataManagerProvider,
   * and the members injector with providePresenterProvider. Each provider must exist before the
   * next line reads it.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // This is read from the builder when the component is built. Each get() then asks this
          // AppComponent for its DataManager.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck caches the first presenter, so all fragments injected through one component
    // share it. Each new build() starts a separate cache.
    this.providePresenterProvider =
        DoubleCheck.provider(RoommateNewModule_ProvidePresenterFactory.create(builder.roommateNewModule, dataManagerProvider));
    this.roommateNewFragmentMembersInjector = RoommateNewFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(RoommateNewFragment fragment) {
    roommateNewFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RoommateNewModule roommateNewModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing inputs fail here with IllegalStateException, checking the module first, instead of
     * failing at injection time.
     */
    public RoommateNewComponent build() {
      if (roommateNewModule == null) {
        throw new IllegalStateException(RoommateNewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRoommateNewComponent(this);
    }

    public Builder roommateNewModule(RoommateNewModule roommateNewModule) {
      this.roommateNewModule = Preconditions.checkNotNull(roommateNewModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
