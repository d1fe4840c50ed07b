/*
 * Exposes the PackageManager from PharmacyModule in two ways: get() on a factory instance, which
 * rejects null, and a static proxy that calls the module directly.
 */
package com.telmeria.pharmacy.dagger;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesPackageManagerFactory implements Factory<PackageManager> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesPackageManagerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public PackageManager get() {
    return Preconditions.checkNotNull(module.providesPackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageManager> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesPackageManagerFactory(module);
  }

  /** Proxies {@link PharmacyModule#providesPackageManager()}. */
  public static PackageManager proxyProvidesPackageManager(PharmacyModule instance) {
    // Unlike get(), this path applies no null check, so a null from the module is returned as is.
    return instance.providesPackageManager();
  }
}
