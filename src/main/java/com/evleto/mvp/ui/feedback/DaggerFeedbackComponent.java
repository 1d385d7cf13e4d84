// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.feedback;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FeedBackActivity's dependencies: DataManager is fetched from the AppComponent,
 * FeedbackModule turns it into a presenter, and inject passes the activity to an injector holding
 * that presenter provider.
 */
public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<FeedbackPresenter> providePresenterProvider;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  /**
   * Reached only through Builder.build, which has already rejected missing inputs; the assert runs
   * only with assertions enabled.
   */
  private DaggerFeedbackComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is passed the field assigned above it, so reordering would hand null onward.
   * Builder values are copied here, so editing the builder after build changes nothing in this
   * component.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Queries the AppComponent on every call without caching; a null result throws
            // NullPointerException carrying this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck builds the presenter on the first get and returns that same instance afterwards,
    // for the life of this component.
    this.providePresenterProvider =
        DoubleCheck.provider(FeedbackModule_ProvidePresenterFactory.create(builder.feedbackModule, dataManagerProvider));
    this.feedBackActivityMembersInjector = FeedBackActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(FeedBackActivity activity) {
    feedBackActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FeedbackModule feedbackModule;

    private AppComponent appComponent;

    private Builder() {}

    public FeedbackComponent build() {
      // The module is checked first, so with both unset the message names FeedbackModule.
      if (feedbackModule == null) {
        throw new IllegalStateException(FeedbackModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    public Builder feedbackModule(FeedbackModule feedbackModule) {
      this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
