/*
 * Hands out OrderTrackingStatusAdapterFactory objects by calling
 * PharmacyModule.orderTrackingStatusAdapterFactory on each get(). No dependencies are needed and
 * no result is kept.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.OrderTrackingStatusAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_OrderTrackingStatusAdapterFactoryFactory implements Factory<OrderTrackingStatusAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_OrderTrackingStatusAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public OrderTrackingStatusAdapterFactory get() {
    // Turns a null return into a NullPointerException with this message rather than letting it
    // reach the caller.
    return Preconditions.checkNotNull(
        module.orderTrackingStatusAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderTrackingStatusAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_OrderTrackingStatusAdapterFactoryFactory(module);
  }
}
