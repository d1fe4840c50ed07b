/*
 * Hands out AddressesRecyclerAdapterFactory instances by calling
 * PharmacyModule.providesAddressesRecyclerAdapterFactory, which takes no inputs, once for every
 * get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.AddressesRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesAddressesRecyclerAdapterFactoryFactory implements Factory<AddressesRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesAddressesRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public AddressesRecyclerAdapterFactory get() {
    // A null return from the module results in a NullPointerException with this message rather
    // than a null value.
    return Preconditions.checkNotNull(
        module.providesAddressesRecyclerAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressesRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesAddressesRecyclerAdapterFactoryFactory(module);
  }
}
