// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.mine;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MineFragment's presenter field from the provider on each injectMembers call; sharing one
 * presenter across fragments comes from the DoubleCheck provider that DaggerMineFragmentComponent
 * passes in.
 */
public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<MinePresenter> presenterProvider;

  public MineFragment_MembersInjector(Provider<MinePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<MinePresenter> presenterProvider) {
    return new MineFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // A null fragment is refused before any provider call, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
