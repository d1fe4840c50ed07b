/*
 * Supplies a RecentOrderAdapterFactory through PharmacyModule's no-argument
 * recentOrderAdapterFactory method, calling it on every get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.RecentOrderAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_RecentOrderAdapterFactoryFactory implements Factory<RecentOrderAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_RecentOrderAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public RecentOrderAdapterFactory get() {
    // A null result is rejected with a NullPointerException carrying this message rather than
    // passed on to the caller.
    return Preconditions.checkNotNull(module.recentOrderAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentOrderAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_RecentOrderAdapterFactoryFactory(module);
  }
}
