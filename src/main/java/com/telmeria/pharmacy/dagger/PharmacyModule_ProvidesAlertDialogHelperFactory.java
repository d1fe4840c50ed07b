/*
 * Supplies a MaterialAlertDialogHelper on demand by pulling a SharedPreferences and a DialerHelper
 * from their providers and passing both to PharmacyModule.providesAlertDialogHelper. The
 * constructor, or create, only stores the module and the two providers, and builds nothing itself.
 * Each get call then resolves both dependencies again and calls the module method again, because
 * this class keeps no result between calls.
 */
package com.telmeria.pharmacy.dagger;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.DialerHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesAlertDialogHelperFactory implements Factory<MaterialAlertDialogHelper> {
  private final PharmacyModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DialerHelper> dialerHelperProvider;

  public PharmacyModule_ProvidesAlertDialogHelperFactory(PharmacyModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dialerHelperProvider = dialerHelperProvider;
  }

  @Override
  public MaterialAlertDialogHelper get() {
    // Both providers are read before the module method runs, in argument order. A null result
    // throws a NullPointerException carrying the message below instead of being passed on.
    return Preconditions.checkNotNull(
        module.providesAlertDialogHelper(sharedPreferencesProvider.get(), dialerHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MaterialAlertDialogHelper> create(PharmacyModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    return new PharmacyModule_ProvidesAlertDialogHelperFactory(module, sharedPreferencesProvider, dialerHelperProvider);
  }
}
