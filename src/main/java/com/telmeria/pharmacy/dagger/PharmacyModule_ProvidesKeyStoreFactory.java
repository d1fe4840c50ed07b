/*
 * Exposes the java.security.KeyStore returned by PharmacyModule.providesKeyStore as a Dagger
 * Factory, taking only the module.
 */
package com.telmeria.pharmacy.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class PharmacyModule_ProvidesKeyStoreFactory implements Factory<KeyStore> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesKeyStoreFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    // Each get calls the module again. A null KeyStore throws a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.providesKeyStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyStore> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesKeyStoreFactory(module);
  }
}
