/*
 * Supplies ResponseInterceptor instances built from four values, each read from its provider when
 * get is called: the PharmacyApplication, the API key provider, the authentication manager and an
 * APIGuard object. The four providers are fixed in final fields. The constructor and the static
 * create method both take them in the order that the interceptor's constructor expects.
 */
package com.telmeria.pharmacy.interceptors;

import com.apiguard3.APIGuard;
import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.providers.ApiKeyProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResponseInterceptor_Factory implements Factory<ResponseInterceptor> {
  private final Provider<PharmacyApplication> applicationProvider;

  private final Provider<ApiKeyProvider> apiKeyProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<APIGuard> apiGuardProvider;

  public ResponseInterceptor_Factory(Provider<PharmacyApplication> applicationProvider,
      Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<APIGuard> apiGuardProvider) {
    this.applicationProvider = applicationProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.apiGuardProvider = apiGuardProvider;
  }

  @Override
  public ResponseInterceptor get() {
    // A new interceptor is built on every call; any sharing of the application, key provider,
    // manager or guard instance comes from their providers.
    return new ResponseInterceptor(applicationProvider.get(), apiKeyProvider.get(), authenticationManagerProvider.get(), apiGuardProvider.get());
  }

  public static Factory<ResponseInterceptor> create(
      Provider<PharmacyApplication> applicationProvider,
      Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<APIGuard> apiGuardProvider) {
    return new ResponseInterceptor_Factory(applicationProvider, apiKeyProvider, authenticationManagerProvider, apiGuardProvider);
  }
}
