/*
 * Dagger factory for ImageEncodingUtil. Every get() calls the module's imageEncodingUtil(), which
 * builds a new object, and checks the result for null; reuse across calls is not handled here.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.ImageEncodingUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ImageEncodingUtilFactory
    implements Factory<ImageEncodingUtil> {
  private final PharmacyModule module;

  public PharmacyModule_ImageEncodingUtilFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public ImageEncodingUtil get() {
    // Throws NullPointerException with this message if the non-@Nullable provider returns null.
    return Preconditions.checkNotNull(
        module.imageEncodingUtil(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageEncodingUtil> create(PharmacyModule module) {
    return new PharmacyModule_ImageEncodingUtilFactory(module);
  }
}
