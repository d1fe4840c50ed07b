/*
 * Produces the ResponseInterceptor returned by PharmacyModule.provideResponseInterceptor, which
 * takes the application, an ApiKeyProvider and an AuthenticationManager. These are the same three
 * inputs, in the same order, that PharmacyModule_ProvideOkHttpClientFactory uses. All three are
 * held as providers and resolved only when get() is called, and each call resolves them again and
 * invokes the module again.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.interceptors.ResponseInterceptor;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.providers.ApiKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvideResponseInterceptorFactory implements Factory<ResponseInterceptor> {
  private final PharmacyModule module;

  /**
   * The constructor and create take these providers in a fixed order: application, API key,
   * authentication manager. Swapping two that share a type parameter would not compile, but
   * keeping the order matches the module signature.
   */
  private final Provider<PharmacyApplication> applicationProvider;

  private final Provider<ApiKeyProvider> apiKeyProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public PharmacyModule_ProvideResponseInterceptorFactory(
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
  public ResponseInterceptor get() {
    // Arguments are evaluated left to right, so the application is resolved first and the
    // authentication manager last. A failure in any of them stops the module call. A null
    // interceptor throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideResponseInterceptor(applicationProvider.get(), apiKeyProvider.get(), authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with the parameters in the same order.
   */
  public static Factory<ResponseInterceptor> create(PharmacyModule module,
      Provider<PharmacyApplication> applicationProvider, Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new PharmacyModule_ProvideResponseInterceptorFactory(module, applicationProvider, apiKeyProvider, authenticationManagerProvider);
  }
}
