/*
 * Supplies the DateHelper built by PharmacyModule.providesDateHelper, which takes no arguments,
 * through Dagger's Factory interface.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.DateHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesDateHelperFactory implements Factory<DateHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesDateHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public DateHelper get() {
    // The result is not cached: each get calls the module again, and a null result raises a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesDateHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesDateHelperFactory(module);
  }
}
