/*
 * Produces an AgreementPresenter by fetching a DataManager from dataManagerProvider and passing it
 * to AgreementModule.providePresenter. A null presenter from the module throws
 * NullPointerException. Being a Factory, it can serve as the Provider of AgreementPresenter that
 * AgreementActivity_MembersInjector expects.
 */
package com.evleto.mvp.ui.agreement;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgreementModule_ProvidePresenterFactory implements Factory<AgreementPresenter> {
  private final AgreementModule module;
  private final Provider<DataManager> dataManagerProvider;

  public AgreementModule_ProvidePresenterFactory(
      AgreementModule module,
      Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The DataManager is fetched on each call and no presenter is cached, so any sharing depends on
   * the provider and the module method.
   */
  @Override
  public AgreementPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AgreementPresenter> create(
      AgreementModule module,
      Provider<DataManager> dataManagerProvider) {
    return new AgreementModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
