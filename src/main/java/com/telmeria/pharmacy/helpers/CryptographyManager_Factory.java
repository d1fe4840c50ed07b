/*
 * Supplies CryptographyManager instances: each get call asks the context provider and the
 * biometric helper provider for a value and hands both to a new CryptographyManager.
 */
package com.telmeria.pharmacy.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CryptographyManager_Factory implements Factory<CryptographyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BiometricHelper> biometricHelperProvider;

  public CryptographyManager_Factory(Provider<Context> contextProvider,
      Provider<BiometricHelper> biometricHelperProvider) {
    this.contextProvider = contextProvider;
    this.biometricHelperProvider = biometricHelperProvider;
  }

  @Override
  public CryptographyManager get() {
    // The context is fetched before the biometric helper, matching the constructor's parameter
    // order, and no instance is kept between calls.
    return new CryptographyManager(contextProvider.get(), biometricHelperProvider.get());
  }

  public static Factory<CryptographyManager> create(Provider<Context> contextProvider,
      Provider<BiometricHelper> biometricHelperProvider) {
    return new CryptographyManager_Factory(contextProvider, biometricHelperProvider);
  }
}
