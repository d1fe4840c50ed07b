/*
 * Provides an RxRequestPagerAdapterProvider by calling the module's rxRequestPagerAdapterProvider
 * method on each get(). The factory holds nothing but the module.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.providers.RxRequestPagerAdapterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_RxRequestPagerAdapterProviderFactory implements Factory<RxRequestPagerAdapterProvider> {
  private final PharmacyModule module;

  public PharmacyModule_RxRequestPagerAdapterProviderFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public RxRequestPagerAdapterProvider get() {
    // The module is consulted only at call time, and a null result throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.rxRequestPagerAdapterProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxRequestPagerAdapterProvider> create(PharmacyModule module) {
    return new PharmacyModule_RxRequestPagerAdapterProviderFactory(module);
  }
}
