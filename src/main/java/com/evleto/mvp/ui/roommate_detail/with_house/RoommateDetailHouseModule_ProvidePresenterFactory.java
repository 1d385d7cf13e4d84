// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.roommate_detail.with_house;

import com.evleto.mvp.data.source.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a RoommateDetailHousePresenter by passing a DataManager to the module's
 * providePresenter. DaggerRoommateDetailHouseComponent wraps it in DoubleCheck, so there this
 * get() runs once per component.
 */
public final class RoommateDetailHouseModule_ProvidePresenterFactory implements Factory<RoommateDetailHousePresenter> {
  private final RoommateDetailHouseModule module;
  private final Provider<DataManager> dataManagerProvider;

  public RoommateDetailHouseModule_ProvidePresenterFactory(
      RoommateDetailHouseModule module,
      Provider<DataManager> dataManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RoommateDetailHousePresenter get() {
    // The DataManager is fetched first, through the component's AppComponent bridge, and then
    // handed to the module. A null presenter from the module fails here, with a
    // NullPointerException carrying this message, rather than later at the field.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoommateDetailHousePresenter> create(
      RoommateDetailHouseModule module,
      Provider<DataManager> dataManagerProvider) {
    return new RoommateDetailHouseModule_ProvidePresenterFactory(module, dataManagerProvider);
  }
}
