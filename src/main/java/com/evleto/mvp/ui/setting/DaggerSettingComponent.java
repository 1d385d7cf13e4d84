// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.setting;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the settings screen. AppComponent's DataManager goes into the module's presenter factory,
 * and the one cached SettingPresenter is written into each SettingActivity passed to inject. Build
 * through builder(), giving both the module and AppComponent first.
 */
public final class DaggerSettingComponent implements SettingComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SettingPresenter> providePresenterProvider;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private DaggerSettingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the factory takes dataManagerProvider, and the members injector takes
   * providePresenterProvider. Each provider has to be assigned before the line that passes it on.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck keeps the first presenter made, so a recreated SettingActivity injected through
    // the same component gets that same presenter back.
    this.providePresenterProvider =
        DoubleCheck.provider(SettingModule_ProvidePresenterFactory.create(builder.settingModule, dataManagerProvider));
    this.settingActivityMembersInjector = SettingActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SettingModule settingModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module before AppComponent and throws IllegalStateException naming the first one
     * missing. The setters already reject null arguments through checkNotNull.
     */
    public SettingComponent build() {
      if (settingModule == null) {
        throw new IllegalStateException(SettingModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    public Builder settingModule(SettingModule settingModule) {
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
