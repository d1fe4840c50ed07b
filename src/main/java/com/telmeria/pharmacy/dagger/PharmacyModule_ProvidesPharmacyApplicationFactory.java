/*
 * Supplies the PharmacyApplication instance held behind PharmacyModule, asking the module again on
 * every get() call.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.PharmacyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesPharmacyApplicationFactory implements Factory<PharmacyApplication> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesPharmacyApplicationFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public PharmacyApplication get() {
    // The module is consulted only here, never in the constructor, so building this factory does
    // not call the module. A null result throws.
    return Preconditions.checkNotNull(module.providesPharmacyApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PharmacyApplication> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesPharmacyApplicationFactory(module);
  }
}
