/*
 * Builds a GlideHelper from an ApiKeyProvider and an AuthenticationManager, each resolved from its
 * own provider, by passing both to PharmacyModule.providesGlideHelper. The constructor and create
 * only store the module and the providers, so nothing is resolved until get runs. Each get then
 * repeats both lookups and the module call.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.GlideHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.providers.ApiKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesGlideHelperFactory implements Factory<GlideHelper> {
  private final PharmacyModule module;

  private final Provider<ApiKeyProvider> apiKeyProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public PharmacyModule_ProvidesGlideHelperFactory(PharmacyModule module,
      Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public GlideHelper get() {
    // The API key provider is resolved before the authentication manager, which matches the
    // argument order. A null result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesGlideHelper(apiKeyProvider.get(), authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GlideHelper> create(PharmacyModule module,
      Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new PharmacyModule_ProvidesGlideHelperFactory(module, apiKeyProvider, authenticationManagerProvider);
  }
}
