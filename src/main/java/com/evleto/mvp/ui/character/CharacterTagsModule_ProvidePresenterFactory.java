// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.character;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a CharacterTagsPresenter by handing a DataManager from the provider to the module's
 * providePresenter method.
 */
public final class CharacterTagsModule_ProvidePresenterFactory implements Factory<CharacterTagsPresenter> {
  private final CharacterTagsModule module;
  private final Provider<DataManager> dataManagerProvider;

  public CharacterTagsModule_ProvidePresenterFactory(
      CharacterTagsModule module,
      Provider<DataManager> dataManagerProvider) {
    // These asserts only check for null when assertions are enabled.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CharacterTagsPresenter get() {
    // A DataManager is fetched on every get, before providePresenter runs; a null presenter throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that DaggerCharacterTagsComponent calls before wrapping the result in
   * DoubleCheck.
   */
  public static Factory<CharacterTagsPresenter> create(
      CharacterTagsModule module,
      Provider<DataManager> dataManagerProvider) {
    return new CharacterTagsModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
