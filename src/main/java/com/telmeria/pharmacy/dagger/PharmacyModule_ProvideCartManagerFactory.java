/*
 * Returns the CartManager built by PharmacyModule.provideCartManager, calling it again on every
 * get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.CartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvideCartManagerFactory implements Factory<CartManager> {
  private final PharmacyModule module;

  public PharmacyModule_ProvideCartManagerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public CartManager get() {
    // Rejects a null CartManager with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(
        module.provideCartManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartManager> create(PharmacyModule module) {
    return new PharmacyModule_ProvideCartManagerFactory(module);
  }
}
