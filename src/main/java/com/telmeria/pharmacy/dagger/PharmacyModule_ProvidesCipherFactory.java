/*
 * Exposes the javax.crypto.Cipher from PharmacyModule.providesCipher through Dagger's Factory
 * interface, with no input besides the module.
 */
package com.telmeria.pharmacy.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.crypto.Cipher;

public final class PharmacyModule_ProvidesCipherFactory implements Factory<Cipher> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesCipherFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public Cipher get() {
    // The module is called anew on each get. A null Cipher throws a NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesCipher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cipher> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesCipherFactory(module);
  }
}
