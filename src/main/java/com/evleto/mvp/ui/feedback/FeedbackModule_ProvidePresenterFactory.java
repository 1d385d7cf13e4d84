// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.feedback;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a FeedbackPresenter from FeedbackModule and a fresh DataManager lookup on each get; it
 * keeps no instance itself, so reuse comes from the DoubleCheck wrapper that
 * DaggerFeedbackComponent adds.
 */
public final class FeedbackModule_ProvidePresenterFactory implements Factory<FeedbackPresenter> {
  private final FeedbackModule module;
  private final Provider<DataManager> dataManagerProvider;

  public FeedbackModule_ProvidePresenterFactory(
      FeedbackModule module,
      Provider<DataManager> dataManagerProvider) {
    // These asserts only run with assertions enabled; otherwise a null argument surfaces later as
    // a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // The DataManager is fetched before providePresenter runs; a null presenter throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackPresenter> create(
      FeedbackModule module,
      Provider<DataManager> dataManagerProvider) {
    return new FeedbackModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
