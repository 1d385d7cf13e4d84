// Hand-written in the form Dagger generates (no annotation processor in this build).
package com.evleto.mvp.ui.character;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.data.source.DataManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires one CharacterTagsActivity. A DataManager from the AppComponent is passed to
 * CharacterTagsModule's presenter factory, and CharacterTagsActivity_MembersInjector assigns the
 * presenter to the activity's mPresenter field.
 */
public final class DaggerCharacterTagsComponent implements CharacterTagsComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<CharacterTagsPresenter> providePresenterProvider;

  private MembersInjector<CharacterTagsActivity> characterTagsActivityMembersInjector;

  /**
   * Only Builder.build calls this, after confirming both inputs are set.
   */
  private DaggerCharacterTagsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: the presenter factory needs dataManagerProvider, and the members
   * injector needs providePresenterProvider.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // The AppComponent is taken from the Builder when this provider is created, not on each
          // get.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // Every call goes back to the AppComponent, and a null DataManager throws
            // NullPointerException.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck makes the presenter a per-component singleton, so the factory and DataManager
    // are consulted only on the first inject.
    this.providePresenterProvider =
        DoubleCheck.provider(CharacterTagsModule_ProvidePresenterFactory.create(builder.characterTagsModule, dataManagerProvider));
    this.characterTagsActivityMembersInjector = CharacterTagsActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(CharacterTagsActivity activity) {
    characterTagsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CharacterTagsModule characterTagsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Either missing input throws IllegalStateException naming the class that was not set.
     */
    public CharacterTagsComponent build() {
      if (characterTagsModule == null) {
        throw new IllegalStateException(CharacterTagsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCharacterTagsComponent(this);
    }

    public Builder characterTagsModule(CharacterTagsModule characterTagsModule) {
      // Null is rejected here with NullPointerException.
      this.characterTagsModule = Preconditions.checkNotNull(characterTagsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
