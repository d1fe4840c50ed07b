/*
 * Yields the ShippingOptionsRecyclerAdapterFactory that the bound PharmacyModule provides. The
 * module is fixed at construction, and this class caches nothing, so every get calls the module
 * method again.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.ShippingOptionsRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ShippingOptionsRecyclerAdapterFactoryFactory implements Factory<ShippingOptionsRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_ShippingOptionsRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public ShippingOptionsRecyclerAdapterFactory get() {
    // If the module method returns null, checkNotNull turns it into a NullPointerException with
    // this message here, not later in a dependent.
    return Preconditions.checkNotNull(module.shippingOptionsRecyclerAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShippingOptionsRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_ShippingOptionsRecyclerAdapterFactoryFactory(module);
  }
}
