/*
 * Supplies the KeyboardHelper that PharmacyModule.providesKeyboardHelper returns. The stored
 * module is its only input.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.KeyboardHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesKeyboardHelperFactory implements Factory<KeyboardHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesKeyboardHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public KeyboardHelper get() {
    // The module is asked again on every get. A null helper becomes a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesKeyboardHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyboardHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesKeyboardHelperFactory(module);
  }
}
