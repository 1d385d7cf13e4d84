// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.question;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a QuestionPresenter by passing QuestionModule.providePresenter the DataManager fetched
 * from dataManagerProvider.
 */
public final class QuestionModule_ProvidePresenterFactory implements Factory<QuestionPresenter> {
  private final QuestionModule module;
  private final Provider<DataManager> dataManagerProvider;

  public QuestionModule_ProvidePresenterFactory(
      QuestionModule module,
      Provider<DataManager> dataManagerProvider) {
    // Enforced only if the JVM has assertions enabled. Otherwise a null module or provider is kept
    // and fails with NullPointerException when get() runs.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public QuestionPresenter get() {
    // Keeps nothing between calls: each get() fetches a DataManager and calls the module again. A
    // null presenter becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QuestionPresenter> create(
      QuestionModule module,
      Provider<DataManager> dataManagerProvider) {
    return new QuestionModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
