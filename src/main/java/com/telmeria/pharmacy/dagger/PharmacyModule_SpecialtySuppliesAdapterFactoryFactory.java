/*
 * Supplies the SpecialtySuppliesAdapterFactory that the held PharmacyModule provides. The
 * constructor and create only store the module, so each get asks the module again.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.SpecialtySuppliesAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_SpecialtySuppliesAdapterFactoryFactory implements Factory<SpecialtySuppliesAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_SpecialtySuppliesAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public SpecialtySuppliesAdapterFactory get() {
    // A null from the module fails at this point with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.specialtySuppliesAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpecialtySuppliesAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_SpecialtySuppliesAdapterFactoryFactory(module);
  }
}
