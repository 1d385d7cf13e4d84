// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.publish.frament.noroom;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives a NoRoomFragment its NoRoomPresenter, which NoRoomModule builds from the AppComponent's
 * DataManager and which stays one instance for the life of this component.
 */
public final class DaggerNoRoomComponent implements NoRoomComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<NoRoomPresenter> providePresenterProvider;

  private MembersInjector<NoRoomFragment> noRoomFragmentMembersInjector;

  /**
   * Private: Builder.build() is the only caller, and it has already ensured both dependencies are
   * present.
   */
  private DaggerNoRoomComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three fields are assigned in dependency order, since each later factory is created around
   * the provider assigned just before it.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Called anew on each get(). A null DataManager from the AppComponent throws
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck makes the factory run once, on the first get(), and after that the same
    // presenter is returned.
    this.providePresenterProvider =
        DoubleCheck.provider(NoRoomModule_ProvidePresenterFactory.create(builder.noRoomModule, dataManagerProvider));
    this.noRoomFragmentMembersInjector = NoRoomFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(NoRoomFragment fragment) {
    noRoomFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private NoRoomModule noRoomModule;

    private AppComponent appComponent;

    private Builder() {}

    public NoRoomComponent build() {
      // The module is checked first, then AppComponent, so with both unset the exception names
      // NoRoomModule.
      if (noRoomModule == null) {
        throw new IllegalStateException(NoRoomModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoRoomComponent(this);
    }

    public Builder noRoomModule(NoRoomModule noRoomModule) {
      // A null module is refused right away with NullPointerException.
      this.noRoomModule = Preconditions.checkNotNull(noRoomModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
