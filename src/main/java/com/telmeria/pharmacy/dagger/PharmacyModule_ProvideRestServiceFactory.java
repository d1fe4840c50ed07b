/*
 * Turns a Retrofit.Builder into a RetrofitInterfaceFactory through
 * PharmacyModule.provideRestService. This is the type that the NotificationService,
 * ProductService, LoginService and OrderService factories here consume. The builder is fetched
 * from its provider on each get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.services.RetrofitInterfaceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PharmacyModule_ProvideRestServiceFactory implements Factory<RetrofitInterfaceFactory> {
  private final PharmacyModule module;

  /**
   * The Retrofit.Builder is requested only when get() runs, so nothing is built while this factory
   * is being constructed.
   */
  private final Provider<Retrofit.Builder> builderProvider;

  public PharmacyModule_ProvideRestServiceFactory(
      PharmacyModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RetrofitInterfaceFactory get() {
    // The builder is resolved first and then given to the module. A null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRestService(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitInterfaceFactory> create(PharmacyModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new PharmacyModule_ProvideRestServiceFactory(module, builderProvider);
  }
}
