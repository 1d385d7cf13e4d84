/*
 * Dagger factory for MessageMainPresenter: each get call pulls a DataManager from the held
 * provider and passes it to MessageMainModule.providePresenter, with module and provider fixed at
 * construction; create only wraps the constructor.
 */
package com.evleto.mvp.ui.message;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageMainModule_ProvidePresenterFactory implements Factory<MessageMainPresenter> {
  private final MessageMainModule module;
  private final Provider<DataManager> dataManagerProvider;
  public MessageMainModule_ProvidePresenterFactory(MessageMainModule module, Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MessageMainPresenter get() {
    // checkNotNull throws NullPointerException with this message when the module method returns
    // null, so get never hands back null.
    return Preconditions.checkNotNull(module.providePresenter(dataManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageMainPresenter> create(MessageMainModule module, Provider<DataManager> dataManagerProvider) {
    return new MessageMainModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
