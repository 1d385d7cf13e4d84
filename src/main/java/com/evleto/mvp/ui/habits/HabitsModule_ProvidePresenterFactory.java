/*
 * Dagger factory for HabitsPresenter: each get call pulls a DataManager from the held provider and
 * passes it to HabitsModule.providePresenter, with module and provider fixed at construction;
 * create only wraps the constructor.
 */
package com.evleto.mvp.ui.habits;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HabitsModule_ProvidePresenterFactory implements Factory<HabitsPresenter> {
  private final HabitsModule module;
  private final Provider<DataManager> dataManagerProvider;
  public HabitsModule_ProvidePresenterFactory(HabitsModule module, Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HabitsPresenter get() {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message, so get never hands back null.
    return Preconditions.checkNotNull(module.providePresenter(dataManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HabitsPresenter> create(HabitsModule module, Provider<DataManager> dataManagerProvider) {
    return new HabitsModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
