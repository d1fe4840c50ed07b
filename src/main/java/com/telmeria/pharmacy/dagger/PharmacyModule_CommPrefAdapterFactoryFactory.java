/*
 * Dagger factory that supplies CommPrefAdapterFactory by calling the module's provider on every
 * get(). It caches nothing itself, so each call makes a new instance; any @Singleton reuse comes
 * from scoping the component adds around it.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.CommPrefAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_CommPrefAdapterFactoryFactory
    implements Factory<CommPrefAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_CommPrefAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public CommPrefAdapterFactory get() {
    // A null from the provider throws NullPointerException with this message, because the provider
    // is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.commPrefAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommPrefAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_CommPrefAdapterFactoryFactory(module);
  }
}
