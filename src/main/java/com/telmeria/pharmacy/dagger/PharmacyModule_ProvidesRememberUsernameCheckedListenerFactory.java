/*
 * Supplies a RememberUsernameCheckedListener built around SharedPreferences. The preferences are
 * held as a Provider and read only when get() runs. They are then given to PharmacyModule, and a
 * null listener is rejected.
 */
package com.telmeria.pharmacy.dagger;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.listeners.RememberUsernameCheckedListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesRememberUsernameCheckedListenerFactory implements Factory<RememberUsernameCheckedListener> {
  private final PharmacyModule module;

  /**
   * Resolved inside get() rather than here, so constructing the factory does not look up the
   * preferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PharmacyModule_ProvidesRememberUsernameCheckedListenerFactory(PharmacyModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RememberUsernameCheckedListener get() {
    // Every call looks the preferences up again before asking the module for a listener. The null
    // check throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesRememberUsernameCheckedListener(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RememberUsernameCheckedListener> create(PharmacyModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PharmacyModule_ProvidesRememberUsernameCheckedListenerFactory(module, sharedPreferencesProvider);
  }
}
