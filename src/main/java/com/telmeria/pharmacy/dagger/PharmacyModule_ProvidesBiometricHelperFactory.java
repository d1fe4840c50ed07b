/*
 * Creates a BiometricHelper by reading a SharedPreferences from the stored provider and passing it
 * to PharmacyModule.providesBiometricHelper. The provider is consulted only inside get, so
 * constructing this object or calling create builds nothing.
 */
package com.telmeria.pharmacy.dagger;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.BiometricHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesBiometricHelperFactory implements Factory<BiometricHelper> {
  private final PharmacyModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PharmacyModule_ProvidesBiometricHelperFactory(PharmacyModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BiometricHelper get() {
    // Every call resolves SharedPreferences again and calls the module again. A null result throws
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesBiometricHelper(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BiometricHelper> create(PharmacyModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PharmacyModule_ProvidesBiometricHelperFactory(module, sharedPreferencesProvider);
  }
}
