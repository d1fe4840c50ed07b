/*
 * Supplies the AuthenticationManager returned by PharmacyModule.providesAuthenticationManager,
 * with no dependency other than the module.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesAuthenticationManagerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationManager get() {
    // Each get asks the module again rather than keeping a result. A null return raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAuthenticationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationManager> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesAuthenticationManagerFactory(module);
  }
}
