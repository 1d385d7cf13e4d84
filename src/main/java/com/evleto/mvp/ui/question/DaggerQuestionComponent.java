// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.question;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hooks a QuestionActivity up to a QuestionPresenter that QuestionModule builds from the
 * AppComponent's DataManager, with one presenter shared per component instance.
 */
public final class DaggerQuestionComponent implements QuestionComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<QuestionPresenter> providePresenterProvider;

  private MembersInjector<QuestionActivity> questionActivityMembersInjector;

  private DaggerQuestionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Must run in this order, because the presenter factory is created around dataManagerProvider
   * and the injector around providePresenterProvider.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Copied from the builder once, so reusing the builder with another AppComponent does
          // not touch this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Each get() asks the AppComponent again, and a null result is turned into a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck stores the first presenter the factory makes and returns it on every later
    // get(), so repeated inject calls receive the same object.
    this.providePresenterProvider =
        DoubleCheck.provider(QuestionModule_ProvidePresenterFactory.create(builder.questionModule, dataManagerProvider));
    this.questionActivityMembersInjector = QuestionActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(QuestionActivity activity) {
    questionActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private QuestionModule questionModule;

    private AppComponent appComponent;

    private Builder() {}

    public QuestionComponent build() {
      // QuestionModule is tested first, so it is named when both dependencies are missing.
      if (questionModule == null) {
        throw new IllegalStateException(QuestionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerQuestionComponent(this);
    }

    public Builder questionModule(QuestionModule questionModule) {
      // A null module throws NullPointerException here rather than at build().
      this.questionModule = Preconditions.checkNotNull(questionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
