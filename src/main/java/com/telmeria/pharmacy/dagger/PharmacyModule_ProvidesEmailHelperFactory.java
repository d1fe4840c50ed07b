/*
 * Supplies the EmailHelper from PharmacyModule.providesEmailHelper, a module method with no
 * arguments, to Dagger through the Factory interface.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.EmailHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesEmailHelperFactory implements Factory<EmailHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesEmailHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public EmailHelper get() {
    // Each get calls the module again. If the module returns null, a NullPointerException with the
    // message below is thrown.
    return Preconditions.checkNotNull(
        module.providesEmailHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmailHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesEmailHelperFactory(module);
  }
}
