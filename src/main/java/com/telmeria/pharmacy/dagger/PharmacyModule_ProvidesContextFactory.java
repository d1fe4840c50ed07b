/*
 * Hands out the Context from PharmacyModule.providesContext and calls it again on every get.
 * Dagger's Preconditions.checkNotNull turns a null result into an immediate NullPointerException
 * with the message shown.
 */
package com.telmeria.pharmacy.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesContextFactory implements Factory<Context> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesContextFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesContextFactory(module);
  }
}
