/*
 * Creates a RememberUsernameCheckedListener on each get call, handing it the SharedPreferences
 * that its single provider returns at that time.
 */
package com.telmeria.pharmacy.listeners;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RememberUsernameCheckedListener_Factory implements Factory<RememberUsernameCheckedListener> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RememberUsernameCheckedListener_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RememberUsernameCheckedListener get() {
    // Listeners are not reused, so each caller gets its own instance bound to the preferences
    // obtained for that call.
    return new RememberUsernameCheckedListener(sharedPreferencesProvider.get());
  }

  public static Factory<RememberUsernameCheckedListener> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RememberUsernameCheckedListener_Factory(sharedPreferencesProvider);
  }
}
