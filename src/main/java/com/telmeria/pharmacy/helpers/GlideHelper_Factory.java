/*
 * Constructs a GlideHelper on every get call from three dependencies taken from providers: a
 * context, the API key provider and the authentication manager. The providers are captured once
 * and never replaced, and create gives the same result as calling the constructor.
 */
package com.telmeria.pharmacy.helpers;

import android.content.Context;

import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.providers.ApiKeyProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlideHelper_Factory implements Factory<GlideHelper> {
  private final Provider<Context> contextProvider;

  /**
   * This field holds a Provider of ApiKeyProvider, so calling get on it returns the key provider
   * object itself, which is passed to GlideHelper unchanged.
   */
  private final Provider<ApiKeyProvider> apiKeyProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public GlideHelper_Factory(Provider<Context> contextProvider,
      Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.contextProvider = contextProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public GlideHelper get() {
    return new GlideHelper(contextProvider.get(), apiKeyProvider.get(), authenticationManagerProvider.get());
  }

  public static Factory<GlideHelper> create(Provider<Context> contextProvider,
      Provider<ApiKeyProvider> apiKeyProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new GlideHelper_Factory(contextProvider, apiKeyProvider, authenticationManagerProvider);
  }
}
