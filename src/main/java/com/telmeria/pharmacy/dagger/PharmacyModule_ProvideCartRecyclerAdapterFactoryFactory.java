/*
 * Provides CartRecyclerAdapterFactory instances through
 * PharmacyModule.provideCartRecyclerAdapterFactory, which needs no inputs, with one module call
 * per get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.CartRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvideCartRecyclerAdapterFactoryFactory implements Factory<CartRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_ProvideCartRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public CartRecyclerAdapterFactory get() {
    // When the module yields null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideCartRecyclerAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_ProvideCartRecyclerAdapterFactoryFactory(module);
  }
}
