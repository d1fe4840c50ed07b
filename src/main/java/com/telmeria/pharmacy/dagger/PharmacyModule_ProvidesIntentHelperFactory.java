/*
 * Hands out the IntentHelper from PharmacyModule.providesIntentHelper through Dagger's Factory
 * interface, with no inputs besides the module.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.IntentHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesIntentHelperFactory implements Factory<IntentHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesIntentHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public IntentHelper get() {
    // No result is stored, so each get calls the module again. A null from it raises a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesIntentHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntentHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesIntentHelperFactory(module);
  }
}
