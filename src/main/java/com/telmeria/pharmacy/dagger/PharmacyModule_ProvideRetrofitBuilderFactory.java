/*
 * Supplies the Retrofit.Builder from PharmacyModule.provideRetrofitBuilder, which combines a
 * JacksonConverterFactory with an OkHttpClient. Its output type is the input of
 * PharmacyModule_ProvideRestServiceFactory, and the OkHttpClient it takes is the type produced by
 * PharmacyModule_ProvideOkHttpClientFactory. Both dependencies are resolved again on every get().
 */
package com.telmeria.pharmacy.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class PharmacyModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final PharmacyModule module;

  /**
   * Supplies the Jackson converter that the module combines with the builder.
   */
  private final Provider<JacksonConverterFactory> converterProvider;

  /**
   * Resolved at get() time, after the converter, so the client is not requested until a builder is
   * needed.
   */
  private final Provider<OkHttpClient> clientProvider;

  public PharmacyModule_ProvideRetrofitBuilderFactory(
      PharmacyModule module, Provider<JacksonConverterFactory> converterProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The converter provider is queried before the client provider, following argument order. A
    // null builder throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(converterProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(PharmacyModule module,
      Provider<JacksonConverterFactory> converterProvider,
      Provider<OkHttpClient> clientProvider) {
    return new PharmacyModule_ProvideRetrofitBuilderFactory(module, converterProvider, clientProvider);
  }
}
