/*
 * Supplies the ImageHelper returned by PharmacyModule.providesImageHelper, a module method with no
 * arguments, to Dagger.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.ImageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesImageHelperFactory implements Factory<ImageHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesImageHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public ImageHelper get() {
    // The module is called anew on each get. A null result throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesImageHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesImageHelperFactory(module);
  }
}
