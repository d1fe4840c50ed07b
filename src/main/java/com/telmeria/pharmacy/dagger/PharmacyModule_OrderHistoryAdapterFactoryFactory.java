/*
 * Yields OrderHistoryAdapterFactory instances by calling
 * PharmacyModule.orderHistoryAdapterFactory, which takes no inputs, once for every get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.OrderHistoryAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_OrderHistoryAdapterFactoryFactory implements Factory<OrderHistoryAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_OrderHistoryAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public OrderHistoryAdapterFactory get() {
    // A null result from the module becomes a NullPointerException carrying this message, so
    // callers never see null.
    return Preconditions.checkNotNull(
        module.orderHistoryAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderHistoryAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_OrderHistoryAdapterFactoryFactory(module);
  }
}
