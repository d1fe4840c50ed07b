/*
 * Provides OrderItemsRecyclerAdapterFactory instances by calling
 * PharmacyModule.provideOrderItemsRecyclerAdapterFactory, which takes no arguments, on every
 * get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.OrderItemsRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvideOrderItemsRecyclerAdapterFactoryFactory implements Factory<OrderItemsRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_ProvideOrderItemsRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public OrderItemsRecyclerAdapterFactory get() {
    // If the module returns null, a NullPointerException with this message is thrown instead of a
    // value being returned.
    return Preconditions.checkNotNull(
        module.provideOrderItemsRecyclerAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderItemsRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_ProvideOrderItemsRecyclerAdapterFactoryFactory(module);
  }
}
