// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.message;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects MessageFragment's presenter: a DataManager taken from the AppComponent feeds
 * MessageMainModule's factory, DoubleCheck keeps one MessageMainPresenter per component, and
 * inject delegates to the fragment's members injector.
 */
public final class DaggerMessageMainComponent implements MessageMainComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<MessageMainPresenter> providePresenterProvider;

  private MembersInjector<MessageFragment> messageFragmentMembersInjector;

  /**
   * Reached only via Builder.build after both inputs are checked; the assert runs only with
   * assertions on.
   */
  private DaggerMessageMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The builder is read only here, so editing it after build does not alter this component; fields
   * are set in the order their consumers need.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Every get calls the AppComponent again; a null DataManager throws
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The first get builds the presenter and later calls reuse that instance.
    this.providePresenterProvider =
        DoubleCheck.provider(MessageMainModule_ProvidePresenterFactory.create(builder.messageMainModule, dataManagerProvider));
    this.messageFragmentMembersInjector = MessageFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(MessageFragment fragment) {
    messageFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MessageMainModule messageMainModule;

    private AppComponent appComponent;

    private Builder() {}

    public MessageMainComponent build() {
      // The module is checked first, then the AppComponent; each failure is an
      // IllegalStateException naming the missing class.
      if (messageMainModule == null) {
        throw new IllegalStateException(MessageMainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageMainComponent(this);
    }

    public Builder messageMainModule(MessageMainModule messageMainModule) {
      this.messageMainModule = Preconditions.checkNotNull(messageMainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
