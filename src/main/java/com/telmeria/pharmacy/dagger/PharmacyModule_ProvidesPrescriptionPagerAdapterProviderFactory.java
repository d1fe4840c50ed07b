/*
 * Obtains a PrescriptionPagerAdapterProvider from PharmacyModule on demand. create or the
 * constructor binds the module, and every get() call delegates to it and checks the result for
 * null.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.providers.PrescriptionPagerAdapterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesPrescriptionPagerAdapterProviderFactory implements Factory<PrescriptionPagerAdapterProvider> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesPrescriptionPagerAdapterProviderFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public PrescriptionPagerAdapterProvider get() {
    // No inputs are resolved before the module call, so no dependency lookup can fail first on
    // this path.
    return Preconditions.checkNotNull(module.providesPrescriptionPagerAdapterProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrescriptionPagerAdapterProvider> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesPrescriptionPagerAdapterProviderFactory(module);
  }
}
