/*
 * Hands out the ErrorViewHelper that PharmacyModule.providesErrorViewHelper returns. It needs no
 * dependency beyond the stored module.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.ErrorViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesErrorViewHelperFactory implements Factory<ErrorViewHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesErrorViewHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public ErrorViewHelper get() {
    // Nothing is kept between calls, so the module runs on every get. A null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesErrorViewHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorViewHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesErrorViewHelperFactory(module);
  }
}
