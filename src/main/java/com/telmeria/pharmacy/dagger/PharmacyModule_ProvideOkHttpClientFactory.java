/*
 * Supplies the OkHttpClient from PharmacyModule.provideOkHttpClient, which takes the application,
 * an ApiKeyProvider and an AuthenticationManager. All three are held as providers and resolved
 * only inside get(), so constructing this factory never creates them. Each get() resolves them
 * again and calls the module again.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.providers.ApiKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PharmacyModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final PharmacyModule module;

  /**
   * The three providers must be passed to the constructor and to create in the same order:
   * application, API key, authentication manager.
   */
  private final Provider<PharmacyApplication> applicationProvider;

  private final Provider<ApiKeyProvider> apiKeyProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public PharmacyModule_ProvideOkHttpClientFactory(
      PharmacyModule module,
      Provider<PharmacyApplication> applicationProvider,
      Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // application, API key, authentication manager. If any of them throws, the module is never
    // called. A null client throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(applicationProvider.get(), apiKeyProvider.get(), authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, with the parameters in the same order.
   */
  public static Factory<OkHttpClient> create(PharmacyModule module,
      Provider<PharmacyApplication> applicationProvider, Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new PharmacyModule_ProvideOkHttpClientFactory(module, applicationProvider, apiKeyProvider, authenticationManagerProvider);
  }
}
