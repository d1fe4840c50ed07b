/*
 * Hands out the ApiKeyProvider that PharmacyModule.providesApiKeyProvider returns. It takes no
 * dependencies, so the module reference is the only state it holds.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.providers.ApiKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesApiKeyProviderFactory implements Factory<ApiKeyProvider> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesApiKeyProviderFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public ApiKeyProvider get() {
    // The module is asked again on each get. If it returns null, a NullPointerException with the
    // message below is thrown instead.
    return Preconditions.checkNotNull(
        module.providesApiKeyProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiKeyProvider> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesApiKeyProviderFactory(module);
  }
}
