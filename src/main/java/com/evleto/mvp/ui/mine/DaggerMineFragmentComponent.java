// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.mine;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides MineFragment's presenter: MineFragmentModule_ProvidePresenterFactory builds
 * MinePresenter from the AppComponent's DataManager, DoubleCheck keeps it, and inject has
 * MineFragment_MembersInjector set it on the fragment.
 */
public final class DaggerMineFragmentComponent implements MineFragmentComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<MinePresenter> providePresenterProvider;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  /**
   * Private; build is the only caller and has already checked both inputs; the assert needs
   * assertions enabled.
   */
  private DaggerMineFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder values are captured here once, and each provider is created from the one assigned
   * before it, so the order must stay.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Each get asks the AppComponent anew; a null DataManager throws NullPointerException
            // with this text.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Without DoubleCheck every injection would build a new presenter; with it, all MineFragments
    // injected by this component get the first one.
    this.providePresenterProvider =
        DoubleCheck.provider(MineFragmentModule_ProvidePresenterFactory.create(builder.mineFragmentModule, dataManagerProvider));
    this.mineFragmentMembersInjector = MineFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(MineFragment fragment) {
    mineFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MineFragmentModule mineFragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    public MineFragmentComponent build() {
      // MineFragmentModule is checked first; either gap throws IllegalStateException naming the
      // missing class.
      if (mineFragmentModule == null) {
        throw new IllegalStateException(MineFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineFragmentComponent(this);
    }

    public Builder mineFragmentModule(MineFragmentModule mineFragmentModule) {
      this.mineFragmentModule = Preconditions.checkNotNull(mineFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
