/*
 * Produces PaymentRecyclerAdapterFactory values through
 * PharmacyModule.paymentRecyclerAdapterFactory, which takes no arguments. A fresh module call is
 * made for each get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.PaymentRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_PaymentRecyclerAdapterFactoryFactory implements Factory<PaymentRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_PaymentRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public PaymentRecyclerAdapterFactory get() {
    // Fails with a NullPointerException, using the message below, whenever the module method
    // returns null.
    return Preconditions.checkNotNull(
        module.paymentRecyclerAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_PaymentRecyclerAdapterFactoryFactory(module);
  }
}
