/*
 * Hands out a PermissionHelper by calling the stored PharmacyModule on each get(), with no caching
 * and a null check on the result.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesPermissionHelperFactory implements Factory<PermissionHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesPermissionHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public PermissionHelper get() {
    // A null return from the module is reported as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesPermissionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesPermissionHelperFactory(module);
  }
}
