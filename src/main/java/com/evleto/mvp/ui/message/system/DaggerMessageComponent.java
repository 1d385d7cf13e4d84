// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.message.system;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SystemFragment's MessagePresenter: the AppComponent's DataManager feeds
 * MessageModule_ProvidePresenterFactory, DoubleCheck memoizes its result, and inject has
 * SystemFragment_MembersInjector write it into the fragment.
 */
public final class DaggerMessageComponent implements MessageComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<MessagePresenter> providePresenterProvider;

  private MembersInjector<SystemFragment> systemFragmentMembersInjector;

  /**
   * Only Builder.build calls this, after verifying both inputs; the assert works only with
   * assertions enabled.
   */
  private DaggerMessageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment uses the previous field, so the order cannot change without passing null
   * along.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // No caching at this level; each get asks the AppComponent and rejects a null answer
            // with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The factory builds a new presenter on each get, so DoubleCheck is what makes every
    // SystemFragment injected by this component receive the same instance.
    this.providePresenterProvider =
        DoubleCheck.provider(MessageModule_ProvidePresenterFactory.create(builder.messageModule, dataManagerProvider));
    this.systemFragmentMembersInjector = SystemFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(SystemFragment fragment) {
    systemFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MessageModule messageModule;

    private AppComponent appComponent;

    private Builder() {}

    public MessageComponent build() {
      // Checked before the AppComponent, so it is named first when both are missing.
      if (messageModule == null) {
        throw new IllegalStateException(MessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageComponent(this);
    }

    public Builder messageModule(MessageModule messageModule) {
      this.messageModule = Preconditions.checkNotNull(messageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
