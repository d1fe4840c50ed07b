/*
 * Builds a CryptographyManager by passing a BiometricHelper to
 * PharmacyModule.providesCryptographyManager. Two entry points reach that module method. One is
 * get, which pulls the helper from the stored provider and rejects a null result. The other is the
 * static proxy, which takes a module and a helper directly and returns the result unchecked.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.BiometricHelper;
import com.telmeria.pharmacy.helpers.CryptographyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesCryptographyManagerFactory implements Factory<CryptographyManager> {
  private final PharmacyModule module;

  private final Provider<BiometricHelper> biometricHelperProvider;

  public PharmacyModule_ProvidesCryptographyManagerFactory(PharmacyModule module,
      Provider<BiometricHelper> biometricHelperProvider) {
    this.module = module;
    this.biometricHelperProvider = biometricHelperProvider;
  }

  @Override
  public CryptographyManager get() {
    return Preconditions.checkNotNull(
        module.providesCryptographyManager(biometricHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CryptographyManager> create(PharmacyModule module,
      Provider<BiometricHelper> biometricHelperProvider) {
    return new PharmacyModule_ProvidesCryptographyManagerFactory(module, biometricHelperProvider);
  }

  /**
   * Proxies {@link PharmacyModule#providesCryptographyManager(BiometricHelper)}.
   */
  public static CryptographyManager proxyProvidesCryptographyManager(PharmacyModule instance,
      BiometricHelper biometricHelper) {
    // Unlike get, this call has no null check around it, so a null from the module reaches the
    // caller as it is.
    return instance.providesCryptographyManager(biometricHelper);
  }
}
