// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.message.system;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a MessagePresenter by passing a DataManager from its provider to
 * MessageModule.providePresenter; nothing is cached, so each get yields whatever the module
 * returns for a new call.
 */
public final class MessageModule_ProvidePresenterFactory implements Factory<MessagePresenter> {
  private final MessageModule module;
  private final Provider<DataManager> dataManagerProvider;

  public MessageModule_ProvidePresenterFactory(
      MessageModule module,
      Provider<DataManager> dataManagerProvider) {
    // These asserts only run with assertions enabled; otherwise a null here fails as
    // NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MessagePresenter get() {
    // A null presenter from the module is turned into NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessagePresenter> create(
      MessageModule module,
      Provider<DataManager> dataManagerProvider) {
    return new MessageModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
