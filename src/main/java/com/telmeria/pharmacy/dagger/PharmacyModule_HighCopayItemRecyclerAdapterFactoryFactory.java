/*
 * Dagger factory for HighCopayItemRecyclerAdapterFactory. Each get() calls the module's
 * highCopayItemRecyclerAdapterFactory() again and stores nothing, so singleton reuse depends on
 * scoping applied outside this class.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.HighCopayItemRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_HighCopayItemRecyclerAdapterFactoryFactory
    implements Factory<HighCopayItemRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_HighCopayItemRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public HighCopayItemRecyclerAdapterFactory get() {
    // Fails fast with NullPointerException and this message if the provider ever returns null,
    // since the binding is not @Nullable.
    return Preconditions.checkNotNull(
        module.highCopayItemRecyclerAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, the same as calling the constructor with the module.
   */
  public static Factory<HighCopayItemRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_HighCopayItemRecyclerAdapterFactoryFactory(module);
  }
}
