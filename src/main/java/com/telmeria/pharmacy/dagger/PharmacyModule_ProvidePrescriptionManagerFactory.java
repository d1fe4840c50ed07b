/*
 * Returns the PrescriptionManager produced by PharmacyModule.providePrescriptionManager, with a
 * fresh module call for each get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.PrescriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidePrescriptionManagerFactory implements Factory<PrescriptionManager> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidePrescriptionManagerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public PrescriptionManager get() {
    // Converts a null PrescriptionManager into a NullPointerException with this message, so
    // consumers can rely on a non-null value.
    return Preconditions.checkNotNull(
        module.providePrescriptionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrescriptionManager> create(PharmacyModule module) {
    return new PharmacyModule_ProvidePrescriptionManagerFactory(module);
  }
}
