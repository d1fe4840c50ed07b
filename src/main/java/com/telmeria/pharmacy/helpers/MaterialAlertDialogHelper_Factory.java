/*
 * Makes a new MaterialAlertDialogHelper on every get call, passing it the shared preferences and
 * the DialerHelper that the two providers return at that moment; both providers are held from
 * construction.
 */
package com.telmeria.pharmacy.helpers;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialAlertDialogHelper_Factory implements Factory<MaterialAlertDialogHelper> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DialerHelper> dialerHelperProvider;

  public MaterialAlertDialogHelper_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dialerHelperProvider = dialerHelperProvider;
  }

  @Override
  public MaterialAlertDialogHelper get() {
    // Shared preferences are requested before the dialer helper, and if either provider throws, no
    // helper is built.
    return new MaterialAlertDialogHelper(sharedPreferencesProvider.get(), dialerHelperProvider.get());
  }

  public static Factory<MaterialAlertDialogHelper> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    return new MaterialAlertDialogHelper_Factory(sharedPreferencesProvider, dialerHelperProvider);
  }
}
