/*
 * Provides a UrlHelper by delegating to PharmacyModule whenever get() is called, with no inputs to
 * resolve first.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.UrlHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesUrlHelperFactory implements Factory<UrlHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesUrlHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public UrlHelper get() {
    // A null from the module surfaces as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesUrlHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UrlHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesUrlHelperFactory(module);
  }
}
