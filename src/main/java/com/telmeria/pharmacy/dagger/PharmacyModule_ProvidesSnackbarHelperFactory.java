/*
 * Provides a SnackbarHelper by calling PharmacyModule on each get(), holding only the module
 * reference.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.SnackbarHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesSnackbarHelperFactory implements Factory<SnackbarHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesSnackbarHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public SnackbarHelper get() {
    // A null from the module method throws a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.providesSnackbarHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SnackbarHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesSnackbarHelperFactory(module);
  }
}
