// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publish.frament.haveroom;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a HaveRoomFragment with a HaveRoomPresenter from HaveRoomModule, which receives the
 * DataManager exposed by the AppComponent. The presenter is created once per component.
 */
public final class DaggerHaveRoomComponent implements HaveRoomComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<HaveRoomPresenter> providePresenterProvider;

  private MembersInjector<HaveRoomFragment> haveRoomFragmentMembersInjector;

  private DaggerHaveRoomComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependencies: the DataManager provider feeds the presenter
   * factory, and the wrapped presenter provider feeds the fragment injector.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Taken from the builder when this object is created, so later changes to the builder do
          // not affect the component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // No caching here: each get() calls appComponent.dataManager(), and a null result
            // throws NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapped in DoubleCheck, so every fragment injected through this component receives the same
    // presenter, the one created on the first get().
    this.providePresenterProvider =
        DoubleCheck.provider(HaveRoomModule_ProvidePresenterFactory.create(builder.haveRoomModule, dataManagerProvider));
    this.haveRoomFragmentMembersInjector = HaveRoomFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(HaveRoomFragment fragment) {
    haveRoomFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private HaveRoomModule haveRoomModule;

    private AppComponent appComponent;

    private Builder() {}

    public HaveRoomComponent build() {
      // HaveRoomModule is checked before AppComponent, so it is the one reported when both are
      // unset.
      if (haveRoomModule == null) {
        throw new IllegalStateException(HaveRoomModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHaveRoomComponent(this);
    }

    public Builder haveRoomModule(HaveRoomModule haveRoomModule) {
      // A null module is refused immediately with NullPointerException.
      this.haveRoomModule = Preconditions.checkNotNull(haveRoomModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
