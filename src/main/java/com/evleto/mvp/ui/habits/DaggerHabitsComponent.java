// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.habits;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies HabitsActivity's presenter: the DataManager comes from the AppComponent, HabitsModule's
 * factory turns it into a presenter, and a members injector applies it when inject is called.
 */
public final class DaggerHabitsComponent implements HabitsComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<HabitsPresenter> providePresenterProvider;

  private MembersInjector<HabitsActivity> habitsActivityMembersInjector;

  /**
   * Private, so components come only from Builder.build after its checks; the assert is active
   * only with assertions enabled.
   */
  private DaggerHabitsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required: the presenter factory receives dataManagerProvider and the injector
   * receives providePresenterProvider, each read from a field already assigned; swapping lines
   * would pass null.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Calls the AppComponent afresh on every get; a null DataManager throws
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapped in DoubleCheck, the presenter is created on the first get and that same instance is
    // returned afterwards.
    this.providePresenterProvider =
        DoubleCheck.provider(HabitsModule_ProvidePresenterFactory.create(builder.habitsModule, dataManagerProvider));
    this.habitsActivityMembersInjector = HabitsActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(HabitsActivity activity) {
    habitsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HabitsModule habitsModule;

    private AppComponent appComponent;

    private Builder() {}

    public HabitsComponent build() {
      // HabitsModule is checked before AppComponent, so when both are missing only HabitsModule is
      // reported.
      if (habitsModule == null) {
        throw new IllegalStateException(HabitsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHabitsComponent(this);
    }

    public Builder habitsModule(HabitsModule habitsModule) {
      this.habitsModule = Preconditions.checkNotNull(habitsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
