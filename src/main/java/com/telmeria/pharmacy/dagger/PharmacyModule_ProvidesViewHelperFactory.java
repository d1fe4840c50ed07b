/*
 * Provides a ViewHelper by calling PharmacyModule each time get() runs; only the module is stored.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesViewHelperFactory implements Factory<ViewHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesViewHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public ViewHelper get() {
    // No caching happens here, and a null from the module raises a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.providesViewHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesViewHelperFactory(module);
  }
}
