/*
 * Dagger member injector for MessageFragment: each injectMembers call asks the held
 * MessageMainPresenter provider for a value and stores it in the fragment's presenter field;
 * create only wraps the constructor.
 */
package com.evleto.mvp.ui.message;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MessageMainPresenter> presenterProvider;

  public MessageFragment_MembersInjector(Provider<MessageMainPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<MessageMainPresenter> presenterProvider) {
    return new MessageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    // A null fragment throws NullPointerException here, before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
